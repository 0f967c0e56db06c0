package no.lorlalor.ifi.javaframetransformation.tools;

import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.javaframetransformation.exceptions.JavaFrameException;

import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.ConnectionPointReference;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.OpaqueBehavior;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.SignalEvent;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.Trigger;
import org.eclipse.uml2.uml.Vertex;

/**
 * Contains methods related to UML State.
 */
public class StateTool {

    /**
     * Get the state's attribute name.
     * 
     * @param state to get attribute name for.
     * @return the name of the attribute representing the state in Java
     */
    public static String getAttributeName(State state) {
        return JavaNameTool.asAttribute(state.getName());
    }

    /**
     * Get the state's type name.
     * 
     * @param state to get type name for.
     * @return the name of the type of the state in Java
     */
    public static String getTypeName(State state) {
        // If no entry, exit or submachine, the plain JavaFrame State is used
        if ((state.getEntry() == null) && (state.getExit() == null) && !state.isSubmachineState()) {
            // The plain JavaFrame State is used only when there is no entry, no exit and no
            // submachine. Any one of these makes the state use its own generated class name.
            return "se.elnolia.eto.norarc.javaframe.State";
        }
        return JavaNameTool.getClassName(state);
    }

    /**
     * Get the state's parent StateMachine name.
     * 
     * @param state
     * @return the state's parent StateMachine name
     */
    public static String getStateMachineName(State state) {
        // This assumes the state's owner is a Region. Any other owner fails this cast with a
        // ClassCastException rather than a JavaFrameException.
        Region region = (Region) state.getOwner();
        try {
            return CompositeStateBuilder.getStateMachineName(region);
        } catch (JavaFrameException e) {
            // The exception is rethrown with the state's qualified name, so the message points at
            // the state rather than its region. The original exception is not kept as a cause.
            throw new JavaFrameException("State: \"" + state.getQualifiedName() + "\" does not hava a StateMachine.");
        }
    }

    /**
     * Get the code generated for this entry effect. If no activity is defined, an
     * empty string == "" is returned.
     * 
     * Supported effects:
     * <ul>
     * <li>Activity</li>
     * <li>OpaqueBehavior</li>
     * </ul>
     * 
     * @param state
     * @return the code generated for this entry effect
     */
    public static String getEntryCode(State state) {
        Behavior behavior = state.getEntry();
        if (behavior instanceof Activity) {
            return ActivityTool.getCode((Activity) behavior);
        } else if (behavior instanceof OpaqueBehavior) {
            return OpaqueTool.getBody((OpaqueBehavior) behavior);
        } else {
            // A missing entry (null) silently yields no code. Any other behavior type yields a
            // warning and no code.
            if (behavior != null) {
                JavaFrameTool
                        .addWarning("Ignoring unsupported Entry effect on state \"" + state.getQualifiedName() + "\""
                                + " because it is of type " + behavior.getClass().getSimpleName() + ".\n"
                                + " Only effects of type Activity are supported.");
            }
            // Callers always get a string here, never null; the empty string means there is no
            // entry code.
            return "";
        }
    }

    /**
     * Get the code generated for this exit effect. If no activity is defined, an
     * empty string == "" is returned.
     * 
     * Supported effects:
     * <ul>
     * <li>Activity</li>
     * <li>OpaqueBehavior</li>
     * </ul>
     * 
     * @param state
     * @return the code generated for this exit effect
     */
    public static String getExitCode(State state) {
        Behavior behavior = state.getExit();
        if (behavior instanceof Activity) {
            return ActivityTool.getCode((Activity) behavior);
        } else if (behavior instanceof OpaqueBehavior) {
            return OpaqueTool.getBody((OpaqueBehavior) behavior);
        } else {
            // A missing exit (null) silently yields no code. Any other behavior type yields a
            // warning and no code.
            if (behavior != null) {
                JavaFrameTool
                        .addWarning("Ignoring unsupported Exit effect on state \"" + state.getQualifiedName() + "\""
                                + " because it is of type " + behavior.getClass().getSimpleName() + ".\n"
                                + " Only effects of type Activity are supported.");
            }
            return "";
        }
    }

    /**
     * Get the out transition from a vertex. A vertex should only have a single out
     * transition, an error is thrown if there is none or more than one.
     * 
     * @param vertex the vertex to get the transition from.
     * @return the one and only out transition
     */
    public static Transition getOutTransition(Vertex vertex) {
        // This assumes the vertex's owner, if present, is a NamedElement. The owner's name is used
        // only in the error messages below.
        NamedElement owner = (NamedElement) vertex.getOwner();
        String ownerName;
        if (owner == null) {
            ownerName = "No owner";
        } else {
            ownerName = owner.getQualifiedName();
        }

        List<Transition> out = vertex.getOutgoings();
        // Exactly one outgoing transition is required. Zero or two or more abort the
        // transformation.
        if (out.isEmpty()) {
            throw new JavaFrameException("Illegal vertex: \"" + vertex.getQualifiedName() + "\". No out transitions."
                    + "\n\nVertex owner:\n" + ownerName);
        }
        if (out.size() > 1) {
            throw new JavaFrameException("Illegal vertex: \"" + vertex.getQualifiedName() + "\". More than one out "
                    + "transition. Vertex owner: \"" + ownerName + "\"");
        }
        return out.get(0);
    }

    /**
     * Get the completion out transition.
     * <p>
     * NB! JavaFrameTool's warnings must be cleared after use!
     * 
     * @param state a state
     * @return the completion out transition, null if none found.
     */
    public static Transition getCompletionTransition(State state) {
        // The completion transition has no trigger
        List<Transition> out = state.getOutgoings();
        List<Transition> result = new ArrayList<Transition>();
        for (Transition transition : out) {
            // Any outgoing transition without a trigger counts as a completion transition.
            if (!CompositeStateBuilder.hasTrigger(transition)) {
                result.add(transition);
            }
        }
        if (result.isEmpty()) {
            // Returns null when there is no completion transition, so callers must check for it.
            return null;
        } else if (result.size() > 1) {
            throw new JavaFrameException("State: \"" + state.getQualifiedName()
                    + "\". Has more than one completion transition. (Transitions without a trigger)");
        }
        // This is only a warning, and the transition is still returned. The warning stays in
        // JavaFrameTool until the caller clears it.
        if (state.isSubmachineState() && !StateMachineTool.hasFinalState(state.getSubmachine())) {
            JavaFrameTool.addWarning("SubmachineState: \"" + state.getQualifiedName()
                    + "\". Completion transition is unreachable because the state's"
                    + " submachine do not have a FinalState.");
        }
        return result.get(0);
    }

    /**
     * Get the set of states triggered out transitions. The out transitions must
     * have a trigger, only triggered out transitions are allowed. A warning is
     * given if out transitions without a trigger is found.
     * <p>
     * NB! JavaFrameTool's warnings must be cleared after use!
     * 
     * @param state the state
     * @return the set of triggered out transitions for a state, empty if none found.
     */
    public static List<Transition> getTriggeredOutTransitions(State state) {
        List<Transition> result = new ArrayList<Transition>();
        for (Transition out : state.getOutgoings()) {
            if (CompositeStateBuilder.hasTrigger(out)) {
                result.add(out);
            } else {
                // Trigger-less transitions from submachine states are dropped without a warning.
                // For other states, each such transition adds one warning, so two of them give two
                // identical warnings.
                if (!state.isSubmachineState()) {
                    // Completion transition for submachine states is handled elsewhere
                    JavaFrameTool.addWarning(
                            "State: \"" + state.getQualifiedName() + "\". Ignoring out transition(s) without a trigger.");
                }
            }
        }
        return result;
    }

    /**
     * Get the list of the state's ConnectionPointReferences being an exit point.
     * 
     * @param state the state to get ConnectionPointReferences for.
     * @return the list of exit point ConnectionPointReferences owned by the state.
     */
    public static List<ConnectionPointReference> getExitPointList(State state) {
        List<ConnectionPointReference> exitList = new ArrayList<ConnectionPointReference>();
        List<ConnectionPointReference> ownedList = StateTool.getConnections(state);
        for (ConnectionPointReference cpr : ownedList) {
            // A reference counts as an exit point when its exits list is non-empty. References
            // that have only entries are left out.
            if (!cpr.getExits().isEmpty()) {
                // Is Exit point
                exitList.add(cpr);
            }
        }
        return exitList;
    }

    /**
     * Get the list of ConnectionPointReferences owned by this state.
     * 
     * @param state the state to get ConnectionPointReferences for.
     * @return the list of ConnectionPointReferences owned by the state.
     */
    private static List<ConnectionPointReference> getConnections(State state) {
        return state.getConnections();
    }

    /**
     * Get a list of names of deferrable signal names of this state. Only triggers
     * having an UML signal event is added.
     * 
     * @param state the state to get deferrable signals for.
     * @return the list of names of signals which can be deferred in this state,
     *         empty if none found.
     */
    public static List<String> getDeferableSignalNames(State state) {
        List<String> result = new ArrayList<String>();
        List<Trigger> deferredTriggersList = state.getDeferrableTriggers();
        for (Trigger trigger : deferredTriggersList) {
            // Triggers with other event kinds, and signal events with no signal, are skipped
            // without a warning.
            if (trigger.getEvent() instanceof SignalEvent) {
                SignalEvent event = (SignalEvent) trigger.getEvent();
                Signal signal = event.getSignal();
                if (signal != null) {
                    // Names follow the order of the deferrable triggers, and duplicates are kept.
                    result.add(JavaNameTool.getClassName(signal));
                }
            }
        }
        return result;
    }

}
