package no.lorlalor.ifi.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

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
    if (dir.exists()) {
      try (Stream<Path> old = Files.walk(dir.toPath())) {
        old.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
      }
    }
    Files.createDirectories(dir.toPath());
    Properties ini = new Properties();
    try (InputStream in = new FileInputStream("target/eclipse/configuration/config.ini")) {
      ini.load(in);
    }
    File[] launcher = new File("target/eclipse/plugins").listFiles(
        f -> f.getName().startsWith("org.eclipse.equinox.launcher-"));
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-Dosgi.bundles=" + ini.getProperty("osgi.bundles") + ",reference:file:"
            + new File("target/test-classes").getAbsolutePath(),
        "-Dno.lorlalor.ifi.eclipse.sediTest=" + result,
        "-jar", launcher[0].getPath(), "-nosplash", "-consoleLog", "-data", new File(dir, "workspace").getPath(),
        "-configuration", new File(dir, "configuration").getPath())
        .redirectErrorStream(true).redirectOutput(new File(dir, "output.txt")).start();
    if (!p.waitFor(240, TimeUnit.SECONDS))
      p.destroyForcibly();
    String output = Files.readString(new File(dir, "output.txt").toPath());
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
