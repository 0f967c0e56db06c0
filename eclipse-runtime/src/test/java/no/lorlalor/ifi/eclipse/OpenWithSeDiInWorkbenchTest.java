package no.lorlalor.ifi.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * Starts the IDE workbench of the assembled runtime (on the display of DISPLAY, e.g. under
 * xvfb-run) as SequenceDiagramInWorkbenchTest does, whose OpenWithSeDiInWorkbench runs 007's
 * "Open with SeDi" from the context menu of the stand-in of the host's model explorer, edits in
 * the editor it opens and opens the same diagram again.
 */
public class OpenWithSeDiInWorkbenchTest {

  @Test
  public void openWithSeDiFromTheExplorerEditsTheInteraction() throws Exception {
    File dir = new File("target/rsm-test").getAbsoluteFile();
    File result = new File(dir, "result.txt");
    String output = HeadlessApplicationTest.launchWorkbench(dir, "-Dno.lorlalor.ifi.eclipse.rsmTest=" + result);
    assertTrue(output, result.exists());
    assertEquals(output, Arrays.asList(
        "explorer: Order : Diagram1 (/Shop/shop.uml)",
        "menu: [Open with SeDi]",
        "editor: no.lorlalor.ifi.uml.sedi.rsm.SeDiEditorForRSM \"Order\"",
        "annotation holds the diagram: true",
        "lifelines: 1",
        "lifelines after undo: 0",
        "menu: [Open with SeDi]",
        "second open: same diagram true, 1 in the annotation"), Files.readAllLines(result.toPath()));
  }
}
