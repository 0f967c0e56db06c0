/*
 * Stand-in for the rCOS modeller's profile type ParallelComponent (the modeller is served by no
 * registry): an application of the ParallelComponent stereotype, the result of a composition.
 */
package edu.unu.iist.rcos.profile;

public interface ParallelComponent extends rCOSComponent {
    default void setLeft(rCOSComponent left) {
        RCOSProfile.set(this, "left", left);
    }

    default void setRight(rCOSComponent right) {
        RCOSProfile.set(this, "right", right);
    }
}
