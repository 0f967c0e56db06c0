/*
 * Interface holding constants that give the fully qualified names of the JavaFrame runtime
 * classes, so generated code refers to them in one consistent form.
 */
package no.lorlalor.ifi.javaframetransformation.tools;

/**
 * All reference to JavaFrame
 * 
 */
public interface JF {
	/**
	 * Package prefix shared by every constant below; each class name is this prefix, a dot, and
	 * the simple class name.
	 */
	final static String JF_PACKAGE = "se.elnolia.eto.norarc.javaframe";

	final static String SCHEDULER = JF_PACKAGE+".Scheduler";
	final static String COMPOSITE = JF_PACKAGE+".Composite";
	final static String MESSAGE = JF_PACKAGE+".Message";
	final static String TIMERMSG = JF_PACKAGE+".TimerMsg";
	final static String MEDIATOR = JF_PACKAGE+".Mediator";
	final static String OUTPUTEDGEMEDIATOR = JF_PACKAGE+".OutputEdgeMediator";
	final static String MULTICASTMEDIATOR = JF_PACKAGE+".MultiCastMediator";
	final static String SIMPLEROUTERMEDIATOR = JF_PACKAGE+".SimpleRouterMediator";
	final static String SIMPLEIDROUTERMEDIATOR = JF_PACKAGE+".SimpleIdRouterMediator";
	final static String STATEMACHINE = JF_PACKAGE+".StateMachine";
	final static String COMPOSITESTATE = JF_PACKAGE+".CompositeState";
	final static String STATE = JF_PACKAGE+".State";
	final static String TRACE = JF_PACKAGE+".Trace";
	final static String MESSAGEGUI = JF_PACKAGE+".MessageGUI";
	
}
