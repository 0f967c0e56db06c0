package no.lorlalor.ifi.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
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
    File[] launcher = new File("target/eclipse/plugins").listFiles(
        f -> f.getName().startsWith("org.eclipse.equinox.launcher-"));
    String java = System.getProperty("java.home") + "/bin/java";
    Process p = new ProcessBuilder(java, "-jar", launcher[0].getPath(), "-nosplash",
        "-data", new File(dir, "workspace").getPath(),
        "-application", "org.eclipse.jdt.core.JavaCodeFormatter", "-config", prefs.getPath(), source.getPath())
        .redirectErrorStream(true).redirectOutput(new File(dir, "output.txt")).start();
    assertTrue("the application ends", p.waitFor(180, TimeUnit.SECONDS));
    assertEquals(Files.readString(new File(dir, "output.txt").toPath()), 0, p.exitValue());
    assertEquals("class Foo {\n    int x;\n    void f() {\n        x = 1;\n    }\n}\n",
        Files.readString(source.toPath()));
  }
}
