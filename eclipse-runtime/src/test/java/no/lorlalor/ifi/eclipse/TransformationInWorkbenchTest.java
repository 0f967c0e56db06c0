package no.lorlalor.ifi.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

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
    String output = HeadlessApplicationTest.launchWorkbench(dir,
        "-Dno.lorlalor.ifi.eclipse.transformationTest=" + result,
        "-Dno.lorlalor.ifi.eclipse.transformationTest.sample="
            + new File("../003_javaframetransformation/src/test/resources/pingpong.uml").getAbsolutePath());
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
