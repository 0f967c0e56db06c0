/*
 * Stand-in for the rCOS modeller's profile type rCOSModel (the modeller is served by no registry):
 * an application of the rCOSModel stereotype on the UML model.
 */
package edu.unu.iist.rcos.profile;

import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;

public interface rCOSModel extends EObject {
    default ComponentModel getComponentModel() {
        return (ComponentModel) RCOSProfile.get(this, "componentModel");
    }

    default void setComponentModel(ComponentModel componentModel) {
        RCOSProfile.set(this, "componentModel", componentModel);
    }

    /** The first interface with this name in the package (the whole model when null), or null. */
    default Interface getInterface(String name, Package scope) {
        Package in = scope != null ? scope : (Model) RCOSProfile.get(this, "base_Model");
        for (Iterator<EObject> all = in.eAllContents(); all.hasNext();) {
            EObject element = all.next();
            if (element instanceof Interface && name.equals(((Interface) element).getName())) {
                return (Interface) element;
            }
        }
        return null;
    }
}
