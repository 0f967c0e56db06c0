/*
 * Represents the Asp None value, which is always falsy, equals only another AspNone and answers
 * true to isNone, while typeName and toString return fixed decoded text.
 */
package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.StringDecoder;
import no.lorlalor.ifi.asp.parser.Location;

public class AspNone extends AspValue {
    
    @Override
    String typeName() {
        return
                StringDecoder.decodeString(37803, -15106
                , new int[]{38484, 362190, 10307, 330868, 184690, 7839}, -10444);
    }

    @Override
    public String toString() {
        return 
                StringDecoder.decodeString(-14656, -13297
                , new int[]{327324, 80310, 10829, 207328, 11073, 95950, 2079}, 46266);
    }
    
    @Override
    public boolean isTruthy(String function, Location loc) { return false; }
    
    @Override
    public AspValue equalTo(AspValue val, Location loc) {
        // Equality is decided by type, not identity, so any two AspNone instances compare equal.
        return new AspBoolean(val instanceof AspNone);
    }
    
    @Override
    public AspValue isNone(Location loc) {
        return new AspBoolean(true);
    }
    
    @Override
    public AspValue notEqualTo(AspValue val, Location loc) {
        return new AspBoolean(!(val instanceof AspNone));
    }

}
