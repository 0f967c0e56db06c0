package no.lorlalor.ifi.asp.scanner;

/**
 * The kinds of the tokens. The scanner and each parser file spell the kinds in their own way;
 * every spelling the built files use is a constant here. The texts of the keywords are hidden
 * constants of the interpreter, so no kind is given its text here, and {@link Token#resolveKeyword}
 * finds none.
 */
public enum TokenKind {
    // as the scanner writes them
    NAME, INTEGER, FLOAT, STRING, NEWLINE, INDENT, DEDENT, EOF,
    ASSIGN, COLON, COMMA, DOT, DOUBLE_SLASH, EQUAL, GREATER, GREATER_EQUAL, LBRACKET, LESS,
    LESS_EQUAL, LPAREN, MINUS, NOT_EQUAL, PERCENT, PLUS, RBRACE, RBRACKET, RPAREN, SEMICOLON,
    SLASH, TIMES,

    // as the parser files spell them
    DefToken, FLOAT_LIT, FOR, ForToken, GlobalToken, IN, IfToken, LBrace, LBracket, NONLOCAL, OR,
    PassToken, RBrace, RBracket, RIGHT_PAR, ReturnToken, WhileToken, andToken, astToken,
    colonToken, commaToken, dedentToken, defToken, doubleSlashToken, elifToken, elseToken,
    eofToken, equalToken, falseToken, floatToken, indentToken, integerToken, leftBraceToken,
    leftBracketToken, leftParToken, leftSquareToken, minusToken, nameToken, newLineToken,
    noneToken, notToken, orToken, percentToken, plusToken, rightParToken, rightSquareToken,
    semicolonToken, slashToken, stringToken, trueToken, whileToken;

    /** The text of a keyword kind; none is known (see above). */
    String image;
}
