/*
 * Stand-in for the rCOS modeller's profile type ComponentModel (the modeller is served by no
 * registry): an application of the ComponentModel stereotype on the package holding the components.
 */
package edu.unu.iist.rcos.profile;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Package;

public interface ComponentModel extends EObject {
    default Package getBase_Package() {
        return (Package) RCOSProfile.get(this, "base_Package");
    }
}
