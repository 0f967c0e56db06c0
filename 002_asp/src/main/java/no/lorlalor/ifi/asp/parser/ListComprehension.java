/*
 * Parses a list comprehension laid out as FOR, a name, IN, an expression, COLON and a body
 * expression, and evaluates it by walking a list. evaluate evaluates range once and requires a
 * ListValue. For each item in order it assigns the item to the name in curScope, prints a trace
 * line with a running counter, the name and the item's info, and evaluates body. The body results
 * are not collected, and evaluate returns null for every list.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Texts;
import no.lorlalor.ifi.asp.runtime.RuntimeError;
import no.lorlalor.ifi.asp.runtime.Value;
import no.lorlalor.ifi.asp.runtime.ListValue;
import no.lorlalor.ifi.asp.runtime.Context;
import no.lorlalor.ifi.asp.scanner.Token;
import no.lorlalor.ifi.asp.scanner.Scanner;

class ListComprehension extends ListDisplay {
    Name name;
    Expr range;
    Expression body;

    ListComprehension(int n){
        super(n);
    }

    static ListComprehension parse(Scanner s){
        enter(Texts.decode(-17357, 25641,
                new int[]{29832, 827, 99450, 7225, 257796, 13241, 294172, 181238, 16019, 97720, 7807, 153386, 19741,
                80320}, 20568));
        // The line number comes from the FOR token, read before expect consumes it.
        ListComprehension listComprehension = new ListComprehension(s.curLineNum());
        expect(s,Token.FOR);

        listComprehension.name = Name.parse(s);
        expect(s,Token.IN);

        listComprehension.range = Expr.parse(s);
        expect(s,Token.COLON);

        listComprehension.body = Expression.parse(s);

        leave(Texts.decode(46854, 40667,
                new int[]{210792, 113370, 2311, 76836, 123652, 210818, 17717, 257800, 4965, 155126, 129040, 7935},
                49574));
        return listComprehension;

    }

    @Override
    void prettyPrint() {
        print(Texts.decode(10746, -23274,
                new int[]{383052, 8471, 95970, 309996, 334192}, -16103));
        name.prettyPrint();
        print(Texts.decode(5688, 21553,
                new int[]{109732, 130758, 5377, 182968, 13725, 50572}, 47154));
        range.prettyPrint();
        print(Texts.decode(-22718, 30592, new int[]{137624, 181072},
                21187));
        body.prettyPrint();
    }

    @Override
    Value evaluate(Context curScope) throws RuntimeError {
        Value rValue = range.evaluate(curScope);
        // Non-list values go to Value.error, and the cast below holds only when this check has
        // passed.
        if(!(rValue instanceof ListValue)){
            Value.error(Texts.decode(-1153, 42144,
                    new int[]{21068, 350010, 3263, 384816, 132352, 1039, 87264, 336090, 125550, 141212, 276772, 353496,
                    14162, 35068, 52454, 254290, 163672, 160338, 19073, 355238, 92332, 22888, 8905, 217770, 3455,
                    283900, 29692, 4677, 29822, 4383, 374212, 189924, 4269, 170778, 9673, 384818, 362200, 188034, 14977},
                    40873), this);
        }
        ListValue listValue = (ListValue) rValue;
        int counter = Texts.decodeInt(-4814, 261018, 3262);
        for(Value v : listValue.items){
            // Each item is bound in curScope itself, so the name is overwritten there on every
            // pass rather than living in a fresh scope.
            curScope.assign(name.name,v);
            // The counter is pre-incremented, so with two items the lines show one and two above
            // its start. An empty list prints no line and never evaluates body.
            printLine(Texts.decode(48540, 22082,
                    new int[]{188172, 16271, 363930, 10459, 242136, 17349, 316792, 374218, 4055}, -4939)
                    + ++counter
                    + Texts.decode(23900, 43741, new int[]{153284, 18045, 341152}, 20001)
                    + name.name + Texts.decode(45388,
                    12317, new int[]{193252, 6291, 242030, 139312}, -21556)
                    + v.showInfo());
            body.evaluate(curScope);

        }

        return null;
    }
}
