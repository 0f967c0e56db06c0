/*
 * Stand-in for the rCOS modeller's profile type RenamingPair (the modeller is served by no
 * registry): an instance of the profile's RenamingPair class, an operation and its renamed copy.
 */
package edu.unu.iist.rcos.profile;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Operation;

public interface RenamingPair extends EObject {
    default void setOld(Operation old) {
        RCOSProfile.set(this, "old", old);
    }

    default void setNew(Operation renamed) {
        RCOSProfile.set(this, "new", renamed);
    }
}
