/*
 * Runs both command-line entry points on the sample specification and checks what they produce.
 * Main takes a model name and a specification path as arguments and writes the model to a file
 * with that name plus .uml in the working directory. With no arguments, it reads the name from the
 * first line of standard input and the specification from the rest. The written helper asserts
 * that the file exists and returns its text, decoded as UTF-8. ManualASTInspection prints the
 * parse tree, which the test captures from Console.
 */
package no.lorlalor.ifi.rcos.algebraic

import java.io.{ByteArrayInputStream, ByteArrayOutputStream, File}
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.{Files, Paths}

import no.lorlalor.ifi.rcos.algebraic.utility.{Main, ManualASTInspection}
import org.junit.Assert._
import org.junit.Test

/** The two starts on the sample specification; the surefire working directory is target/. */
class MainTest {
  private val sample = new File(getClass.getResource("/bank.rcosp").toURI).getPath

  private def written(name: String): String = {
    val file = Paths.get(name + ".uml")
    assertTrue(name + ".uml was not written", Files.exists(file))
    new String(Files.readAllBytes(file), UTF_8)
  }

  @Test def mainWritesTheModelWithComponentsAndCompositions(): Unit = {
    Main.main(Array("Sample", sample))
    val uml = written("Sample")
    for (name <- Seq("Bank", "Logger", "Auditor", "Clock", "Office", "Stamped", "Logged", "Journal", "Counter"))
      // The pattern expects name directly after xmi:id, so it depends on the attribute order in
      // the written XMI.
      assertTrue(name, ("xmi:type=\"uml:Component\" xmi:id=\"[^\"]*\" name=\"" + name + "\"").r.findFirstIn(uml).isDefined)
    for (kind <- Seq("Parallel", "Disjoint", "Plugging", "Renaming", "Hiding"))
      assertTrue(kind, uml.contains("<rCOS:" + kind + "Component "))
    assertTrue(uml.contains("<rCOS:RenamingPair "))
  }

  @Test def mainReadsNameAndSpecificationFromPipedInput(): Unit = {
    val in = System.in
    System.setIn(new ByteArrayInputStream(("Piped\n" + new String(Files.readAllBytes(Paths.get(sample)), UTF_8)).getBytes(UTF_8)))
    // Standard input is restored in finally, so a failing run does not leave later tests reading
    // the consumed stream.
    try Main.main(Array()) finally System.setIn(in)
    assertTrue(written("Piped").contains("name=\"Counter\""))
  }

  @Test def manualASTInspectionPrintsTheTree(): Unit = {
    val out = new ByteArrayOutputStream
    // Console.withOut captures output sent through Scala's Console, such as println, only while
    // the block runs.
    Console.withOut(out) { ManualASTInspection.main(Array(sample)) }
    val tree = out.toString("UTF-8")
    assertTrue(tree, tree.contains("(SPEC"))
    assertTrue(tree, tree.contains("(COMPOSITION Counter \n   (HIDE Office audit))"))
    assertTrue(tree, tree.contains("(required ILog 2)"))
  }
}
