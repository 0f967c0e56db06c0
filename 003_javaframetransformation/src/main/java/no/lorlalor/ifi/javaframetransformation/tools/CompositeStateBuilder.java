package no.lorlalor.ifi.javaframetransformation.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import no.lorlalor.ifi.javaframetransformation.exceptions.JavaFrameException;

import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.ConnectionPointReference;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.FinalState;
import org.eclipse.uml2.uml.LiteralString;
import org.eclipse.uml2.uml.OpaqueBehavior;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.PseudostateKind;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.SignalEvent;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.TimeEvent;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.Trigger;
import org.eclipse.uml2.uml.Vertex;

/**
 * Collects the data for generating one class from a region: its states, entry and exit points, and
 * choice methods.
 */
public class CompositeStateBuilder {

	/** Class name of the state machine */
	public String className;

	/** indicating if the state machine is "the state machine" */
	public boolean topLevel;

	/**
	 * Null when built with the region-only constructor.
	 */
	private State state;

	private Region region;

	/** Direct owner of the region */
	public StateMachine owner;

	/** Name of the top level state machine */
	public String parentStateMachine;

	/** Entry points */
	public List<StateChangePoint> entryPoints;

	/** All states of the state machine (simple and composite) */
	public List<State> states;

	/** All simple states of the statemachine */
	public List<State> atomicStates;

	/** All composite states of the statemachine */
	public List<State> compositeStates;

	/** Java code to be executed when entering the state */
	public String entryCode;

	/** Java code to be executed when exiting the state */
	public String exitCode;

	public List<ChoicePoint> choiceList;

	/**
	 * Creates a CompositeStateBuilder object
	 * 
	 * @param r
	 *            - The state machine that will be transformed
	 */
	public CompositeStateBuilder(Region r) {
		region = r;
		className = getName(r);
		topLevel = true;
		init();
	}

	/**
	 * Builds the nested form: the class is named after the state, and the state's entry and exit
	 * code are included.
	 */
	public CompositeStateBuilder(Region r, State s) {
		region = r;
		state = s;
		topLevel = false;
		className = JavaNameTool.getClassName(s);
		entryCode = StateTool.getEntryCode(s);
		exitCode = StateTool.getExitCode(s);
		init();
	}
	
	/**
	 * Initialize data
	 */
	private void init(){
		// Static field, so constructing any builder changes the output file name for every later
		// user until the next builder is constructed.
		OutputTool.fileName = className + ".java";
		// The cast requires the region to be owned directly by a StateMachine; a region owned by a
		// State throws ClassCastException here.
		owner = (StateMachine) region.getOwner();
		parentStateMachine = getStateMachineName(region);
		// Must be built before entryPoints: getEntryPoints reaches getInvokeChoice through
		// getFireTransitionCode, and that lookup iterates choiceList, which would still be null.
		choiceList = getChoiceList();
		entryPoints = getEntryPoints();
		states = getStates();
		atomicStates = getAtomicStates();
		compositeStates = getCompositeStates(region);
		JavaFrameTool.setPackageImports(region);
		JavaFrameTool.setPackageImports(owner);
	}

	/**
	 * Retrieves the name of a stateMachine as a String
	 * 
	 * @param r
	 *            - The statemachine
	 * @return The class name returned from JavaNameTool.
	 */
	public static String getName(Region r) {
		return JavaNameTool.getClassName(r);
	}

	/**
	 * Retrieves the entry points. The pseudo state <I>INITIAL</I> will always
	 * be the default entry point
	 * 
	 * @return List of the intial state and StateChangePoints in the state
	 *         machine
	 */
	private List<StateChangePoint> getEntryPoints() {
		List<Pseudostate> entryPseudostates = getEntryPointPseudostates(region);

		List<StateChangePoint> entryPoints = new ArrayList<StateChangePoint>();

		Pseudostate initial = getInitalState(region);
		if (initial != null) {
			// Like each entry point below, the initial pseudostate throws when it has no out
			// transition.
			Transition t = StateTool.getOutTransition(initial);
			if (t == null) {
				throw new JavaFrameException("Illegal Initial state: \""
						+ initial.getQualifiedName() + "\". No out transition.");
			}
			String tCode = getFireTransitionCode(t);
			entryPoints.add(new StateChangePoint(0, tCode));
		}

		for (int i = 0; i < entryPseudostates.size(); i++) {
			Pseudostate ps = entryPseudostates.get(i);
			Transition t = StateTool.getOutTransition(ps);

			// An entry point without an outgoing transition cannot be numbered or entered.
			if (t == null) {
				throw new JavaFrameException("Illegal Entry point: \""
						+ ps.getQualifiedName() + "\". No out transition.");
			}

			String tCode = getFireTransitionCode(t);
			// Entry points are numbered 1..n in getEntryPointPseudostates order, and the initial
			// transition is 0. getStateChangeCode computes enterState numbers as indexOf + 1 over
			// the same kind of list, so both orders must stay in step.
			entryPoints.add(new StateChangePoint(i + 1, tCode));
		}

		return entryPoints;
	}

	/**
	 * Retrieves exit points from a state. A list with exit points and the order
	 * (number) is returned.
	 * The completion transition, if any, will always be the first in the list.
	 * 
	 * @param s
	 *            The state
	 * @return A list with all exit points
	 */
	public List<StateChangePoint> getExitPoints(State s) {
		List<ConnectionPointReference> cprList = StateTool.getExitPointList(s);
		StateMachine submachine = s.getSubmachine();

		if (submachine == null)
			throw new JavaFrameException("State: \"" + s.getQualifiedName()
					+ "\" must have a Submachine in order to have exit points");

		if (submachine.getRegions().isEmpty())
			throw new JavaFrameException("State: \"" + s.getQualifiedName()
					+ "\" must have at least one region");

		List<Pseudostate> exitPointPseudoStates = getExitPointPseudostates(submachine
				.getRegions().get(0));
		List<StateChangePoint> exitPoints = new ArrayList<StateChangePoint>();

		Transition t = StateTool.getCompletionTransition(s);
		if (t != null) {
		String tCode = getFireTransitionCode(t);
			// Number 0 is the completion transition, which a nested final state reaches through
			// exitState(0,csm).
			exitPoints.add(new StateChangePoint(0, tCode));
		}

		for (ConnectionPointReference cpr : cprList) {
			// An exit point can only be numbered when the reference points at exactly one exit.
			if (cpr.getExits().size() != 1) {
				throw new JavaFrameException(
						"Illegal ConnectionPointReference: \""
								+ cpr.getQualifiedName() + "\" it has "
								+ cpr.getExits().size()
								+ " exit points. Must have one and only one.");
			}
			Pseudostate exitPoint = cpr.getExits().get(0);
			t = StateTool.getOutTransition(cpr);
			if (t != null) {
				// The number is the position in the submachine's first region's exit point list
				// plus one, matching exitState numbers in getStateChangeCode. An exit point
				// missing from that list gets 0, the same number as the completion transition.
				int n = exitPointPseudoStates.indexOf(exitPoint) + 1;
				String tCode = getFireTransitionCode(t);
				exitPoints.add(new StateChangePoint(n, tCode));
			}
		}

		return exitPoints;
	}

	/**
	 * Retrieves all states in the state machine
	 * 
	 * @return List of states in the state machine
	 */
	public List<State> getStates() {
		return JavaFrameTool.getOwnedElements(region, State.class);
	}

	/**
	 * Retrieves all "basic"/"leaf"/"simple" states in the state machine
	 * 
	 * @return List of states in the state machine that are "atomic" (not
	 *         composite or submachine state)
	 */
	public List<State> getAtomicStates() {
		List<State> states = getStates();
		List<State> atomicStates = new ArrayList<State>();
		for (State state : states) {
			if (state.isSimple() && !state.isSubmachineState()) {
				atomicStates.add(state);
			}
		}
		return atomicStates;
	}

	/**
	 * Retrieves all composite states in the state machine
	 * 
	 * @param region
	 *            A region that contains the state machine
	 * @return List of states in the state machine that are composite
	 */
	public List<State> getCompositeStates(Region region) {
		List<State> states = JavaFrameTool.getOwnedElements(region,
				State.class);
		List<State> compositeStates = new ArrayList<State>();
		for (State state : states) {
			if (state.isSubmachineState()) {
				compositeStates.add(state);
			}
		}
		return compositeStates;
	}

	/**
	 * Retrieves the name of the parent state machine
	 * 
	 * @param region
	 *            - region that contains the current state machine
	 * @return The name of the parent state machine
	 */
	public static String getStateMachineName(Region region) {
		Region temp = region;
		StateMachine owner = temp.getStateMachine();
		// Climbs to the outermost enclosing StateMachine before looking at its submachine states.
		while (owner.getOwner() instanceof StateMachine)
			owner = (StateMachine) owner.getOwner();

		List<State> sub = owner.getSubmachineStates();

		// If several states use this machine as a submachine, the last one found in a Region
		// decides the name. If none does, the outermost machine's name is used.
		for (State state : sub) {
			if (state.isSubmachineState()) {
				Object o = state.getOwner();
				if (o instanceof Region) {
					temp = (Region) o;
					owner = (StateMachine) temp.getOwner();
				}
			}
		}
		return JavaNameTool.getClassName(owner);
	}

	/**
	 * Retrieves all Entry Point pseudostates in a region
	 * 
	 * @param region
	 *            - region that contains the state machine
	 * @return All entry point pseudostates in a region
	 */
	public static List<Pseudostate> getEntryPointPseudostates(Region region) {
		return getPseudostates(region, PseudostateKind.ENTRY_POINT_LITERAL
				.getValue());
	}

	/**
	 * Retrieves all Exit Point pseudostates in a region
	 * 
	 * @param region
	 *            - region that contains the state machine
	 * @return All exit point pseudostates in a region
	 */
	public static List<Pseudostate> getExitPointPseudostates(Region region) {
		return getPseudostates(region, PseudostateKind.EXIT_POINT_LITERAL
				.getValue());
	}

	/**
	 * Retrieves Pseudostates of type kind in a region
	 * 
	 * @param region
	 *            - The region that contains the state machine
	 * @param kind
	 *            - the kind of pseudostates to add - see
	 *            {@link PseudostateKind#get(int) kind}
	 * @return All pseudostates of type kind
	 */
	private static List<Pseudostate> getPseudostates(Region region, int kind) {
		List<Pseudostate> pseudostateList = new ArrayList<Pseudostate>();
		StateMachine owner = region.getStateMachine();
		List<Pseudostate> pList = JavaFrameTool.getOwnedElements(owner,
				Pseudostate.class);
		List<Pseudostate> pList2 = JavaFrameTool.getOwnedElements(region,
				Pseudostate.class);
		// Machine-owned pseudostates come first, then the region's own. Entry and exit numbering
		// depend on this order.
		pList.addAll(pList2);

		for (Pseudostate ps : pList)
			if (ps.getKind().getValue() == kind)
				pseudostateList.add(ps);

		return pseudostateList;

	}

	/**
	 * Retrieves the initial state of a region
	 * 
	 * @param region
	 *            The region to search
	 * @return The initial state
	 */
	public static Pseudostate getInitalState(Region region) {
		return getPseudoState(region, PseudostateKind.INITIAL_LITERAL
				.getValue());
	}

	/**
	 * Retrieves the pseudostate of the specified kind in the specified region
	 * 
	 * @param region
	 *            The region to search
	 * @param kind
	 *            The kind of state
	 * @return The pseudostate that was asked for. If no pseudostate of the
	 *         specific kind, null is returned
	 */
	private static Pseudostate getPseudoState(Region region, int kind) {
		List<Pseudostate> ps = JavaFrameTool.getOwnedElements(region,
				Pseudostate.class);
		// Returns the first match only. Returns null when the region has none of that kind.
		for (Pseudostate p : ps)
			if (p.getKind().getValue() == kind)
				return p;

		return null;
	}

	/** Internal class that contains information about entry and exit points */
	public class StateChangePoint {
		/** The order number of the state change point */
		public int number;

		/** Java code to be executed when transitioning */
		public String transitionCode;

		/**
		 * Creates a state change point
		 * 
		 * @param number
		 *            The order number of the state change point
		 * @param transitionCode
		 *            Java code to be executed when transitioning
		 */
		public StateChangePoint(int number, String transitionCode) {
			this.transitionCode = transitionCode;
			this.number = number;
		}
	}

	protected List<ChoicePoint> getChoiceList() {
		List<ChoicePoint> choices = new ArrayList<ChoicePoint>();
		List<Pseudostate> l = JavaFrameTool.getOwnedElements(region,
				Pseudostate.class);
		for (Pseudostate p : l) {
			if (p.getKind().getValue() == PseudostateKind.JUNCTION_LITERAL
					.getValue()
					|| p.getKind().getValue() == PseudostateKind.CHOICE_LITERAL
							.getValue()) {
				choices.add(buildChoicePoint(p));
			}
		}

		return choices;
	}

	protected ChoicePoint buildChoicePoint(Pseudostate p) {
		ChoicePoint cp = new ChoicePoint();
		cp.choice = p;
		cp.isTriggered = true;
		for (Transition t : p.getIncomings()) {
			getRecursiveTriggers(t, cp, new ArrayList<Pseudostate>());
		}
		return cp;
	}

	/**
	 * Rules: Message anywhere gives Message; TimerMsg mixed with any Signal gives Message; Signals
	 * without a common supertype give Message; TimerMsg alone gives TimerMsg; no entries give
	 * Message. For example, signals A and B both extending S give S's class name.
	 */
	protected String getLowestCommonType(List<? extends Object> l) {
		if (l.contains("se.elnolia.eto.norarc.javaframe.Message")) {
			return "se.elnolia.eto.norarc.javaframe.Message";
		}
		boolean timerMsg = l.contains("se.elnolia.eto.norarc.javaframe.TimerMsg");
		Signal lowestCommonType = null;
		for (Object o : l) {
			if (o instanceof Signal) {
				if (timerMsg) {
					return "se.elnolia.eto.norarc.javaframe.Message";
				}
				Signal s = (Signal) o;
				if (lowestCommonType == null) {
					lowestCommonType = s;
				} else {
					lowestCommonType = (Signal) JavaFrameTool
							.findLowestCommonType(lowestCommonType, s);
					if (lowestCommonType == null) {
						return "se.elnolia.eto.norarc.javaframe.Message";
					}
				}
			}
		}

		if (timerMsg) {
			return "se.elnolia.eto.norarc.javaframe.TimerMsg";
		}

		return lowestCommonType == null ? "se.elnolia.eto.norarc.javaframe.Message"
				: JavaNameTool.getClassName(lowestCommonType);
	}

	public String getChoiceMethodDeclarations() {
		StringBuilder choiceDecl = new StringBuilder();
		for (ChoicePoint cp : choiceList) {
			choiceDecl.append(cp.getMethodDeclaration());
		}
		return choiceDecl.toString();
	}

	public String getInvokeChoice(Pseudostate ps) {
		return getChoicePoint(ps).getMethodInvokation();
	}

	protected ChoicePoint getChoicePoint(Pseudostate ps) {
		for (ChoicePoint cp : choiceList) {
			// Compared by identity. Returns null for a pseudostate outside this region's choice
			// list.
			if (cp.choice == ps) {
				return cp;
			}
		}
		return null;
	}

	/**
	 * One generated method per choice or junction pseudostate. isTriggered starts true and is
	 * cleared when any incoming path cannot supply a signal; the declaration and the invocation
	 * both read it, so their parameter lists always agree.
	 */
	class ChoicePoint {
		Pseudostate choice;
		boolean isTriggered;
		protected List<Object> triggerList = new ArrayList<Object>();

		public String getMethodDeclaration() {
			String signalParamDecl = "";
			if (isTriggered) {
		  	signalParamDecl = getLowestCommonType(triggerList) + " sig, ";
			}
			String code = "\tprotected void " + getChoiceMethodName()
			    + "(" + signalParamDecl
			    + getStateMachineName(region) + " csm) {\n"
			    + getChoiceMethodBodyImpl(choice) + "\t}\n\n";
			return code;
		}

		public String getMethodInvokation() {
			String signalArg = "";
			if (isTriggered) {
				signalArg = "sig, ";
			}
			return getChoiceMethodName() + "(" + signalArg + "csm);\n";
		}

		public void addTriggers(List<? extends Object> l) {
			triggerList.addAll(l);
		}

		/**
		 * The index within the owning region's subvertices keeps method names distinct when choice
		 * names are equal or empty. The cast requires the choice to be owned by a Region.
		 */
		protected String getChoiceMethodName() {
			Region owner = (Region) choice.getOwner();
			int id = owner.getSubvertices().indexOf(choice);
			return JavaNameTool.asAttribute(choice.getName())
			    + "_choice" + id;
		}
	}

	/**
	 * Retrieves the Java code that should be executed when a transition is
	 * fired
	 * 
	 * @param t
	 *            The transition
	 * @return The Java code that should be executed when a transition is fired
	 */
	public String getExecTransCode(Transition t) {
		StringBuilder code = new StringBuilder();
		String guard = getGuardCondition(t);

		// Exit code runs before the effect, and the effect runs before entering the target. With a
		// guard, all three happen only when the guard holds.
		if (guard.equals("")) {
			code.append("performExit(csm);\n");
			code.append(getEffectCode(t) + "\n");
			code.append(getStateChangeCode(t) + "\n");
		} else {
			code.append("if (" + guard + ") {\n");
			code.append("performExit(csm);\n");
			code.append(getEffectCode(t) + "\n");
			code.append(getStateChangeCode(t) + "\n");
			code.append("}");
		}
		return code.toString();
	}

	/**
	 * Retrieves Java code that should be run when explicitly firing a
	 * transition. That is, instead of waiting for a signal, the transitions is
	 * being fired immediately.
	 * 
	 * @param t
	 *            The transition
	 * @return The effect code followed by the state change code
	 */
	public String getFireTransitionCode(Transition t) {
		// Triggers are read only to warn about them here. Calling getTriggers still registers
		// imports as a side effect.
		List<? extends Object> triggers = getTriggers(t);

		if (!triggers.isEmpty()
		    && (t.getSource() instanceof Pseudostate || t
		        .getSource() instanceof ConnectionPointReference)) {

			JavaFrameTool
			    .addWarning("Ignoring trigger on transition: \""
			        + t.getQualifiedName()
			        + "\". "
			        + "Triggers on transitions from Pseudostates/ConnectionPointReferences has no effect.");
		}
		// Unlike getExecTransCode, this adds no performExit and ignores the guard.
		return getEffectCode(t) + "\n" + getStateChangeCode(t) + "\n";
	}

	/**
	 * Retrieves the effect code of the transition
	 */
	private String getEffectCode(Transition t) {
		String begin = "//Begin effect code\n";
		String end = "//End effect code\n";
		String code = "//No effect";
		Behavior a = t.getEffect();
		if (a instanceof Activity)
			code = ActivityTool.getCode((Activity) a);
		else if (a instanceof OpaqueBehavior)
			code = OpaqueTool.getBody((OpaqueBehavior) a);
		else if (a != null)
			JavaFrameTool
					.addWarning("Ignoring effect on transition \""
							+ t.getQualifiedName()
							+ "\""
							+ " because it is of unsupported type "
							+ a.getClass().getSimpleName()
							+ ".\n Only effects of type Activity and OpaqueBehavior are supported.");
		return begin + code + "\n" + end;
	}

	/**
	 * Checks if the transition has a trigger
	 * 
	 * @param t
	 *            The transition
	 * @return true if the transition has a trigger, false otherwise
	 */
	public static boolean hasTrigger(Transition t) {
		// A non-empty name counts as a trigger, because getTriggers reads names as signal lists.
		if (t.getTriggers().isEmpty() && (t.getName() == null || t.getName().equals("")))
			return false;
		else
			return true;
	}

	public String[] getTriggerNames(Transition t) {
		List<String> triggerNames = new ArrayList<String>();
		List<? extends Object> triggers = getTriggers(t);
		for (Object trigger : triggers) {
			if (trigger instanceof Signal) {
				triggerNames.add(JavaNameTool.getClassName(((Signal) trigger)));
			} else if (trigger instanceof String){
				triggerNames.add((String)trigger);
			}
		}

		return triggerNames.toArray(new String[triggerNames.size()]);
	}

	protected List<? extends Object> getTriggers(Transition t) {
		List<Object> triggers = new ArrayList<Object>();
		for (Trigger trigger : t.getTriggers()) {
			if (trigger.getEvent() instanceof SignalEvent) {
				SignalEvent event = (SignalEvent) trigger.getEvent();
				if (event.getSignal() != null) {
					triggers.add(event.getSignal());
					OutputTool.addImport(event.getSignal());
				}
			} else if (trigger.getEvent() instanceof TimeEvent) {
				TimeEvent event = (TimeEvent) trigger.getEvent();
				// A TimeEvent counts only when its when-expression's string value is exactly
				// "TimerMsg".
				if (event.getWhen().stringValue().equals("TimerMsg")){
					triggers.add("se.elnolia.eto.norarc.javaframe.TimerMsg");
				}
			}
		}

		// Transition names stand in for triggers only when no Trigger element produced one.
		// "Ping,Pong" is split at commas, and each part is converted with asClass and looked up as
		// a Signal in the model.
		if (triggers.isEmpty() && t.getName() != null && !t.getName().equals("")) {
			if (shouldInterpretTransitionNamesAsTriggers(t)){
				String[] signalNames = t.getName().split(",");
				for (int i = 0; i < signalNames.length; i++) {
					signalNames[i] = JavaNameTool.asClass(signalNames[i]);
					Signal signal = JavaFrameTool.getElementFromModel(
				      signalNames[i], Signal.class, t.getModel());
					if (signal != null) {
						triggers.add(signal);
						OutputTool.addImport(signal);
					} else if (signalNames[i].equals("Message")){
						triggers.add("se.elnolia.eto.norarc.javaframe.Message");
					} else if (signalNames[i].equals("TimerMsg")){
						triggers.add("se.elnolia.eto.norarc.javaframe.TimerMsg");
					} else {
						JavaFrameTool.addWarning("Transition: \""
					      + t.getQualifiedName()
					      + "\". Cannot find trigger: \"" + signalNames[i] + "\"");
					}
				}
			}
		}
		return triggers;
	}

	private boolean shouldInterpretTransitionNamesAsTriggers(Transition t) {
		Vertex source = t.getSource();
		return !(source instanceof Pseudostate || 
				 source instanceof ConnectionPointReference);
	}

	private String getStateChangeCode(Transition t) {
		String code = "";

		Vertex v = t.getTarget();
		if (v instanceof Pseudostate) {
			Pseudostate ps = (Pseudostate) v;
			if (ps.getKind().getValue() == PseudostateKind.ENTRY_POINT_LITERAL
			    .getValue()) {
				throw new JavaFrameException("Illegal transition: \""
						+ t.getQualifiedName() + "\" \""
						+ ps.getKind().getName()
						+ "\" is not a legal target Pseudostate.");
			} else if (ps.getKind().getValue() == PseudostateKind.EXIT_POINT_LITERAL
			    .getValue()) {
				Region owner = (Region) t.getOwner();
				List<Pseudostate> exitList = getExitPointPseudostates(owner);
				// Same numbering as getExitPoints: index in the region's exit point list plus one.
				int exitNo = exitList.indexOf(ps) + 1;
				code = "exitState(" + exitNo + ",csm);";
			} else if (ps.getKind().getValue() == PseudostateKind.CHOICE_LITERAL
			    .getValue()
			    || ps.getKind().getValue() == PseudostateKind.JUNCTION_LITERAL
			        .getValue()) {
				code += getInvokeChoice(ps);
			} else {
				throw new JavaFrameException("Illegal transition: \""
						+ t.getQualifiedName() + "\" \""
						+ ps.getKind().getName()
						+ "\" is not a legal target Pseudostate.");
			}

		} else if (v instanceof ConnectionPointReference) {
			ConnectionPointReference cr = (ConnectionPointReference) v;
			List<Pseudostate> eList = cr.getEntries();

			if (eList.size() == 1) { // Only one and only legal entry point
				Pseudostate ps = eList.get(0);
				Transition temp = StateTool.getOutTransition(ps);

				// The entry number comes from the region owning the entry point's out transition,
				// that is, the inner machine's region.
				Region owner = (Region) temp.getOwner();
				List<Pseudostate> entryList = getEntryPointPseudostates(owner);

				int enterNo = entryList.indexOf(ps) + 1;
				// This stays "error" when no submachine state in the transition's region owns the
				// reference.
				String targetName = "error";

				owner = (Region) t.getOwner();
				for (State state : getCompositeStates(owner)) {
					List<?> entryPoints = state.getConnections();
					if (entryPoints.contains(cr)) {
						targetName = StateTool.getAttributeName(state);
					}
				}
				code = targetName + ".enterState(" + enterNo + ",csm);";

			} else if (eList.isEmpty() && !cr.getExits().isEmpty()) {
				throw new JavaFrameException("Illegal transition: \""
						+ t.getQualifiedName() + "\". Cannot target an ExitPoint.");
			} else {
				throw new JavaFrameException("Illegal ConnectionPointReference: \""
						+ cr.getQualifiedName() + "\" it has " + eList.size()
						+ " entry points. Must have one and only one.");
			}
		} else if (v instanceof FinalState) {
			try {
				Region region = (Region) t.getOwner();

				// Any exception while resolving the region makes the state change code empty.
				if (StateMachineTool.isTopLevel(region.getStateMachine())) {
					return "csm.owner.removeActiveObject(csm);\n"
							+ "finalState.enterState(csm);\n"
							+ "csm.moveStateMachine(null);";
				} else {
					return "exitState(0,csm);";
				}

			} catch (Exception e) {
				return "";
			}
		} else if (v instanceof State) {
			State state = (State) v;
			String targetName = StateTool.getAttributeName(state);
			if (state.isSubmachineState()) {
				if (StateMachineTool.hasInitialState(state.getSubmachine())) {
					// Entry number 0 selects the submachine's initial transition, so an initial
					// state is required.
					code = targetName + ".enterState(0,csm);";
				} else {
					throw new JavaFrameException(
							"SubmachineState: \""
									+ state.getQualifiedName()
									+ "\". Cannot have a default entry transition because it's submachine do not have an inital state.");
				}
			} else {
				code = targetName + ".enterState(csm);";
			}
			return code;
		}
		return code;
	}

	private String getGuardCondition(Transition t) {
		// Get the guard condition
		Constraint g = t.getGuard();
		// Add statement if there is a guard condition
		if (g != null) {
			if (g.getSpecification() instanceof OpaqueExpression) {
				OpaqueExpression oe = (OpaqueExpression) g.getSpecification();
				List<String> bodies = oe.getBodies();
				// Only the first body is used. "else" counts as no guard, so the else branch is
				// chosen in getChoiceMethodBodyImpl.
				if (!bodies.isEmpty() && !"else".equals(bodies.get(0))) {
					return bodies.get(0);
				}
			} else if (g.getSpecification() instanceof LiteralString) {
				String body = ((LiteralString) g.getSpecification()).getValue();
				if (body != null) {
					// Strip surrounding brackets, e.g. "[x > 0]"
					if (body.startsWith("[") && body.endsWith("]")) {
						int begin = body.indexOf("[");
						int end = body.lastIndexOf("]");
						body = body.substring(begin + 1, end).trim();
					}
					// "[else]" is stripped to "else" first, so it also counts as no guard.
					if (!"else".equals(body)) {
						return body;
					}
				}
			}
		}
		return "";
	}

	/**
	 * Walks incoming transitions backwards through chains of choices and junctions, collecting the
	 * signals that can arrive. The visited set stops endless recursion on cycles. Once isTriggered
	 * is false, further walking is skipped.
	 */
	public void getRecursiveTriggers(Transition t, ChoicePoint cp,
			Collection<Pseudostate> visitedPseudostates) {

		if (!cp.isTriggered) {
			return;
		}

		List<? extends Object> triggers = new ArrayList<Object>();
		if (t.getSource() instanceof State) {
			triggers = getTriggers(t);
			cp.addTriggers(triggers);
			// A submachine state leaving without a trigger supplies no signal, so the choice
			// method cannot take one.
			if (((State) t.getSource()).isSubmachineState() && triggers.isEmpty()) {
				cp.isTriggered = false;
			}
		} else if (t.getSource() instanceof Pseudostate) {
			Pseudostate source = (Pseudostate) t.getSource();

			if (visitedPseudostates.contains(source)) {
				return;
			}

			visitedPseudostates.add(source);

			if (source.getKind().getValue() == PseudostateKind.JUNCTION_LITERAL
			    .getValue()
			    || source.getKind().getValue() == PseudostateKind.CHOICE_LITERAL
			    .getValue()) {

				for (Transition trans : source.getIncomings()) {
					getRecursiveTriggers(trans, cp, visitedPseudostates);
				}
			} else {
				// Other pseudostate kinds, such as initial or entry points, carry no signal.
				cp.isTriggered = false;
			}
		} else if (t.getSource() instanceof ConnectionPointReference) {
			cp.isTriggered = false;
		}

	}

	public String getCommonSignalTypeFromTriggeredTransition(Transition t) {
		return getLowestCommonType(getTriggers(t));
	}
	
	/**
	 * Guarded outgoing transitions become an if / else if chain in getOutgoings order, and the
	 * single unguarded one becomes the final else. For example, guards g1, none, g2 give if(g1)
	 * else if(g2) else default. A lone outgoing transition fires without its guard being checked.
	 */
	public String getChoiceMethodBodyImpl(Pseudostate ps) {
		StringBuilder code = new StringBuilder();
		String test = "if";

		List<Transition> outList = ps.getOutgoings();
		Transition last = null;

		if (outList.size() > 1) {
			for (Transition temp : outList) {
				String guard = getGuardCondition(temp);
				if (!guard.equals("")) {
					code.append(test).append("(").append(guard).append(") {\n");
					code.append(getFireTransitionCode(temp));
					code.append("}\n");
					test = "else if";
				} else {
					// Two unguarded transitions would leave it undefined which one the else should
					// fire.
					if (last != null) {
						throw new JavaFrameException(
						    "Illegal PseudoState: \"" + ps.getQualifiedName() +
						    "\". More than one default out-transition");
					}

					last = temp;
				}
			}
			if (last != null) {
				code.append("else {\n");
				code.append(getFireTransitionCode(last));
				code.append("}\n");
			}
		} else if (outList.size() == 1) {
			code.append(getFireTransitionCode(outList.get(0)));
		} else {
			throw new JavaFrameException("Illegal PseudoState: \""
			                           + ps.getQualifiedName()
			                           + "\". No outgoing transition.");

		}

		return code.toString();
	}
}
