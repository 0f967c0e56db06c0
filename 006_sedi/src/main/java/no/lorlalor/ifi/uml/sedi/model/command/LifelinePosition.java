package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.uml2.uml.Lifeline;

/**
 * Used to indicate a position in a lifeline's list of covering fragments.
 */
public class LifelinePosition {
	private Lifeline lifeline;
	/**
	 * An index into the lifeline's covered-by list; no range is checked here.
	 */
	private int position;

	public LifelinePosition() {
	}

	public LifelinePosition(Lifeline lifeline, int position) {
		this.lifeline = lifeline;
		this.position = position;
	}

	public Lifeline getLifeline() {
		return lifeline;
	}

	public void setLifeline(Lifeline lifeline) {
		this.lifeline = lifeline;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
