/*
 * Command-line entry point that builds a UML model from an rCOS specification with CreateModel and
 * saves it to "<modelName>.uml". Given a model name and a file path it reads the file. With fewer
 * than two arguments it reads the name and the specification from standard input instead.
 */
package no.lorlalor.ifi.rcos.algebraic.utility

import no.lorlalor.ifi.rcos.algebraic.spec.CreateModel

import edu.unu.iist.rcos.spec.antlr.MyRCOSModel.RCOSFromFile
import java.io.BufferedReader
import java.io.InputStreamReader
import org.antlr.runtime.ANTLRReaderStream

object Main {
	def main(args: Array[String]){
		if (args.length < 2) {
			println("To create a model from file, specify modelname and filepath as arguments")
			manualInput()
		} else {
			val fileName = args(1)
			// The extension is the text after the last dot; a path with no dot is compared whole
			// and rejected. Rejection still exits with status 0.
			if (fileName.substring(fileName.lastIndexOf(".")+1) != "rcosp"){
				println("Not an rcosp file")
				System.exit(0)
			}
			val modelName = args(0)
			val createModel = new CreateModel
			println("Creating model")
			createModel.createModelFromFileSpec(modelName+".uml", modelName,  new RCOSFromFile(fileName))
			println("Saving model")
			createModel.model.save
			println("Done")
		}

	}

	def manualInput() ={
		println("Manual input mode")
		println("Model name: ")
		// The name and the specification come from one reader, so that piped input keeps both.
		val reader = new BufferedReader(new InputStreamReader(System.in))
		val modelName:String = reader.readLine
		println("Program ")
		val createModel = new CreateModel
		var charStream:ANTLRReaderStream = null
		// The specification is everything left on the reader after the model-name line.
		charStream = new ANTLRReaderStream(reader)
		println("Creating model")
		try{
			createModel.createModelFromFileSpec(modelName+".uml", modelName, charStream)

		} catch {
			// Only manual mode catches failures, printing the message and exiting with status 1;
			// file mode lets them propagate.
			case ex: RuntimeException => {
				println(ex.getMessage)
				System.exit(1)
			}
		}
		println("Saving model")
		createModel.model.save
		println("Done")
	}

}
