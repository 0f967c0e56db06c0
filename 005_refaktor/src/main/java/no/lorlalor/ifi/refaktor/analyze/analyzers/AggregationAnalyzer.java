package no.lorlalor.ifi.refaktor.analyze.analyzers;

import java.util.List;

import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;

/**
 * Analyzes a scope and gathers one result for each part of it that has one.
 */
public interface AggregationAnalyzer<T> {
	public void analyze() throws RefaktorAnalyzerException;

	public List<T> getResults();
}
