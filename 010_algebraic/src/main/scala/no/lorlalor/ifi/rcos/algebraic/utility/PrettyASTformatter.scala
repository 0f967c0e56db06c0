/*
 * Turns an rCOS parse tree's one-line Lisp-style string into a multi-line layout, starting a new
 * indented line at each opening parenthesis.
 */
package no.lorlalor.ifi.rcos.algebraic.utility

import org.antlr.runtime.CharStream
import org.antlr.runtime.tree.CommonTree

object PrettyASTformatter {
	def prettyFormatCommonTree(charStream: CharStream): String={
		val tree:CommonTree = Parse.getCommonTree(charStream)
		val sb = new StringBuilder()
		var indentLevel = 0

		// Closing parentheses only lower the depth and stay inline, e.g. "(a (b c))" becomes "\n
		// (a \n  (b c))".
		for (c <- tree.toStringTree()){
			c match { 
				case '(' => { 
					indentLevel+=1
					sb.append("\n"+(" "*indentLevel)+"(") 
				} 
				case ')' => {
					indentLevel-=1
					sb.append(c)
				}
				case _ => { 
					sb.append(c)
				} 
			} 

		}
		sb.toString
	}
}
