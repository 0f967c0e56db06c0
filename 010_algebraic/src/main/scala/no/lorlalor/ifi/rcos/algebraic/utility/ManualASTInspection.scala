/*
 * Prints the indented parse tree of rCOS input for inspection. With no arguments it parses
 * standard input once; otherwise it parses and prints each named file in turn.
 */
package no.lorlalor.ifi.rcos.algebraic.utility

import org.antlr.runtime.ANTLRFileStream
import org.antlr.runtime.ANTLRInputStream
import org.antlr.runtime.CharStream

object ManualASTInspection {
	def main(args: Array[String]) {
		var charStream:CharStream = null
		if (args.length == 0){
			println("Give me some input to parse")
			charStream = new ANTLRInputStream(System.in)
			println(PrettyASTformatter.prettyFormatCommonTree(charStream))
		}else {
			for (inputFile <- args){
				charStream = new ANTLRFileStream(inputFile)

				println(PrettyASTformatter.prettyFormatCommonTree(charStream))
			}
		}
	}


}
