package no.lorlalor.ifi.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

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

  /**
   * Starts the IDE workbench (on the display of DISPLAY) with the bundle of this module's test
   * classes and the given Java options, in the emptied folder dir: its workspace, a configuration
   * area of its own (the runtime's keeps no trace of the test bundle) and output.txt. Ends it
   * after 240 s at the latest and returns what it printed.
   */
  static String launchWorkbench(File dir, String... javaOptions) throws Exception {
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
    List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
        "-Dosgi.bundles=" + ini.getProperty("osgi.bundles") + ",reference:file:"
            + new File("target/test-classes").getAbsolutePath()));
    command.addAll(List.of(javaOptions));
    command.addAll(List.of("-jar", launcher[0].getPath(), "-nosplash", "-consoleLog",
        "-data", new File(dir, "workspace").getPath(), "-configuration", new File(dir, "configuration").getPath()));
    File output = new File(dir, "output.txt");
    Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
    if (!p.waitFor(240, TimeUnit.SECONDS))
      p.destroyForcibly();
    return Files.readString(output.toPath());
  }
}
