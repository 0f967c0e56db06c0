package se.elnolia.eto.norarc.javaframe;

/*
 * Sent by the StateMachine constructor to itself; executing it runs the start transition.
 */
public class StartMessage extends Message {
}
