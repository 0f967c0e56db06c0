package no.lorlalor.ifi.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * Starts the IDE workbench of the assembled runtime (on the display of DISPLAY, e.g. under
 * xvfb-run) as TransformationInWorkbenchTest does, with the bundle of this module's test classes,
 * whose SequenceDiagramInWorkbench edits a new sequence diagram in 006's editor, saves it and
 * opens it again.
 */
public class SequenceDiagramInWorkbenchTest {

  @Test
  public void aNewDiagramIsEditedSavedAndOpenedAgain() throws Exception {
    File dir = new File("target/sedi-test").getAbsoluteFile();
    File result = new File(dir, "result.txt");
    String output = HeadlessApplicationTest.launchWorkbench(dir, "-Dno.lorlalor.ifi.eclipse.sediTest=" + result);
    assertTrue(output, result.exists());
    assertEquals(output, Arrays.asList(
        "editor: no.lorlalor.ifi.uml.sedi.editor.SeDiEditor",
        "message: deposit Operation",
        "undo enabled: true",
        "fragment after undo: null",
        "fragment after redo: true, view true",
        "reopened: 2 lifelines, deposit, 2 fragments, dirty false"), Files.readAllLines(result.toPath()));
    String saved = Files.readString(new File(dir, "workspace/Bank/bank.uml").toPath());
    assertTrue(saved, saved.contains("uml:Interaction") && saved.contains("name=\"deposit\""));
  }
}
