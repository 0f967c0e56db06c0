package no.lorlalor.ifi.uml.sedi.model.command;

/**
 * Used to indicate the position of a PackagedElement or Type. This
 * class maintains a reference to the containing package.
 */
public class PackagedElementPosition {
	private org.eclipse.uml2.uml.Package pkg;
	/**
	 * An index into the package's elements; no range is checked here.
	 */
	private int position;
	
	//
	//
	//
	
	public PackagedElementPosition() {
	}
	
	/**
	 * Both values are stored as given; the caller must supply an index that fits pkg.
	 */
	public PackagedElementPosition(org.eclipse.uml2.uml.Package pkg, int position) {
		this.pkg = pkg;
		this.position = position;
	}
	
	//
	// Getters and setters
	//
	
	public org.eclipse.uml2.uml.Package getPackage() {
		return pkg;
	}

	public void setPackage(org.eclipse.uml2.uml.Package pkg) {
		this.pkg = pkg;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
