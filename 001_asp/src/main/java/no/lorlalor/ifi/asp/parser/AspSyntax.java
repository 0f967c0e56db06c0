package no.lorlalor.ifi.asp.parser;

/**
 * Base of the nodes of the syntax tree. The runtime takes a node as the place a run error is
 * reported at.
 */
public abstract class AspSyntax {
    public int lineNum;

    AspSyntax(int n) {
        lineNum = n;
    }
}
