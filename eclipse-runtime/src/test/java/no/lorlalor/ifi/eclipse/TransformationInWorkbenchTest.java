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
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Starts the IDE workbench of the assembled runtime (on the display of DISPLAY, e.g. under
 * xvfb-run) with the launcher as the README does, adding the bundle of this module's test classes,
 * whose SampleTransformation makes a JavaFrame project with the wizard and runs the popup action
 * on 003's sample model, as a user does. The transformation writes the Java files into the
 * project's source folder and Eclipse compiles them.
 */
public class TransformationInWorkbenchTest {

  @Test
  public void popupActionTransformsTheSampleInAWizardProject() throws Exception {
    File dir = new File("target/transformation-test").getAbsoluteFile();
    File workspace = new File(dir, "workspace");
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
    String java = System.getProperty("java.home") + "/bin/java";
    Process p = new ProcessBuilder(java,
        "-Dosgi.bundles=" + ini.getProperty("osgi.bundles") + ",reference:file:"
            + new File("target/test-classes").getAbsolutePath(),
        "-Dno.lorlalor.ifi.eclipse.transformationTest=" + result,
        "-Dno.lorlalor.ifi.eclipse.transformationTest.sample="
            + new File("../003_javaframetransformation/src/test/resources/pingpong.uml").getAbsolutePath(),
        "-jar", launcher[0].getPath(), "-nosplash", "-consoleLog", "-data", workspace.getPath(),
        // a configuration area of its own: the runtime's keeps no trace of the test bundle
        "-configuration", new File(dir, "configuration").getPath())
        .redirectErrorStream(true).redirectOutput(new File(dir, "output.txt")).start();
    if (!p.waitFor(240, TimeUnit.SECONDS))
      p.destroyForcibly();
    String output = Files.readString(new File(dir, "output.txt").toPath());
    assertTrue(output, result.exists());
    List<String> lines = Files.readAllLines(result.toPath());
    assertTrue(lines + "\n" + output, lines.get(0).startsWith("status: Status OK"));
    assertEquals("no compile errors", 1, lines.size());
    String[] files = new File(workspace, "Demo/generated/pingpong").list();
    Arrays.sort(files);
    assertEquals(Arrays.asList("Ping.java", "PingPong.java", "PingPongMain.java", "Pinger.java",
        "Pinger_main.java", "Pong.java", "Ponger.java", "Ponger_main.java"), Arrays.asList(files));
    String main = Files.readString(new File(workspace, "Demo/generated/pingpong/PingPongMain.java").toPath());
    assertTrue(main, main.contains("package pingpong;") && main.contains("javaframe.Scheduler("));
    assertTrue(new File(workspace, "Demo/bin/pingpong/PingPongMain.class").exists());
  }
}
