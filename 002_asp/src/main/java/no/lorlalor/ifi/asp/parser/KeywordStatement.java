/*
 * Parses a statement made of a single keyword token and records only which kind of token it was.
 * prettyPrint writes the recorded kind between two fixed strings. eval runs nothing and calls
 * Main.panic instead.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Codec;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class KeywordStatement extends AspSyntax {

    /**
     * Holds the token kind seen at parse time. parse never checks it, so it is whatever token the
     * caller left the scanner on.
     */
    TokenKind kind;

    KeywordStatement(int n) {
        super(n);
    }

    static KeywordStatement parse(Scanner s) {
        enterParser(Codec.decode(4440, 19764, new int[]{132492, 8837, 334322, 11437, 68106, 2401, 139480, 315210, 193416, 158452, 2779, 238650, 7645, 99452, 16505, 68136}, 13826));

        KeywordStatement ks =
                new KeywordStatement(s.curLineNum());
        // The kind is stored before readNextToken advances the scanner, which leaves the following
        // token current for the caller.
        ks.kind = s.curToken().kind;
        s.readNextToken();

        leaveParser(Codec.decode(39944, 4075, new int[]{315192, 102902, 15083, 193386, 73360, 3825, 205590, 18863, 303036, 208912, 5479, 287370, 2983, 182972, 36816}, 27400));
        return ks;
    }

    @Override
    void prettyPrint() {
        prettyWrite(Codec.decode(19823, 49548, new int[]{339412}, 44096)
                + kind
                + Codec.decode(-16417, -631, new int[]{200212}, 29126));
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        // Every call to eval goes to Main.panic with a fixed message, whatever the recorded
        // keyword kind.
        Main.panic(Codec.decode(-20683, 48296, new int[]{99358, 348278, 303032, 36728, 36782, 15701, 149886, 6239, 290860, 257790, 299556, 9157, 163766, 4309, 69872, 1341, 369156, 15800, 19069, 275170, 137744, 15902, 142944, 6613, 222832, 129038, 313456, 35070, 8273, 249102, 336084, 374348, 280252, 68128, 383050, 61184, 5241, 273430, 231696, 1691, 353332, 9235, 316924, 14679, 22870, 11963, 273292, 3399, 177726, 18819, 210782, 264744, 132504, 363910, 54188, 17353, 22732, 386528, 370878, 334356, 11837, 276910, 101166, 285640, 7545, 332604, 6609, 92510, 191514, 18029}, -5652));
        return null;
    }
}
