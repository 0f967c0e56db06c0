/*
 * Checks the statistics gathered around analyzer runs. After init with a project name, each
 * checkPreconditions call counts as a text selection, even one that throws, and the snapshot's
 * text reports the counts. It then writes the report twice into a temporary folder named by the
 * refaktor.reports system property, expecting a second file with a _1 suffix rather than an
 * overwrite.
 */
package no.lorlalor.ifi.refaktor.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import no.lorlalor.ifi.refaktor.analyze.analyzers.ExtractAndMoveMethodAnalyzer;
import no.lorlalor.ifi.refaktor.analyze.analyzers.ExtractAndMoveMethodAnalyzerTest;
import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StatisticsAspectTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void analysedSelectionsAreCountedAndReported() throws Exception {
		// The counts asserted below are those after this init: two text selections and no methods.
		StatisticsAspect.init("refaktor-test");
		ExtractAndMoveMethodAnalyzerTest.analyzerFor("b.x(); b.y();", "b.x(); b.y();").checkPreconditions();
		ExtractAndMoveMethodAnalyzer refused = ExtractAndMoveMethodAnalyzerTest.analyzerFor("n++;", "n++;");
		try {
			// n++ offers no target, so this throws, and the test catches it to check that the
			// refused run was still counted.
			refused.checkPreconditions();
		} catch (RefaktorAnalyzerException e) {
			// Counted all the same.
		}

		String report = StatisticsAspect.getSnapshot().toString();
		assertTrue(report, report.contains("Project name: refaktor-test"));
		assertTrue(report, report.contains("Text selections: 2"));
		assertTrue(report, report.contains("Methods: 0"));

		// The property is cleared in finally so later code does not write reports into this
		// temporary folder.
		System.setProperty("refaktor.reports", folder.getRoot().getPath());
		try {
			StatisticsAspect.getSnapshot().generateReportFile();
			StatisticsAspect.getSnapshot().generateReportFile();
		} finally {
			System.clearProperty("refaktor.reports");
		}
		File first = new File(folder.getRoot(), "refaktor_statistics_report.txt");
		assertTrue(new String(Files.readAllBytes(first.toPath()), "UTF-8").contains("Text selections: 2"));
		assertTrue(new File(folder.getRoot(), "refaktor_statistics_report_1.txt").exists());
		// Exactly two files exist, so the second report got a new name instead of replacing the
		// first.
		assertEquals(2, folder.getRoot().list().length);
	}
}
