package no.lorlalor.ifi.leifhka.erdtosql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final ByteArrayOutputStream err = new ByteArrayOutputStream();
	
	private int run(String path) {
		out.reset();
		err.reset();
		return Main.run(new String[]{path}, new PrintStream(out, true), new PrintStream(err, true));
	}
	
	private String resource(String name) throws Exception {
		return new File(getClass().getResource("/" + name).toURI()).getPath();
	}
	
	private static String table(String sql, String name) {
		return Arrays.stream(sql.split("\n"))
			.filter(l -> l.startsWith("CREATE TABLE " + name + "("))
			.findFirst().orElse("");
	}
	
	@Test
	public void companyDiagramGivesTablesKeysAndForeignKeys() throws Exception {
		assertEquals(0, run(resource("company.dia")));
		assertEquals("", err.toString());
		String sql = out.toString();
		
		// Of two keys the first by name is primary, the other unique.
		String department = table(sql, "Department");
		assertTrue(department, department.contains("PRIMARY KEY (Dname)") && department.contains("UNIQUE (Dno)"));
		// Works_for is N:1 with Employee on its left: the foreign key goes on Employee.
		String employee = table(sql, "Employee");
		assertTrue(employee, employee.contains("Dname text") && employee.contains("PRIMARY KEY (Ssn)"));
		assertTrue(sql.contains("ALTER TABLE Employee ADD CONSTRAINT Employee_constraint_0 FOREIGN KEY (Dname) REFERENCES Department(Dname) ON DELETE CASCADE;"));
		// Weak entity: owner's key is a foreign key and part of the primary key.
		assertTrue(table(sql, "Dependent").matches(".*PRIMARY KEY \\((Dep_name, Ssn|Ssn, Dep_name)\\).*"));
		assertTrue(sql.contains("FOREIGN KEY (Ssn) REFERENCES Employee(Ssn)"));
		// M:N relationship with its attribute, and the multivalued attribute, as tables.
		String worksOn = table(sql, "Works_on");
		assertTrue(worksOn, worksOn.contains("Hours text") && worksOn.matches(".*PRIMARY KEY \\((Pno, Ssn|Ssn, Pno)\\).*"));
		assertTrue(sql.contains("ALTER TABLE Works_on ADD CONSTRAINT"));
		assertTrue(sql.contains("FOREIGN KEY (Pno) REFERENCES Project(Pno)"));
		assertTrue(table(sql, "Employee_Phone").matches(".*PRIMARY KEY \\((Phone, Ssn|Ssn, Phone)\\).*"));
		assertTrue(sql.contains("ALTER TABLE Employee_Phone ADD CONSTRAINT Employee_Phone_constraint_0 FOREIGN KEY (Ssn) REFERENCES Employee(Ssn)"));
		// 1:N and identifying relationships get no table of their own.
		assertEquals(6, sql.split("CREATE TABLE", -1).length - 1);
		assertTrue(sql.indexOf("ALTER TABLE") > sql.lastIndexOf("CREATE TABLE"));
		
		// Dia saves gzipped by default: the same diagram gives the same SQL.
		File gz = tmp.newFile("company.dia");
		try (OutputStream zip = new GZIPOutputStream(Files.newOutputStream(gz.toPath()))) {
			zip.write(Files.readAllBytes(new File(resource("company.dia")).toPath()));
		}
		assertEquals(0, run(gz.getPath()));
		assertEquals(sql, out.toString());
	}
	
	@Test
	public void refusedDiagramPrintsErrorsAndExitsNonZero() throws Exception {
		assertEquals(1, run(resource("nokey.dia")));
		assertEquals("", out.toString());
		String msgs = err.toString();
		assertTrue(msgs, msgs.contains("[ERROR] Entity Customer does not have any key, but has relationships to other entities."));
		assertTrue(msgs, msgs.contains("[ERROR] Found unconnected participation."));
		assertFalse(msgs, msgs.contains("CREATE TABLE"));
	}
	
}
