package no.lorlalor.ifi.javaframetransformation.tools;

import java.util.List;

import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Signal;

/**
 * This class keeps a list of input and output port and the signals they are
 * defined by
 */
public class Gui {

	/** List of input ports */
	public List<Port> input;
	/** List of output ports */
	public List<Port> output;
	/** List of signals */
	public List<Signal> signals;

	/**
	 * Creates a gui
	 * 
	 * @param input
	 * 		List of input ports
	 * @param output
	 * 		List output ports
	 * @param signals
	 * 		List of signals
	 */
	Gui(List<Port> input, List<Port> output, List<Signal> signals) {
		// Keeps the given lists themselves, so later changes by the caller show through these
		// fields.
		this.input = input;
		this.output = output;
		this.signals = signals;
	}
}
