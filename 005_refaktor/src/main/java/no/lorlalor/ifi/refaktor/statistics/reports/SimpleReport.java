/*
 * Builds a plain-text report in which each add call appends to one body buffer in call order, and
 * generateReport puts the heading, underlined with '=', above it. dataIndent is the shared state
 * between calls: a subsection switches on a two-space indent for the data rows after it, and a new
 * section switches it off.
 */
package no.lorlalor.ifi.refaktor.statistics.reports;

/**
 * The report as plain text: the heading and the sections underlined, the data as "name: value"
 * lines, indented under a subsection.
 */
public class SimpleReport implements Report {

	private static final String NEWLINE = System.getProperty("line.separator");

	private String heading = "";
	private final StringBuilder body = new StringBuilder();
	private String dataIndent = "";

	@Override
	public void setHeading(String heading) {
		this.heading = heading;
	}

	@Override
	public void addSection(String title) {
		body.append(NEWLINE).append(title).append(NEWLINE).append(underline(title, '-')).append(NEWLINE);
		dataIndent = "";
	}

	@Override
	public void addSubsection(String title) {
		body.append(title).append(":").append(NEWLINE);
		dataIndent = "  ";
	}

	@Override
	public void addData(String name, Object value) {
		body.append(dataIndent).append(name).append(": ").append(value).append(NEWLINE);
	}

	@Override
	public String generateReport() {
		// With no heading ever set, the output still starts with an empty line and an empty
		// underline line, because heading defaults to "".
		return new StringBuilder().append(heading).append(NEWLINE).append(underline(heading, '='))
				.append(NEWLINE).append(body).toString();
	}

	/**
	 * Repeats the character once per character of the text, so "Totals" gets six dashes and empty
	 * text gives an empty string.
	 */
	private static String underline(String text, char line) {
		StringBuilder underline = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			underline.append(line);
		}
		return underline.toString();
	}
}
