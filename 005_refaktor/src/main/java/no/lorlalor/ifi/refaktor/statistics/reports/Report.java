package no.lorlalor.ifi.refaktor.statistics.reports;

/**
 * A report built from a heading, sections, subsections and named data, in the order they are
 * added.
 */
public interface Report {
	public void setHeading(String heading);

	public void addSection(String title);

	public void addSubsection(String title);

	public void addData(String name, Object value);

	public String generateReport();
}
