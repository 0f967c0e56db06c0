/*
 * A namespace value with string keys and AspBase members, built like a dictionary: it answers
 * truth tests, len and not from its size, stores entries through assign and addMember, and looks
 * entries up by AspVariable name in getItem. repr prints it recursively and passes down the list
 * of enclosing containers, so a namespace that contains itself is printed as a marker rather than
 * looping. Only AspNull is accepted as the right operand of plus and minus; anything else goes to
 * throwError.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;
import java.util.HashMap;

import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.parser.AspScope;

public class AspNamespace extends AspBase {
	/**
	 * Keys are unique strings and HashMap iteration order is unspecified, so printed order is not
	 * insertion order.
	 */
	HashMap<String, AspBase> members = new HashMap<>();

	@Override String typeName() { return Decoder.decode(37750, 12485, new int[]{177728,18587,19398,13689,155106,47260,198618,24630,7839,71608,9619,189902,196896,18097,196910,353}, 47212); }
	/**
	 * Chooses between two wrappings by comparing the index of the first apostrophe (char 39, -1
	 * when absent) with a decoded bound.
	 */
	private String quote(String s) { return s.indexOf(39) >= Decoder.decodeInt(15074, 212994, 2550) ? Decoder.decodeText(-15735, 40945, 998116) + s + Decoder.decodeText(20057, 29979, 906244) : Decoder.decode(8008, 13709, new int[]{118446,9777}, 20849) + s + Decoder.decode(-8887, 45344, new int[]{14046}, -21577); }
	/**
	 * pr lists the containers that enclose this one in the current print; toString passes an empty
	 * list.
	 */
	String repr(ArrayList<AspBase> pr) {
		// This namespace is already an ancestor, so a fixed marker ends the cycle.
		if (pr.contains(this)) return Decoder.decode(33034, 21376, new int[]{358734,370760,5017,106280,19303,31460,242158}, -20228);
		String d = Decoder.decode(11313, -18337, new int[]{40314,19285}, 18006);
		// Copying per level keeps siblings from seeing each other: a namespace shared by two keys
		// prints fully twice, and only a real cycle is marked.
		ArrayList<AspBase> pr2 = new ArrayList<>(pr);   // This is a shallow copy!
		pr2.add(this);
		for (String key : members.keySet()) {
			// The separator goes in only after d has grown past the decoded length, which decides
			// which entries are preceded by one.
			if (d.length() > Decoder.decodeInt(6105, 843571, 6816)) d += Decoder.decode(33931, 1702, new int[]{384676,4219,311572,1329}, -23294);
			AspBase val = members.get(key);
			// Nested namespaces and functions receive pr2 so cycles through them are detected;
			// other members use toStr() and do not join the cycle check.
			if (val instanceof AspNamespace) 
				d += quote(key) + Decoder.decode(-17171, -4785, new int[]{161984,341152}, 23798) + ((AspNamespace)val).repr(pr2);
			else if (val instanceof AspFunction)
				d += quote(key) + Decoder.decode(28691, 40517, new int[]{353384,17481,264592,9461}, 38566) + ((AspFunction) val).repr(pr2);
			else
				d += quote(key) + Decoder.decode(4111, 20630, new int[]{362084,130612}, 7239) + val.toStr();
		}
		return d + Decoder.decode(9700, 26396, new int[]{238678}, 43427);
	}
	@Override public String toString() { return repr(new ArrayList<>()); } // Call repr() with an empty ArrayList
	
	/**
	 * Adding an existing key overwrites its value.
	 */
	public void addMember(String m, AspBase v) {
		members.put(m, v);
	}

	/* Predefined operations on dictionaries: */  
	
	@Override public boolean isTrue(String id, AspScope gs)   // Return true iff dictionary not empty
		 { return !members.isEmpty(); }
	
	/**
	 * v is converted to its string form by toStr, and r is stored under that key, replacing any
	 * earlier entry.
	 */
	@Override public void assign(AspBase v, AspBase r, AspScope gs) {
		String nm = v.toStr(Decoder.decode(-16410, 28631, new int[]{129018,104668,7917,249068,6187,249070,7207,155148,11911}, -218), gs);
		addMember(nm, r);
	}
	
	@Override public AspBase minus(AspBase v, AspScope gs) {
		// Any other operand goes to throwError; the null below is returned only if throwError
		// comes back.
		if (v instanceof AspNull) return new AspBool(false); // {...}- None = False
		throwError(Decoder.decode(-703, 30672, new int[]{132456,209090,327392,5143,179470,297652,9701,287350,3389,148176,296076,11513,271710,13677,362196,109732,16525,85512,19719,151650,18529,240396,313312,320330,10610,80180,2083}, 3790), gs);
		return null;
	}
	
	@Override public AspBase len(AspScope gs) {
		// Number of distinct keys.
		return new AspInt(members.size());
	}

	@Override public AspBase not(AspScope gs) {
		// For dict d: not d <-> not len(d) <-> not d.len()
		return new AspBool(members.isEmpty());
	}
	
	@Override public AspBase plus(AspBase v, AspScope gs) {
		if (v instanceof AspNull) return new AspBool(true); // {...} + None = True
		throwError(Decoder.decode(45014, 11115, new int[]{299496,11301,301310,18219,231692,303010,214132,17650,4239,10716,341316,90750,3601,47256,7423,379432,252552,12091,153390,13151,212556,290692,335934,339470,14101,308120}, 14775), gs);
		return null;
	}

	/**
	 * Only an AspVariable index is looked up; its string form is the key.
	 */
	@Override public AspBase getItem(AspBase v, AspScope gs) {
		AspBase item = null; 
		if (v instanceof AspVariable) {
			String nm = v.toStr(Decoder.decode(23630, 21654, new int[]{360428,3949,320418,158586,17483,330880,5901,214278,9705,135990,805,311728,186422,9273,169056,18811,40310,18869,365512,7983,381322,9243,177730,18179,120350}, 7755), gs);
			item = members.get(nm);
			// An absent key raises an error that embeds the looked-up name.
			if (item == null) 
				throwError(Decoder.decode(49764, 21771, new int[]{10624,289098,11495,177726,11531,10720,17153,174258,8911,343050,47248,14815,282122,261276,8843,200390,18709,172372,71602,18583,386530,983,167330,16247,94072,18425,52326}, 37773) + nm + Decoder.decode(38330, -4206, new int[]{226326,3609,181072,69882,1071,200368,99428,355210,123,175992,10413,59418,19408,1601,221230,10301,179468,22734,9183}, 533), gs);
		} else {
			// Non-variable indexes always raise an error, and item is returned as null if
			// throwError returns.
			throwError(Decoder.decode(41900, 6193, new int[]{139378,356812,16583,203828,142938,73326,362200,12771,315198,120330,11177,78568,1557,24602,9513,198636,165590,201,278512,9473,38542,12141,242110,6467,21170,3799,99292,18191,55946,1243,144702,202118,2411,285640,188032,257764,6953,337810,351592,174242,863,144532,3237,268240,5751,132490,17741,120348,18367,297820,14791,295912,19418,193420,10053,245616,85518,13375,141208,2289,318674,247194}, -17624), gs);
		}
		return item;
	}
}
