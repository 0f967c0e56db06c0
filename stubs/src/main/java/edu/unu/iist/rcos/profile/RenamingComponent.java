/*
 * Stand-in for the rCOS modeller's profile type RenamingComponent (the modeller is served by no
 * registry): an application of the RenamingComponent stereotype, with its renaming pairs.
 */
package edu.unu.iist.rcos.profile;

import org.eclipse.emf.common.util.EList;

public interface RenamingComponent extends rCOSComponent {
    default void setLeft(rCOSComponent left) {
        RCOSProfile.set(this, "left", left);
    }

    @SuppressWarnings("unchecked")
    default EList<RenamingPair> getOps() {
        return (EList<RenamingPair>) RCOSProfile.get(this, "ops");
    }
}
