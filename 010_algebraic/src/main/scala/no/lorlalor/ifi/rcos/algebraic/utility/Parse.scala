/*
 * Runs the generated rCOS lexer and parser over a character stream and hands back the parse tree
 * from the rCOSSpec start rule as a CommonTree.
 */
package no.lorlalor.ifi.rcos.algebraic.utility

import org.antlr.runtime._;
import org.antlr.runtime.tree._;

import no.lorlalor.ifi.rcos.algebraic.parser._;

object Parse {
  private def parse(charStream: CharStream): new_rcospParser = {
    val lexer: new_rcospLexer = new new_rcospLexer(charStream);
    val tokens: CommonTokenStream = new CommonTokenStream(lexer);
    return new new_rcospParser(tokens);
  }

  def getCommonTree(charStream: CharStream): CommonTree = {
    val parser: new_rcospParser = parse(charStream);
    // A fresh lexer and parser are built on every call, so each stream is parsed from its start.
    val parserReturn: new_rcospParser.rCOSSpec_return = parser.rCOSSpec();
    return parserReturn.getTree.asInstanceOf[CommonTree];
  }
}
