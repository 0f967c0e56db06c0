package no.lorlalor.ifi.leifhka.erdtosql;

import java.io.PrintStream;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import no.lorlalor.ifi.leifhka.erdtosql.er.Diagram;
import no.lorlalor.ifi.leifhka.erdtosql.sql.Table;

/**
 * Command-line start: reads a Dia ER diagram, verifies it and prints its SQL schema. The errors
 * verify() finds are printed instead, and the exit status is then non-zero.
 */
public class Main {
	
	public static void main(String[] args) {
		System.exit(run(args, System.out, System.err));
	}
	
	/**
	 * Returns the exit status: 0 when the SQL is printed, 1 otherwise.
	 */
	public static int run(String[] args, PrintStream out, PrintStream err) {
		if (args.length != 1) {
			err.println("Usage: java " + Main.class.getName() + " <file.dia>");
			return 1;
		}
		
		DiaReader reader = new DiaReader();
		Diagram diagram;
		try {
			diagram = reader.read(args[0]);
		} catch (Exception e) {
			err.println("Could not read " + args[0] + ": " + e);
			return 1;
		}
		
		Set<String> errors = new TreeSet<>(diagram.verify());
		if (!errors.isEmpty()) {
			errors.forEach(err::print);
			err.println();
			return 1;
		}
		
		List<Table> tables = new Translator(diagram, reader.getLeftEnds()).translate();
		tables.forEach(t -> out.print(t.createSQL()));
		tables.forEach(t -> out.print(t.constraintsSQL()));
		return 0;
	}
	
}
