/*
 * Holds a single identifier. parse checks for the identifier token, keeps its text and moves past
 * it; printing writes that text, and evaluation looks the text up in the scope it is given.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.runtime.a01100010010000010110;
import no.lorlalor.ifi.asp.runtime.a01101101101110100011;
import no.lorlalor.ifi.asp.runtime.a11101000000100001100;
import no.lorlalor.ifi.asp.scanner.a10111100000100110011;
import no.lorlalor.ifi.asp.scanner.a11101100010010010100;

public class Name extends a01110100010111101111 {

    /**
     * Set only in parse, from the text of the current token.
     */
    public String name;

    Name(int n) {
        super(n);
    }

    static Name parse(a11101100010010010100 s) {
        a00110100110110101001(
            a11001001011101100110.a00010110010101011000(-20586, 22399, new int[] {343048, 264722, 8635, 207326, 2065, 55930,
            1259}, 26968)
        );
        // The kind is checked before the token's text is read, so name always comes from a token
        // of this kind; the later call with the same kind then moves past it.
        a01001101011100011101(s, a10111100000100110011.a00011001010100011001);
        Name n = new Name(s.a11000000111101010001());
        n.name = s.a10001011010110110110().a11000001010001000110;
        a11001011100010101011(s, a10111100000100110011.a00011001010100011001);
        a00011110110111110100(
            a11001001011101100110.a00010110010101011000(741, 40964, new int[] {160348, 243842, 170786, 379570}, 9356)
        );
        return n;
    }

    @Override
    void a00111001011111110111() {
        // Prints the stored text exactly as it was read from the token.
        a11010000111101100101(name);
    }

    @Override
    a01101101101110100011 a11010101101001110011(a11101000000100001100 curScope) throws a01100010010000010110 {
        // Lookup is delegated to curScope with this node passed along; whatever the scope returns
        // or throws goes straight to the caller.
        return curScope.a11010100010100001110(name, this);
    }
}
