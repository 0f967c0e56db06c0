/*
 * Stand-in for the rCOS modeller's profile type HidingComponent (the modeller is served by no
 * registry): an application of the HidingComponent stereotype, with the operations it hides.
 */
package edu.unu.iist.rcos.profile;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Operation;

public interface HidingComponent extends rCOSComponent {
    default void setLeft(rCOSComponent left) {
        RCOSProfile.set(this, "left", left);
    }

    @SuppressWarnings("unchecked")
    default EList<Operation> getMethod() {
        return (EList<Operation>) RCOSProfile.get(this, "method");
    }
}
