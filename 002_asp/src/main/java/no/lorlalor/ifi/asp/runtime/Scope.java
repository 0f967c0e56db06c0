/*
 * Holds named values in a chain of scopes, each with its own table and a link to the enclosing
 * scope, null for the outermost. Names declared global in a scope skip the chain and are read from
 * the scope object held in a static field of Main, so that field must hold a Scope before such a
 * lookup runs. Missing names are reported through the value type's error routine.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;
import java.util.HashMap;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.parser.a10101101100111011011;

public class Scope {
    private Scope outer;
    private HashMap<String, a11011100001110010011> table = new HashMap<>();
    /**
     * Names listed here are looked up only in the global scope; a duplicate entry changes nothing.
     */
    private ArrayList<String> globalNames = new ArrayList<>();

    public Scope() {
        outer = null;
    } // global scope

    public Scope(Scope s) {
        outer = s;
    } // local scopes

    public void define(String n, a11011100001110010011 v) {
        // Overwrites any earlier value for the same name, in this scope only.
        table.put(n, v);
    }

    public a11011100001110010011 lookup(String n, a10101101100111011011 anc) {
        Scope s;
        a11011100001110010011 v;

        // A global name not found in the global table goes straight to the error below, without
        // checking local tables.
        if (globalNames.contains(n)) {
            v = ((Scope)Main.a00110001010111110000).table.get(n);
            if (v != null)
                return v;
        }
        else {
            s = this;
            while (s != null) {
                v = s.table.get(n);
                if (v != null)
                    return v;
                s = s.outer;
            }
        }

        a11011100001110010011.a01001100001010111111(a10010110111100001001.a00101101111000101101(5640, -22471, new int[]{210744, 71582, 47246, 42010, 12561, 99292}, -15901) + n +
                a10010110111100001001.a00101101111000101101(1619, -18005, new int[]{346372, 283888, 52470, 4109, 223000, 221092, 14545, 69848, 4541, 264730, 247332, 19677,
                        283878, 3589, 257788, 18461, 122050, 5573, 120308, 13893, 200214}, 19552), anc);
        return null;
    }

    public boolean isDefined(String n) {
        // Checks only this scope, not outer ones; a name mapped to null counts as undefined.
        return table.get(n) != null;
    }

    public boolean isGlobal(String n) {
        return globalNames.contains(n);
    }

    public void declareGlobal(String n) {
        globalNames.add(n);
    }
}
