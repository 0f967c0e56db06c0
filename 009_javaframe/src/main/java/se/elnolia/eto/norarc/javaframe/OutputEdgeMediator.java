package se.elnolia.eto.norarc.javaframe;

/*
 * A port at the edge of the system: messages forwarded to it are shown in the log of the
 * environment window (MessageGUI), then passed on to the mediator it was made with, if any, and
 * to its address.
 */
public class OutputEdgeMediator extends Mediator {

    protected String name;

    protected Mediator next;

    protected transient MessageGUI environment;

    public OutputEdgeMediator(String name) {
        this.name = name;
    }

    public OutputEdgeMediator(String name, Mediator next) {
        this.name = name;
        this.next = next;
    }

    public void setEnvironment(MessageGUI env) {
        environment = env;
    }

    public void forward(Message sig) {
        if (environment != null) {
            environment.addLog("Output " + sig + " from " + name + "\n");
        }
        if (next != null) {
            next.forward(sig);
        }
        super.forward(sig);
    }
}
