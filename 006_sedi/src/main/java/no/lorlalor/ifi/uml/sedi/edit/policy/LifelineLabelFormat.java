package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import java.util.List;

import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.PartDecomposition;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.TypedElement;

/**
 * Manages the displayed format of Lifelines, according to the SeDi syntax:
 * <blockquote>
 * <p>
 * Bound ConnectableElement: <tt>"conn" "[" <i>selector</i>
 * "]" ":" "type"</tt></p>
 * <p>
 * Free ConnectableElement: <tt>"conn" ":" "type"</tt></p>
 * </blockquote>
 * <tt>conn</tt> is the name of the connectableElement and <tt>type</tt> is the
 * name of the Type/Class of this
 * ConnectableElement<br /> The <tt>type</tt> field is not shown in edit mode
 * when the Lifeline <tt>represents</tt> an element<br />
 */
public class LifelineLabelFormat {

	private LifelineLabelFormat() {
		// Prevent instantiation
	}

	/**
	 * Returns the Lifeline label encoded according to its type.<br />
	 * Warning: The encoded label is not aligned with the SeDi syntax. It needs
	 * to be parsed.<br />
	 * 
	 * @param lifeline
	 *            the Lifeline for which we want the encoded label
	 * @param edit
	 *            set true if the label will be used in direct edition
	 * @return the lifeline's label according to its type
	 */
	public static String getLabel(Lifeline lifeline, boolean edit) {
		// The label comes from the represented element when there is one, otherwise from the
		// Lifeline's own name.
		StringBuffer label = new StringBuffer(30);
		if (lifeline.getRepresents() != null) {
			NamedElement represented = lifeline.getRepresents();
			label.append(represented.getName());
			// The selector is shown only when both the selector and its body are non-null; name
			// "a" with body "1" gives "a[1]".
			if (lifeline.getSelector() != null)
				if (ModelUtil.getBody(lifeline.getSelector()) != null)
					label.append("[").append(ModelUtil.getBody(lifeline.getSelector())).append("]");
			// Edit mode leaves the type part out, so the edited text holds only the name and
			// selector. A TypedElement with a null type still gets the " : " separator, e.g. "a[1]
			// : ".
			if (!edit && represented instanceof TypedElement) {
				label.append((label.length() >= 0) ? " : " : ":");
				Type type = ((TypedElement) represented).getType();
				if (type != null)
					label.append(type.getName());
			}
		} else {
			label.append(lifeline.getName());
		}
		return label.toString();
	}

	/**
	 * Returns the name of the element referred by the <tt>decomposedAs</tt>
	 * Part Decomposition of the specified Lifeline, or <code>null</code> if it
	 * has no so.
	 * 
	 * @param lifeline
	 *            the Lifeline standing for the part decomposition
	 * @return the part decomposition label or <code>null</code> if it has no so
	 */
	public static String getDecomposedAsLabel(Lifeline lifeline) {
		PartDecomposition pd = lifeline.getDecomposedAs();
		if (pd != null)
			if (pd.getRefersTo() != null)
				return lifeline.getDecomposedAs().getRefersTo().getName();
		return null;
	}

	/**
	 * Returns the Lifeline <tt>represents</tt> Stereotype Label 
	 * in the form "&#171;Stereotype[,Stereotype]&#187;"
	 * 
	 * @param lifeline
	 *            the Lifeline representing a Classifier
	 * @return the Stereotype label or <code>null</code>
	 * 			  if it has no so
	 */
	public static String getStereotypeLabel(Lifeline lifeline) {
		if (lifeline.getRepresents() == null) {
			return null;
		}
		List<Stereotype> stereotypeSet = lifeline.getRepresents().getAppliedStereotypes();
		if (stereotypeSet.isEmpty()) {
			return null;
		}
		// The capacity allows about 15 characters per stereotype name and only sizes the buffer.
		StringBuffer tmp = new StringBuffer(stereotypeSet.size() * 15);
		tmp.append("\u00ab");
		for (Stereotype stereotype : stereotypeSet) {
			// A length of 1 means only the opening guillemet is there yet, so commas go only
			// between names: {A, B} gives "«A,B»", in set iteration order.
			if (tmp.length() > 1) {
				tmp.append(",");
			}
			tmp.append(stereotype.getName());
		}
		tmp.append("\u00bb");
		return tmp.toString();
	}

	
	/**
	 * Retrieves the ConnectableElement's name within the Lifeline's label
	 * parameter. The encoding format of the Lifeline's label is according to the
	 * SeDi syntax.
	 * 
	 * @param label
	 *            the Lifeline's label
	 * @return the ConnectableElement's name found in the label.
	 */
	public static String parseConnectableElementName(String label) {
		// The name ends at the first ":" or "[", whichever comes first: "a[1]:T", "a:T" and "a"
		// all give "a", and an empty label gives "".
		int classPos = label.indexOf(":");
		int selectorPos = label.indexOf("[");
		int splitPos;
		if (classPos >= 0 && selectorPos == -1) {
			// With class, no selector
			splitPos = classPos;
		} else if (classPos == -1 && selectorPos >= 0) {
			// Without class, with selector
			splitPos = selectorPos;
		} else if (classPos == -1 && selectorPos == -1) {
			// Without class, without selector
			splitPos = label.length();
		} else {
			// With both class and selector
			splitPos = Math.min(selectorPos, classPos);
		}

		return label.substring(0, splitPos).trim();
	}

	/**
	 * Retrieves the Selector within the Lifeline's label parameter. <br />
	 * The encoding format of the Lifeline's label is according to the SeDi
	 * syntax.
	 * 
	 * @param label
	 *            the Lifeline's label
	 * @return the selector's expression found in the label or
	 *         <code>null</code> if the Lifeline has no
	 */
	public static String parseSelector(String label) {
		// Only the first "[" and the first "]" count. Both must come before a ":" when there is
		// one: "a[1]:T" gives "1", but "a:T[1]" gives null.
		int leftEdge = label.indexOf("[");
		if (leftEdge == -1)
			// No selector
			return null;
		int rightEdge = label.indexOf("]");
		if (rightEdge == -1 || rightEdge < leftEdge)
			// Missing or misplaced "]"
			return null;

		int typeSplitter = label.indexOf(":");
		if (typeSplitter >= 0)
			if (leftEdge > typeSplitter || rightEdge > typeSplitter)
				return null;

		// The brackets themselves are excluded, so "a[]" gives an empty expression.
		return label.substring(leftEdge + 1, rightEdge);
	}

	/**
	 * Retrieves the the name of the type (or class) of the ConnectableElement
	 * within the Lifeline's label parameter. <br /> The encoding format of the
	 * Lifeline's label is according to the SeDi syntax.
	 * 
	 * @param label
	 *            the Lifeline's label
	 * @return the name of the ConnectableElement's type
	 */
	public static String parseClassName(String label) {
		// Everything after the first ":" is the type, trimmed: "a:T" gives "T", while "a:" and "a
		// : " give null. Edit-mode labels from getLabel have no type, so they give null.
		int splitPos = label.indexOf(":");
		if (splitPos < 0 || splitPos == label.length() - 1)
			// Missing ":" or empty expression
			return null;

		String typeName = label.substring(splitPos + 1).trim();
		if (typeName.length() > 0) 
			return typeName;
		return null;
	}
}
