/*
 * Runs Main on a two-line temporary program in a child JVM and checks that it exits with a nonzero
 * status and prints a scanner error.
 */
package no.lorlalor.ifi.asp.main;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class MainTest {

    /** Main runs in its own JVM, as from the command line, so that its exit status is seen. */
    @Test
    public void runStopsAtTheFirstHiddenConstantInTheScanner() throws Exception {
        File src = File.createTempFile("prog", ".asp");
        src.deleteOnExit();
        Files.write(src.toPath(), "x = 1\nprint(x)\n".getBytes(StandardCharsets.UTF_8));
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The child reuses this JVM's java executable and class path, and stderr is merged into
        // stdout so the checks also see error output.
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                Main.class.getName(), src.getPath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertNotEquals(0, p.waitFor());
        assertTrue(out, out.contains("hidden constant, not decoded: "));
        // The stack frame must come from the Scanner constructor.
        assertTrue(out, out.contains("at no.lorlalor.ifi.asp.scanner.Scanner.<init>"));
    }
}
