/*
 * Launches the example application under a display, with -source set to the example project and
 * with job arguments. It then checks the console output, the changed sources in the workspace copy
 * and the text report. run builds the arguments and report options, then asserts the exit value
 * and that the project compiled. selection turns a snippet into the offset and length a -selection
 * job takes, measured in the unchanged source, while file and declared read the changed copy.
 */
package no.lorlalor.ifi.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs 005's example application (no.lorlalor.ifi.refaktor.example) in the assembled runtime on
 * the Java project of 005's test resources: each changer, the refused selection and the report.
 */
public class RefaktorApplicationTest {

  static final File SOURCE = new File("../005_refaktor/src/test/resources/example").getAbsoluteFile();
  static final File DIR = new File("target/refaktor-test").getAbsoluteFile();
  static final File PROJECT = new File(DIR, "workspace/refaktor-example/src");

  @BeforeClass
  public static void clean() throws Exception {
    // Removes earlier results, so the workspace, outputs and reports all come from this run.
    new ProcessBuilder("rm", "-rf", DIR.getPath()).start().waitFor();
    DIR.mkdirs();
  }

  static String run(String name, int expectedExit, String... jobs) throws Exception {
    File output = new File(DIR, name + ".txt");
    // The four fixed arguments, the application id and -source with its path, come first and the
    // jobs follow them.
    String[] args = new String[jobs.length + 4];
    System.arraycopy(new String[] {"-application", "no.lorlalor.ifi.refaktor.example", "-source", SOURCE.getPath()}, 0, args, 0, 4);
    System.arraycopy(jobs, 0, args, 4, jobs.length);
    // True asks for a display, through xvfb-run when DISPLAY is unset; the tests read each report
    // from reports/<name>.txt, named after the prefix given here.
    int exit = HeadlessApplicationTest.launch(new File(DIR, "workspace"), output, true,
        List.of("-Drefaktor.reports=" + new File(DIR, "reports"), "-Drefaktor.reportPrefix=" + name), args);
    String text = Files.readString(output.toPath());
    assertEquals(text, expectedExit, exit);
    assertTrue(text, text.contains("The project compiles."));
    return text;
  }

  static String file(String path) throws Exception {
    return Files.readString(new File(PROJECT, path).toPath());
  }

  /** The name of the one method the file declares with the pattern's head, e.g. "void (generated_\d+)\(". */
  static String declared(String path, String head) throws Exception {
    // Only the first match counts; a file without one fails the test with the path and pattern,
    // and group 1 is the name inside the pattern's parentheses.
    Matcher m = Pattern.compile(head).matcher(file(path));
    assertTrue(path + " declares " + head, m.find());
    return m.group(1);
  }

  static String selection(String path, String text) throws Exception {
    String source = Files.readString(new File(SOURCE, path).toPath());
    // Offset and length joined by a space: a snippet found at index 300 with 57 characters gives
    // "300 57", and a missing snippet gives offset -1.
    return source.indexOf(text) + " " + text.length();
  }

  @Test
  public void eachChangerOnTheExampleProject() throws Exception {
    String refused = selection("bank/Bank.java", "if (account.getBalance() < 0) continue;\n            account.deposit(amount);");
    String payDay = selection("bank/Bank.java", "account.deposit(salary);\n        account.deposit(salary / 10);");
    // Each selection is "offset length", so splitting on spaces yields separate tokens; the test
    // expects exit value 1 with one selection refused and none failed.
    String output = run("jobs", 1,
        ("-selection bank/Bank.java " + refused + " -selection bank/Bank.java " + payDay
            + " -method shop.Order.fill -safer shop.Order.count -test -package geo").split(" "));

    assertTrue(output, output.contains("-selection bank/Bank.java " + refused + ": refused (IllegalStatementFoundException"));
    assertFalse(output, output.contains(": failed ("));

    // the selection: extracted, moved into the target's class, called by the original
    String moved = declared("bank/Account.java", "void (generated_\\d+)\\(int salary\\)");
    assertTrue(file("bank/Bank.java"), file("bank/Bank.java").contains("account." + moved + "(salary);"));
    // search-based on a method
    moved = declared("shop/Cart.java", "void (generated_\\d+)\\(Order order, String item\\)");
    assertTrue(file("shop/Order.java"), file("shop/Order.java").contains("cart." + moved + "(this, item);"));
    // the Safer refactoring extracts and does not move
    String extracted = declared("shop/Order.java", "private int (generated_\\d+)\\(Cart cart\\)");
    assertTrue(file("shop/Order.java").contains("int total = " + extracted + "(cart);"));

    String report = Files.readString(new File(DIR, "reports/jobs.txt").toPath());
    for (String done : List.of("Test Refactoring:\n  Performed: 1", "Safer Refactoring:\n  Performed: 1",
        "Packages: 1", "Compilation units: 2", "Fully executed: 4", "Total attempts: 4",
        "Candidate: <text selection>", "Candidate: Order.fill: Order.java", "Target: Cart cart",
        "Candidate: Shape.describe: Shape.java", "Candidate: Shape.shift: Shape.java")) {
      assertTrue(done + " in\n" + report, report.contains(done));
    }
  }

  @Test
  public void projectWide() throws Exception {
    run("all", 0, "-all");
    String report = Files.readString(new File(DIR, "reports/all.txt").toPath());
    // every method chosen is done, none skipped on offsets that earlier changes in its file moved
    assertTrue(report, report.contains("Number of methods chosen as candidates: 6\n"));
    assertTrue(report, report.contains("Fully executed: 6\nTotal attempts: 6\n"));
    for (String path : List.of("bank/Account.java", "geo/Point.java", "shop/Cart.java")) {
      // Parts minus one counts the matches: two generated methods split a file into three parts,
      // which gives 2.
      assertEquals(path, 2, file(path).split("void generated_|int generated_|String generated_").length - 1);
    }
  }
}
