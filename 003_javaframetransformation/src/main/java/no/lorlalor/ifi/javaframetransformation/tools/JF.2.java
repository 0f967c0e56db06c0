/*
 * Holds fully qualified class names as string constants, each built by appending a simple class
 * name to one shared package prefix.
 */
package no.lorlalor.ifi.javaframetransformation.tools;

public interface JF {
	/**
	 * Every other constant is derived from this prefix, so changing it changes them all;
	 * SCHEDULER, for example, is this prefix followed by ".Scheduler".
	 */
	public final static String JF_PACKAGE = "se.elnolia.eto.norarc.javaframe";
	public final static String SCHEDULER = JF_PACKAGE + ".Scheduler";
	public final static String COMPOSITE = JF_PACKAGE + ".Composite";
	public final static String MESSAGE = JF_PACKAGE + ".Message";
	public final static String TIMERMSG = JF_PACKAGE + ".TimerMsg";
	public final static String MEDIATOR = JF_PACKAGE + ".Mediator";
	public final static String OUTPUTEDGEMEDIATOR = JF_PACKAGE + ".OutputEdgeMediator";
	public final static String MULTICASTMEDIATOR = JF_PACKAGE + ".MulticastMediator";
	public final static String SIMPLEROUTERMEDIATOR = JF_PACKAGE + ".SimpleRouterMediator";
	public final static String SIMPLEIDROUTERMEDIATOR = JF_PACKAGE + ".SimpleIdRouterMediator";
	public final static String STATEMACHINE = JF_PACKAGE + ".StateMachine";
	public final static String COMPOSITESTATE = JF_PACKAGE + ".CompositeState";
	public final static String STATE = JF_PACKAGE + ".State";
	public final static String TRACE = JF_PACKAGE + ".Trace";
	/**
	 * The prefix has no trailing dot, so each suffix must begin with one.
	 */
	public final static String MESSAGEGUI = JF_PACKAGE + ".MessageGUI";
}
