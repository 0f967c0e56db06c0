package no.lorlalor.ifi.asp.scanner;

/**
 * One token of the source, as the scanner makes it: its kind, its line, and the name, number or
 * string it holds.
 */
public class Token {
    public TokenKind kind;
    public String text;
    public long intValue;
    public double floatValue;
    public String stringValue;
    public int lineNum;

    public Token(TokenKind kind) {
        this.kind = kind;
    }

    public Token(TokenKind kind, int lineNum) {
        this.kind = kind;
        this.lineNum = lineNum;
    }

    /** Turns a name token into the keyword of the same text, if there is one. */
    public void resolveKeyword() {
        for (TokenKind k : TokenKind.values()) {
            if (k.image != null && k.image.equals(text)) {
                kind = k;
            }
        }
    }

    @Override
    public String toString() {
        String t = kind.toString();
        switch (kind) {
            case NAME: return t + " " + text;
            case INTEGER: return t + " " + intValue;
            case FLOAT: return t + " " + floatValue;
            case STRING: return t + " " + stringValue;
            default: return t;
        }
    }
}
