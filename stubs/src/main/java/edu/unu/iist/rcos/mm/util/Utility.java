/*
 * Stand-in for the rCOS modeller's metamodel Utility (the modeller is served by no registry):
 * adds operations to interfaces and components with UML2 3.1.
 */
package edu.unu.iist.rcos.mm.util;

import org.eclipse.uml2.uml.Component;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.VisibilityKind;

public final class Utility {
    private Utility() {
    }

    public static Operation addMethod(String name, VisibilityKind visibility, Interface owner, boolean isQuery) {
        return setUp(owner.createOwnedOperation(name, null, null), visibility, isQuery);
    }

    public static Operation addMethod(String name, VisibilityKind visibility, Component owner, boolean isQuery) {
        return setUp(owner.createOwnedOperation(name, null, null), visibility, isQuery);
    }

    private static Operation setUp(Operation operation, VisibilityKind visibility, boolean isQuery) {
        operation.setVisibility(visibility);
        operation.setIsQuery(isQuery);
        return operation;
    }
}
