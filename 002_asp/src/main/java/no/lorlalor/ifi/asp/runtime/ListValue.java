/*
 * Represents a list at run time as a growable sequence of AspValue items. Items are added through
 * addItem or replaced in place through assignIndex, and evalSubscript reads them back. evalSlice
 * builds a fresh list from the items, and toString renders the list through toStringVisited, which
 * carries the chain of enclosing lists and tuples so that a list containing itself ends the
 * recursion.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.parser.Token;

public class ListValue extends AspValue {

	/**
	 * Public and mutable, so other code can change it directly as well as through addItem and
	 * assignIndex.
	 */
	public ArrayList<AspValue> items = new ArrayList<AspValue>();

	@Override
	String typeName() {
		return Decoder.decodeString(3068, 22054, new int[]{217764, 4203, 219498, 66398, 57700}, 5739);
	}

	/**
	 * The visited list holds the lists and tuples already being printed on the path from the
	 * outermost value down to this one. If this list is met again, a fixed marker string is
	 * returned instead of recursing, which stops endless output for a list that contains itself.
	 */
	String toStringVisited(ArrayList<AspValue> visited){
		if (visited.contains(this)){return Decoder.decodeString(18211, -17907,
				new int[]{290810, 295940, 290720, 11613, 233300, 85494}, 30864);}
		
		String result= Decoder.decodeString(-24521, 34778, new int[]{66350}, 2066);
		// A copy is extended instead of the caller's list, so only ancestors are tracked. A
		// sublist that appears twice side by side is printed in full both times and is not treated
		// as a cycle.
		ArrayList<AspValue> newVisited= new ArrayList<AspValue>(visited);
		newVisited.add(this);
		
		for (int i=Decoder.decodeInt(13141, 856098, 2231); i<items.size();i++){
			if (i>Decoder.decodeInt(7866, 1862514, 20929)) result += Decoder.decodeString(-3551, -5926, new int[]{375976, 335932}, 38017);
			AspValue item= items.get(i);	
			// nested lists and tuples get the visited ones passed on
		if (item instanceof AspTuple) 
			result += ((AspTuple)item).toStringVisited(newVisited); 
		
		else if (item instanceof ListValue) 
			result += ((ListValue)item).toStringVisited(newVisited); 
			
		else 
			result += item.toStr(); 
				}	
				return result + Decoder.decodeString(-11656, 48955, new int[]{209034, 5391}, 23044);
	}
		  
	/**
	 * Printing starts with an empty path, because no enclosing list or tuple exists at the top
	 * level.
	 */
	@Override
	public String toString() {
		//no tuple/list is visited yet
		return toStringVisited(new ArrayList<AspValue>()); 
	}

		    /**
		     * Returns a new ArrayList, so adding or removing through the result leaves this list
		     * unchanged, but the element objects themselves are shared.
		     */
		    public ArrayList<AspValue> getItems() {
		        return new ArrayList<AspValue>(this.items);
		    }

			public void addItem(AspValue item) {
				items.add(item);	
			}

			@Override
			public boolean hasAttribute(String name, Token token) {
				return !items.isEmpty() ;
			}
		
			/**
			 * The index must evaluate to an integer, and it is bounds-checked against the current
			 * size before the write. The write replaces an existing slot and never grows the list.
			 */
			@Override
			public void assignIndex(AspValue index, AspValue val, Token token) {
				long i = index.evalToInt(Decoder.decodeString(-24751, 44542,
						new int[]{256038, 16789, 325648, 17421, 266468, 249070, 11997, 120348}, 45249), token);
		        if (i < Decoder.decodeInt(-19666, 649386, 10497) || i >= items.size()) {
		        	throwError(Decoder.decodeString(41053, -9634,
		        			new int[]{52400, 104658, 7373, 47258, 26380, 8707, 372472, 299538, 4369, 181228, 18181, 151628,
		        			18853, 353470, 14029, 261288, 14032}, -24373) + i
		        			+ Decoder.decodeString(46493, -24249,
		        			new int[]{381172, 14125, 224730, 15463, 224742, 9061, 353500, 18513, 301132, 73350, 76812, 16745,
		        			66232, 31596, 177722, 2767, 52468, 102914, 61150, 8759, 382914, 9301}, 31285), token);
		        	}
		        items.set((int) i, val);
			}
			
			/**
			 * Only None is accepted as the other operand, and the result is false. Any other
			 * operand is reported as an error.
			 */
			@Override
			public AspValue evalIsNot(AspValue other, Token token) {
				if (other instanceof AspNone) 
					return new AspBool(false); 
				throwError(Decoder.decodeString(-23764, 13553,
						new int[]{231636, 120350, 245612, 174250, 344632, 8125, 69850, 130776, 322176, 83790, 15, 36816, 16575,
						158452, 13717, 316932, 222990, 282156, 5199, 101032, 15333, 269870, 10301, 280310, 9197, 257660, 293},
						46422), token);
				return null;  
			}
			
			@Override
			public AspValue evalLength(Token token) {
				return new AspInt(items.size());
			}
			
			/**
			 * Only an AspInt argument is accepted. The argument gives the inclusive upper bound of
			 * the round counter, and each round appends every item in order. The same element
			 * objects are referenced again in each round, and an empty list always yields an empty
			 * result.
			 */
			@Override
			public AspValue evalSlice(AspValue from, Token token) {
				ListValue result = null; 		
				if (from instanceof AspInt) { 
					long to = from.evalToInt(Decoder.decodeString(41310, 28930,
							new int[]{365532, 348112, 6041, 205590, 16985, 261272, 160330, 9977, 118596, 132482, 343048, 5523,
							289088, 11747}, 35880), token);
					result= new ListValue(); 
					// the items are repeated once per round
					for (long i = Decoder.decodeInt(16081, 549163, -702); i <= to; i++)
						for (int j = Decoder.decodeInt(-7653, 1733058, 16703); j < items.size(); j++) 
							result.addItem(items.get(j));
					}
				else {
					throwError(Decoder.decodeString(4861, 5068,
							new int[]{104616, 11021, 323930, 151652, 29830, 7441, 163672, 278650, 8947, 132516, 83796, 160350,
							113376, 18971, 262852, 301272, 1651, 125550, 322176, 226312, 5671, 351612, 323780, 9097}, 1644),
							token);
				} 
				return result;  
			}
			
			@Override
			public AspValue evalNot(Token token) {
				// The result is true exactly when the list has no items.
				return new  AspBool(items.isEmpty());
			}
			
			//list can be compared to AspNone
			@Override
			public AspValue evalIs(AspValue other, Token token) {
				// Comparing with None gives true. Any other operand is reported as an error.
				if (other instanceof AspNone) {
					return new AspBool (true); }
				
				throwError(Decoder.decodeString(2185, 1758,
						new int[]{36756, 214310, 108152, 252550, 4035, 90592, 315, 316930, 18807, 365676, 363936, 332610,
						365676, 5731, 181072, 242112, 2725, 377850, 10649, 196896, 288952, 106254, 292490, 6309, 17540}, 23638),
						token);
				return null;		
			}
	
			/**
			 * The index is range-checked against the size, and the stored element itself is
			 * returned, not a copy. Non-integer indexes are reported as errors.
			 */
			@Override
			public AspValue evalSubscript(AspValue index, Token token) {
				if (index instanceof AspInt) {
					long i = index.evalToInt(Decoder.decodeString(36090, 24122,
							new int[]{55938, 4179, 137728, 2023, 130748, 4337, 184690, 251, 45528, 4773}, 39049), token);
					if (i<Decoder.decodeInt(-11515, 85626, -19647) || i>= items.size()) {
						throwError(Decoder.decodeString(-18025, -12939,
								new int[]{245540, 334338, 127298, 6549, 106420, 15985, 17512, 12237, 134238, 9907, 82048, 17469,
								120308, 18045, 262990, 2999, 344808, 188032}, -22925) + i
								+ Decoder.decodeString(28135, 44987,
								new int[]{341152, 3263, 176010, 224742, 203860, 17847, 43612, 737, 134250, 383052, 64492,
								266496, 24602, 12761, 360448, 17915, 14174, 153370, 3623, 355074}, 3756), token);
					}
					return items.get((int) i);
				}
				else {
					throwError(Decoder.decodeString(-4471, 33130,
							new int[]{372538, 302872, 4377, 191664, 7111, 132498, 449, 167318, 92500, 5929, 374212, 18995, 184698,
							6153, 14188, 123788, 593, 144670, 62928, 97552, 181226, 6675, 351762, 236918, 8999, 92500, 313312, 2259,
							332584, 15911, 290830, 7517, 142792, 12075, 339542, 42028, 325492, 1501, 210798, 350008, 318700, 1439,
							287350, 73334, 343030, 10701, 31596, 349854}, 24039), token);
					return null;}
					}	
		}
