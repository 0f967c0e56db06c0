/*
 * Stand-in for the rCOS modeller's Stereotypes helper (the modeller is served by no registry):
 * applies the stereotypes of the rCOS profile (RCOSProfile) to components, with UML2 3.1.
 */
package edu.unu.iist.rcos.profile;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Component;

public final class Stereotypes {
    private Stereotypes() {
    }

    public static ParallelComponent applyParallelComponent(Component component) {
        return (ParallelComponent) apply(component, "ParallelComponent");
    }

    public static DisjointComponent applyDisjointComponent(Component component) {
        return (DisjointComponent) apply(component, "DisjointComponent");
    }

    public static PluggingComponent applyPluggingComponent(Component component) {
        return (PluggingComponent) apply(component, "PluggingComponent");
    }

    public static RenamingComponent applyRenamingComponent(Component component) {
        return (RenamingComponent) apply(component, "RenamingComponent");
    }

    public static HidingComponent applyHidingComponent(Component component) {
        return (HidingComponent) apply(component, "HidingComponent");
    }

    /**
     * The rCOSComponent application of the component (a composition kind where one is applied);
     * a plain component gets the rCOSComponent stereotype applied first.
     */
    public static rCOSComponent isRCOSComponent(Component component) {
        for (EObject application : component.getStereotypeApplications()) {
            if (application instanceof rCOSComponent) {
                return (rCOSComponent) application;
            }
        }
        return (rCOSComponent) apply(component, "rCOSComponent");
    }

    private static EObject apply(Component component, String stereotype) {
        return component.applyStereotype(RCOSProfile.get().getOwnedStereotype(stereotype));
    }
}
