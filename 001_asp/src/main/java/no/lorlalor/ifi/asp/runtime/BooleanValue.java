/*
 * BooleanValue wraps one Java boolean as a runtime value. Truth tests and negation read the flag
 * directly. Equality and inequality accept only a none operand and report a runtime error for
 * anything else.
 */
package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.Helper;
import no.lorlalor.ifi.asp.parser.AspSyntax;

public class BooleanValue extends RuntimeValue{
	
	/**
	 * The wrapped truth value, set only by the constructor; not builds a new BooleanValue rather
	 * than changing this field.
	 */
	boolean value;
	
	public BooleanValue(boolean value){
		this.value = value;
	}
	
	@Override
	String typeName(){
		return Helper.piece(-15800,-15994,new int[]{329104,19543,221250,7599,202110
				,332604,10831,351730,12733,349982,59428,4977},33643);
	}
	
	@Override
	public String toString(){
		return value ? Helper.piece(-3273,-14882,new int[]{339516,7359,216036,273462,
				269950,16933},44168) : 
			Helper.piece(30839,45743,new int[]{54128,217742,184704,69878,8721,92470,15623},-4309);
	}
	
	@Override
	public boolean toBoolean(String function, AspSyntax pos){
		return value;
	}
	
	@Override
	public RuntimeValue equal(RuntimeValue operand, AspSyntax pos){
		// Comparing with none always gives false; any other operand, even another BooleanValue,
		// reaches runtimeError.
		if(operand instanceof NoneValue){
			return new BooleanValue(false);
		}
		runtimeError(Helper.piece(9869,22879,new int[]{377796,158630,132512,289090,47
				,33172,10717,236890,209076,283896,172530,615,222996,299392,1249,360432
				,9395,123810,137736,26212,19239,280310,17013,219410,3231,104540},13657)
		,pos);
		return null;
	}
	
	@Override
	public RuntimeValue not(AspSyntax pos){
		return new BooleanValue(!value);
	}
	
	@Override
	public RuntimeValue notEqual(RuntimeValue operand, AspSyntax pos){
		// This mirrors equal: against none the answer is true, and every other operand is reported
		// as an error.
		if(operand instanceof NoneValue){
			return new BooleanValue(true);	
		}
		runtimeError(Helper.piece(12763,2623,new int[]{64596,10649,243890,9885,235172
				,6215,386530,18941,370732,123790,7221,306516,19416,257790,9699,146436,
				276772,11227,144672,176010,306516,12723,54052,9653,241974,231590,9155,231560
				,13985},-17672)
		,pos);
		return null;
	}
	
}
