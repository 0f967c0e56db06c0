/*
 * Wraps one Block as a statement: parse reads the block, resolve passes straight through to it,
 * and run executes it, traces its value with showInfo and then returns null.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Messages;
import no.lorlalor.ifi.asp.runtime.Environment;
import no.lorlalor.ifi.asp.runtime.RuntimeError;
import no.lorlalor.ifi.asp.runtime.Value;
import no.lorlalor.ifi.asp.scanner.Source;

class Suite extends Stmt {

    Block b = null;

    Suite(int n) {
        super(n);
    }

    static Suite parse(Source s) {
        enterParser(Messages.decode(4295, 18220,
                new int[]{88990, 4113, 315228, 217772, 69, 276936, 339412, 276938, 68140, 87266, 16269, 179500, 19501},
                14783));
        // The suite takes its line number from the token where the block starts, read before
        // Block.parse advances.
        Suite sui = new Suite(s.lineNumber());

        sui.b = Block.parse(s);
        leaveRule(Messages.decode(38086, 23166,
                new int[]{356950, 97728, 13971, 283892, 1085, 348276, 83632, 17678, 228220, 5447, 250826, 235180},
                24653));
        return sui;
    }

    @Override
    void resolve() {
        b.resolve();
    }

    @Override
    Value run(Environment curScope) throws RuntimeError {
        Value v = b.run(curScope);
        trace(Messages.decode(13727, 45162,
                new int[]{151566, 318708, 266492, 95976, 144670, 14809, 271718, 127298, 8021, 76818, 45510, 261268,
                        1661, 349852, 40298, 346540, 216002, 362200, 6611, 42010, 66386, 174250, 169048, 191680, 1419, 90592,
                        15932, 3481, 323916, 129030, 11779, 83768, 1011, 125562, 226446, 13483, 62890, 78548, 9291, 132352,
                        16719}, 139) + v.showInfo());
        // The block's value is used only for the trace, so callers of run always get null from a
        // suite.
        return null;
    }
}
