/*
 * A dictionary value with string keys and AspValue members: it answers truth tests, len and not
 * from its size, stores entries through assign and addMember, and looks entries up by name in
 * getItem. repr builds the printed form recursively and passes down the list of containers already
 * being printed, so a dictionary or module that reaches itself again is cut short with a marker
 * instead of recursing without end. Any right operand of plus or minus other than AspNone goes to
 * throwError.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;
import java.util.HashMap;

import no.lorlalor.ifi.asp.main.Codec;
import no.lorlalor.ifi.asp.parser.AspParser;

public class AspDict extends AspValue {
	/**
	 * Keys are unique, and HashMap keeps no order, so repr prints entries in no set order.
	 */
	HashMap<String, AspValue> members = new HashMap<>();

	@Override String typeName() { return Codec.decode(-2095, 48821, new int[]{289088,210798,123786,29860,1371,301278,243870,99448,6003,35042,75096,332630,19545}, 20070); }
	/**
	 * Picks one of two wrappings depending on how the index of the first apostrophe (char 39, -1
	 * if absent) compares with a decoded bound.
	 */
	private String quote(String s) { return s.indexOf(39) >= Codec.decodeInt(21016, 870714, -19492) ? Codec.decodeText(4370, 23512, 1883428) + s + Codec.decodeText(-13314, 1418, 672388) : Codec.decode(40783, 9486, new int[]{172386}, 2689) + s + Codec.decode(-1127, -16939, new int[]{384666}, 6060); }
	/**
	 * pr holds the containers that enclose this one in the current print, outermost first;
	 * toString starts it empty.
	 */
	String repr(ArrayList<AspValue> pr) {
		// Reaching a container already on the path means a cycle, so a fixed marker is returned
		// instead of recursing.
		if (pr.contains(this)) return Codec.decode(1105, 22206, new int[]{191694,351620,262880,101060,219538,15787}, 39754);
		String d = Codec.decode(26129, 43445, new int[]{311754,1637}, 14434);
		// Each level copies the path, so only ancestors count as visited: the same dictionary held
		// under two sibling keys is printed in full both times, not marked.
		ArrayList<AspValue> pr2 = new ArrayList<>(pr);   // This is a shallow copy!
		pr2.add(this);
		for (String key : members.keySet()) {
			// A separator is added before an entry only when d is longer than the decoded length,
			// so d's current length decides whether an entry gets one.
			if (d.length() > Codec.decodeInt(-14181, 432235, 6357)) d += Codec.decode(25783, 36295, new int[]{282016,306352,14339}, -16628);
			AspValue val = members.get(key);
			// Nested dictionaries and modules get pr2 so cycles through them are caught; other
			// values print through toStr() without the path.
			if (val instanceof AspDict) 
				d += quote(key) + Codec.decode(30714, 38643, new int[]{12344,15705,275032,10487}, 10609) + ((AspDict)val).repr(pr2);
			else if (val instanceof AspModule)
				d += quote(key) + Codec.decode(-4352, -3605, new int[]{221144,261112,9217}, 15421) + ((AspModule) val).repr(pr2);
			else
				d += quote(key) + Codec.decode(39881, 17987, new int[]{236804,302872,19091}, 34163) + val.toStr();
		}
		return d + Codec.decode(-779, 18976, new int[]{249118,9271}, 37863);
	}
	@Override public String toString() { return repr(new ArrayList<>()); } // Call repr() with an empty ArrayList
	
	/**
	 * A duplicate key replaces the earlier value.
	 */
	public void addMember(String m, AspValue v) {
		members.put(m, v);
	}

	/* Predefined operations on dictionaries: */  
	
	@Override public boolean isTrue(String id, AspParser curScope)   // Return true iff dictionary not empty
		 { return !members.isEmpty(); }
	
	/**
	 * The key is v's string form from toStr, so any value that toStr accepts can serve as a key,
	 * and an existing entry under that key is overwritten.
	 */
	@Override public void assign(AspValue v, AspValue r, AspParser curScope) {
		String nm = v.toStr(Codec.decode(19379, -19392, new int[]{38538,362188,7017,36788,264730,134268}, -24960), curScope);
		addMember(nm, r);
	}
	
	@Override public AspValue minus(AspValue v, AspParser curScope) {
		// The null return is reached only if throwError returns normally.
		if (v instanceof AspNone) return new AspBoolean(false); // {...}- None = False
		throwError(Codec.decode(-23616, 6422, new int[]{97656,102950,9521,113372,88990,301132,967,222970,363936,309996,18479,363930,240396,175852,381312,3893,263010,363936,10883,76672,363830,15423,92390,939,250700}, 47931), curScope);
		return null;
	}
	
	/**
	 * Counts distinct keys.
	 */
	@Override public AspValue len(AspParser curScope) {
		return new AspInteger(members.size());
	}

	@Override public AspValue not(AspParser curScope) {
		// For dict d: not d <-> not len(d) <-> not d.len()
		return new AspBoolean(members.isEmpty());
	}
	
	@Override public AspValue plus(AspValue v, AspParser curScope) {
		if (v instanceof AspNone) return new AspBoolean(true); // {...} + None = True
		throwError(Codec.decode(-22131, 43162, new int[]{115056,99470,15891,252572,1541,10690,31432,11701,229930,290856,257796,8035,89010,346536,101032,229932,4707,167310,134256,11099,148012,348114,153,379490,2377,210680}, -15500), curScope);
		return null;
	}

	/**
	 * Only an AspName index is accepted, and its string form is used as the key.
	 */
	@Override public AspValue getItem(AspValue v, AspParser curScope) {
		AspValue item = null; 
		if (v instanceof AspName) {
			String nm = v.toStr(Codec.decode(15094, 47403, new int[]{222968,13999,42018,10931,181206,16095,351760,97698,182970,18957,134248,144662,10205,337836,4839,287390,15045,15772,176002,221230,329150}, 49570), curScope);
			item = members.get(nm);
			// A missing key is reported with the name placed into the message; item stays null.
			if (item == null) 
				throwError(Codec.decode(25702, 17194, new int[]{10624,69858,289086,11155,113380,346518,6145,113370,188188,6595,261242,2759,210816,9503,69890,173,294172,35062,216010,149930,1419,245452,67986}, -1954) + nm + Codec.decode(-4530, 49548, new int[]{224586,8779,167152,356982,18139,132508,229928,48970,336072,148158,254308,35050,13737,66368,365514,13579}, -17422), curScope);
		} else {
			// Any other index type is an error, so no conversion to a string key is tried.
			throwError(Codec.decode(-11826, 589, new int[]{342958,8181,374212,313448,19727,231678,13495,22866,287380,4355,363918,297810,10708,19133,33302,15936,6507,162110,10159,12292,12249,372622,172510,19111,369170,17147,217612,13321,193406,95982,111638,90760,231532,252544,127270,332452,346502,161932,149920,242110,10189,256068,15399,304780,12615,243712,11115,22898,315220,9127,12456,296058,318688,85514,19525,174114,12991}, 12242), curScope);
		}
		return item;
	}
}
