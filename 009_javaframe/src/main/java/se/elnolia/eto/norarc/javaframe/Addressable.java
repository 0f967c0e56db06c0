package se.elnolia.eto.norarc.javaframe;

/*
 * Anything a message can be forwarded to: a StateMachine or a Mediator.
 */
public interface Addressable {

    public void forward(Message sig);
}
