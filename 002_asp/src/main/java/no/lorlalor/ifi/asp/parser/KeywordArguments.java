/*
 * Handles a brace-delimited list of string keys, each paired with an expression. parse reads the
 * pairs, prettyPrint writes them back out, and evaluate turns them into a RuntimeDictValue. names
 * and values are parallel lists: entry i of one belongs with entry i of the other.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Codec;
import no.lorlalor.ifi.asp.runtime.RuntimeError;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeDictValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class KeywordArguments extends Atom {

    /**
     * parse always adds to names and values together, so they keep the same length. prettyPrint
     * and evaluate both assume this when they index values by a name's position.
     */
    ArrayList<StringLiteral> names =
            new ArrayList<StringLiteral>();
    ArrayList<Expr> values =
            new ArrayList<Expr>();
    
    KeywordArguments(int n) {
        super(n);
    }

    static KeywordArguments parse(Scanner s) {
        enterParser(Codec.decode(-15355, 37241, new int[]{184688, 379578, 76806, 351760, 14465, 163672, 85508, 2659, 8958, 90758, 142952, 332604, 10483, 217742, 16623, 336110}, 32024));

        KeywordArguments ka = new KeywordArguments(s.curLineNum());
        skip(s, TokenKind.leftBraceToken);

        // A right brace straight after the left brace means an empty pair list. The lists stay
        // empty and only the braces are consumed.
        if (s.curToken().kind
            != TokenKind.rightBraceToken) {
            while (true) {
                // Each key must be a string token. Since another string is required after every
                // comma, a comma directly before the closing brace does not parse.
                test(s, TokenKind.stringToken);
                ka.names.add(StringLiteral.parse(s));
                skip(s, TokenKind.colonToken);
                ka.values.add(Expr.parse(s));
                // A missing comma ends the pair list, and the skip that follows then requires the
                // closing brace.
                if (s.curToken().kind
                        != TokenKind.commaToken) {
                    break;
                }
                skip(s, TokenKind.commaToken);
            }
        }

        skip(s, TokenKind.rightBraceToken);

        leaveParser(Codec.decode(25924, -9895, new int[]{57668, 144678, 3153, 306486, 142960, 236752, 2275, 217748, 10497, 40278, 8137, 123818, 1999, 290852, 15105, 289104, 13323, 351722, 311750}, 15719));
        return ka;
    }

    @Override
    void prettyPrint() {
        prettyWrite(Codec.decode(35669, 25375, new int[]{377874}, 4837));
        for (int i = Codec.number(-2921, 920826, -3056); i < names.size(); i++) {
            // The separator is written before a pair only when that pair's index is past the
            // threshold.
            if (i > Codec.number(22422, 1213146, -15447)) {
                prettyWrite(Codec.decode(16460, 25649, new int[]{367276, 4917, 287212, 17009}, 17993));
            }
            names.get(i).prettyPrint();
            prettyWrite(Codec.decode(-12936, 44324, new int[]{31484}, 35432));
            values.get(i).prettyPrint();
        }
        prettyWrite(Codec.decode(6130, -21817, new int[]{191698, 5599}, 16987));
    }
    
    @Override
    RuntimeValue evaluate(RuntimeScope curScope) throws RuntimeError{
        RuntimeDictValue map = new RuntimeDictValue();
        // Values are evaluated left to right and stored under the plain string value of their key,
        // so for {"a": x} the dict maps a to the result of evaluating x.
        for (int i = Codec.number(18171, 1392714, -3921); i < names.size(); i++) {
            String name = names.get(i).value;
            map.put(name, values.get(i).evaluate(curScope));
        }
        return map;
    }
}
