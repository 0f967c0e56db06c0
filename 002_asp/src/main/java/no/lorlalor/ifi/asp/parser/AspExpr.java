/*
 * Parses and evaluates a chain of AspAndTest operands joined by 'or' tokens. parse collects the
 * operands in source order into names, and execute prints them back with a separator string
 * between them. evaluate walks the same list and stops early: it returns the first operand value
 * that converts to true. If none does, it returns the last value it evaluated. Later operands are
 * not evaluated once one tests true.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a01000010000010111100;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

public class AspExpr extends AspSyntax {
	
	/**
	 * Operands in source order; parse always adds at least one.
	 */
	ArrayList<AspAndTest> names = new ArrayList<AspAndTest>();
	
	AspExpr(int n) {
		super(n);
	}
	
	public static AspExpr parse(Scanner s) {
		enterParser(a01000010000010111100.a00010110110001110011(1028, 25336, new int[] {341290,2279,151668,17041,36812,19789,73356,10395}, 7732));
		AspExpr t = new AspExpr(s.curLineNum());
		
		// Each pass parses one operand. If the next token is not 'or', parsing ends; otherwise the
		// 'or' is consumed and the loop continues, so "a or b or c" yields three entries.
		while (true) {
			t.names.add(AspAndTest.parse(s));
			
			if (s.curToken().kind != TokenKind.orToken) {
				leaveParser(a01000010000010111100.a00010110110001110011(43645, 42797, new int[] {106390,337848,268232,10907,71616,11649}, -7669));
				return t;
			} else {
				skip(s, TokenKind.orToken);
			}
		}
	}
	
	@Override
	public void execute() {
		int i = a01000010000010111100.a01000101010101011010(-8289,1169298,-15270);
		
		for (AspAndTest var : names) {
			
			// The separator is printed only before operands whose counter has passed the
			// library-supplied threshold.
			if (i > a01000010000010111100.a01000101010101011010(-2230,1801962,18259)) { 
				print(a01000010000010111100.a00010110110001110011(4911, -12092, new int[] {210652,108150,31596,2813,66232,13133}, -16941));
			}
			
			var.execute();
			i++;
		}
		
	}
		
	@Override
	public RuntimeValue evaluate(RuntimeScope curScope) throws RuntimeReturnValue{
		RuntimeValue body = names.get(a01000010000010111100.a01000101010101011010(-18033,1898010,24320)).evaluate(curScope);
		
		for (int i = a01000010000010111100.a01000101010101011010(-5020,925003,15300); i < names.size(); i++) {
			// The truth test comes before the next operand is evaluated, so a true value returns
			// at once and skips the remaining operands.
			if (body.toBoolean(a01000010000010111100.a00010110110001110011(4218, 38812, new int[] {370890,322176,2539,304612,75090,8015,356972,47230,16957,135996,12737,280382,36808,372608,12523}, 27277), this)) {
				return body;
			}
			body = names.get(i).evaluate(curScope);
		}
		
		return body;
	}

}
