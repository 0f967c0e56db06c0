/*
 * Stand-in for the rCOS modeller's profile type rCOSComponent (the modeller is served by no
 * registry): an application of the rCOSComponent stereotype of the profile built by RCOSProfile.
 */
package edu.unu.iist.rcos.profile;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Component;

public interface rCOSComponent extends EObject {
    default Component getBase_Component() {
        return (Component) RCOSProfile.get(this, "base_Component");
    }
}
