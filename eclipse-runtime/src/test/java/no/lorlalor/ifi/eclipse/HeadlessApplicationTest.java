package no.lorlalor.ifi.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Runs the assembled runtime the way the README's headless command does: the
 * Equinox launcher with an application id and its arguments, here JDT's code
 * formatter on one file.
 */
public class HeadlessApplicationTest {

  @Test
  public void launcherRunsAnApplicationHeadless() throws Exception {
    File dir = new File("target/headless-test").getAbsoluteFile();
    dir.mkdirs();
    File source = new File(dir, "Foo.java");
    Files.writeString(source.toPath(), "class Foo{int  x ;void f( ){x=1 ;}}\n");
    File prefs = new File(dir, "format.prefs");
    Files.writeString(prefs.toPath(), "org.eclipse.jdt.core.formatter.tabulation.char=space\n");
    File output = new File(dir, "output.txt");
    int exit = launch(new File(dir, "workspace"), output, false, List.of(),
        "-application", "org.eclipse.jdt.core.JavaCodeFormatter", "-config", prefs.getPath(), source.getPath());
    assertEquals(Files.readString(output.toPath()), 0, exit);
    assertEquals("class Foo {\n    int x;\n    void f() {\n        x = 1;\n    }\n}\n",
        Files.readString(source.toPath()));
  }

  /**
   * Runs the launcher on a workspace with the Java options and the arguments, its output to a
   * file; with display, under xvfb-run where the test has no display of its own. Returns the exit
   * value.
   */
  static int launch(File workspace, File output, boolean display, List<String> javaOptions, String... args)
      throws Exception {
    File[] launcher = new File("target/eclipse/plugins").listFiles(
        f -> f.getName().startsWith("org.eclipse.equinox.launcher-"));
    List<String> command = new ArrayList<>();
    if (display && System.getenv("DISPLAY") == null) {
      command.addAll(List.of("xvfb-run", "-a"));
    }
    command.add(System.getProperty("java.home") + "/bin/java");
    command.addAll(javaOptions);
    command.addAll(List.of("-jar", launcher[0].getPath(), "-nosplash", "-data", workspace.getPath()));
    command.addAll(List.of(args));
    Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
    assertTrue("the application ends", p.waitFor(300, TimeUnit.SECONDS));
    return p.exitValue();
  }
}
