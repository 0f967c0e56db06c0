/*
 * Counts and times the Refaktor tool's analyses and refactorings by weaving advice around
 * analyzer, performer and executor calls, then turns the totals into a text report. One aspect
 * instance, reached through Aspects.aspectOf, owns one live Statistics object that every advice
 * method updates. init replaces that object, and getSnapshot hands out a copy so that a report
 * reflects a single moment. Before and after advice pair up through two maps of start times, keyed
 * by method key or by refactoring object, to sum elapsed time. A snapshot's generateReportString
 * fills a Report with counters, time shares and execution results, and generateReportFile writes
 * it to the first free file name in the report directory.
 */
package no.lorlalor.ifi.refaktor.statistics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import no.lorlalor.ifi.refaktor.analyze.analyzers.SearchBasedExtractAndMoveMethodAnalyzer;
import no.lorlalor.ifi.refaktor.change.executors.ExtractAndMoveMethodExecutor;
import no.lorlalor.ifi.refaktor.change.executors.ExtractMethodPostExecutionResources;
import no.lorlalor.ifi.refaktor.debugging.RefaktorDebug;
import no.lorlalor.ifi.refaktor.exceptions.RefaktorException;
import no.lorlalor.ifi.refaktor.statistics.reports.Report;
import no.lorlalor.ifi.refaktor.statistics.reports.SimpleReport;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.Aspects;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.ltk.core.refactoring.Refactoring;

/**
 * Aspect capable of recording statistics at various stages in the Refaktor tool.
 */
@Aspect
@ajcPrivileged
public class StatisticsAspect{

	/**
	 * Live counters for the current run; created with the aspect instance and replaced by each
	 * init call. Every advice method writes here.
	 */
	private Statistics statistics = new Statistics("no name"); 
	/**
	 * Start time of each method analysis in progress, keyed by the method's key so a before advice
	 * and its matching after advice find the same entry; entries are removed when the analysis
	 * ends.
	 */
	private Map<String, Long> methodAnalysisTimeStamps = new HashMap<String, Long>();
	/**
	 * Start time of each refactoring being performed, keyed by the Refactoring object passed to
	 * performRefactoring.
	 */
	private Map<Refactoring, Long> changeTimeStamps = new HashMap<Refactoring, Long>();
	
	private long timeStamp(){
		// Wall-clock milliseconds; every duration recorded here is the difference of two such
		// readings.
		return System.currentTimeMillis();
	}
	
	
	public static void init(){
		init("no name");
	}
	
	public static void init(String projectName){
		// Reaches the aspect instance through the AspectJ runtime, so static callers reset the
		// same object that the advice updates.
		Aspects.aspectOf(StatisticsAspect.class).privateInit(projectName);
	}
	
	/**
	 * Resets counters, the run's start time and both timestamp maps together, so totals and the
	 * report's total time count from this call.
	 */
	private void privateInit(String projectName){
		this.statistics = new Statistics(projectName);
		this.methodAnalysisTimeStamps = new HashMap<String, Long>();
		this.changeTimeStamps = new HashMap<Refactoring, Long>();
	}
	
	public static Statistics getSnapshot(){
		// Returns a copy rather than the live object, so later advice does not change what a
		// caller reports on; the copy's snapshot time is taken now.
		return Aspects.aspectOf(StatisticsAspect.class).statistics.generateSnapshot();
	}

	// Selection analysis.
	@Pointcut("call(* no.lorlalor.ifi.refaktor.analyze.analyzers.ExtractAndMoveMethodAnalyzer.analyze())")
	void selectionAnalyze(){}
	
	// Method analysis.
	@Pointcut("(call(* no.lorlalor.ifi.refaktor.analyze.analyzers.SearchBasedExtractAndMoveMethodAnalyzer.analyze()) && target(analyzer))")
	void methodAnalyze(SearchBasedExtractAndMoveMethodAnalyzer analyzer){}
	
	// Type analysis.
	@Pointcut("call(* no.lorlalor.ifi.refaktor.analyze.analyzers.TypeWideExtractAndMoveMethodAnalyzer.analyze())")
	void typeAnalyze(){}
	
	// Compilation unit analysis.
	@Pointcut("call(* no.lorlalor.ifi.refaktor.analyze.analyzers.CompilationUnitWideExtractAndMoveMethodAnalyzer.analyze())")
	void compilationUnitAnalyze(){}
	
	// Package analysis.
	@Pointcut("execution(* no.lorlalor.ifi.refaktor.analyze.analyzers.PackageWideExtractAndMoveMethodAnalyzer.analyze())")
	void packageAnalyze(){}
	
	// Refactoring used.
	@Pointcut("(call(* no.lorlalor.ifi.refaktor.change.performers.RefactoringPerformer+.performRefactoring(org.eclipse.ltk.core.refactoring.Refactoring)) && args(refactoring))")
	void performRefactoring(Refactoring refactoring){}
	
	//Extract and move method execution.
	@Pointcut("(execution(* no.lorlalor.ifi.refaktor.change.executors.ExtractAndMoveMethodExecutor.execute(..)) && target(executor))")
	void extractAndMoveExecuted(ExtractAndMoveMethodExecutor executor){}
	
	//Extract and move method result generated.
	@Pointcut("call(public no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate.new(..))")
	void analysisResultCreated(){}
	
	//Analyze selection advice.
	@After(value="selectionAnalyze()")
	public void countSelectionAnalyzed(){
		// @After fires whether analyze() returns or throws, so every analyzed selection is
		// counted.
		this.statistics.selectionsAnalyzedCount++;
	}
	
	
	//Analyze method advice.
	@Before(value="methodAnalyze(analyzer)", argNames="analyzer")
	public void startMethodAnalysis(SearchBasedExtractAndMoveMethodAnalyzer analyzer){
		// The target() binding supplies the analyzer object itself, whose method field names the
		// method being analyzed.
		IMethod method = analyzer.method;
		noteStartOfAnalysisForMethod(method);
	}
	/**
	 * Runs on return and on throw alike, so the start entry is consumed either way and methodCount
	 * includes analyses that ended in an exception.
	 */
	@After(value="methodAnalyze(analyzer)", argNames="analyzer")
	public void endMethodAnalysis(SearchBasedExtractAndMoveMethodAnalyzer analyzer){
		this.statistics.methodCount++;
		IMethod method = analyzer.method;
		noteEndOfAnalysisForMethod(method);
		// Records when the latest method analysis finished; snapshots carry this as
		// analysisTimeStamp.
		this.statistics.noteLastAnalysisTime();
		debugPrintMethodAnalysisProgress(method);
	}
	private void noteStartOfAnalysisForMethod(IMethod method){
		// One open entry per method key; a second start for the same key overwrites the first
		// timestamp.
		this.methodAnalysisTimeStamps.put(method.getKey(), this.timeStamp());
	}
	private void noteEndOfAnalysisForMethod(IMethod method){
		// remove both reads and clears the start time, keeping the map from growing across
		// methods. Example: start at 5000 ms and end at 5120 ms adds 120 ms to the total.
		long methodTimeStamp = this.methodAnalysisTimeStamps.remove(method.getKey());
		this.statistics.totalAnalysisTimeInMillis += (this.timeStamp() - methodTimeStamp);
	}
	private void debugPrintMethodAnalysisProgress(IMethod method){
		try{
			// Prints a progress line such as #12 (2m5s): Type.method (offset: 340, length: 87),
			// using the count and elapsed time from the live statistics.
			RefaktorDebug.println(
					new StringBuilder("#")
					.append(this.statistics.methodCount).append(" (")
					.append(this.statistics.timeSinceStart(this.timeStamp()))
					.append("): ").append(method.getDeclaringType().getElementName()).append(".")
					.append(method.getElementName()).append(" (").append("offset: ")
					.append(method.getSourceRange().getOffset()).append(", length: ")
					.append(method.getSourceRange().getLength()).append(")")
					.toString()
			);
		}catch(JavaModelException e){
			// getSourceRange can throw JavaModelException, in which case only the method's simple
			// name is printed.
			RefaktorDebug.println(new StringBuilder("No info about ").append(method.getElementName()).toString());
		}
	}
	/**
	 * AfterReturning sees only a normal return from analyze(), while the AfterThrowing below sees
	 * only an exception, so these two counters split analyses by how analyze() ended.
	 */
	@AfterReturning(pointcut="methodAnalyze(analyzer)", argNames="analyzer")
	public void countMethodResultFound(SearchBasedExtractAndMoveMethodAnalyzer analyzer){
		this.statistics.extractAndMoveMethodResultFoundCount++;
	}
	@AfterThrowing(pointcut="methodAnalyze(analyzer)", argNames="analyzer")
	public void countMethodResultNotFound(SearchBasedExtractAndMoveMethodAnalyzer analyzer){
		this.statistics.extractAndMoveMethodResultNotFoundCount++;
	}
	
	
	//Analyze type advice.
	@After(value="typeAnalyze()")
	public void countType(){
		this.statistics.typeCount++;
	}

	
	//Analyze compilation unit advice.
	@After(value="compilationUnitAnalyze()")
	public void countCompilationUnit(){
		this.statistics.compilationUnitCount++;
	}
	
	
	//Analyze package advice.
	@After(value="packageAnalyze()")
	public void countPackage(){
		this.statistics.packageCount++;
	}
	
	
	//Performed refactoring advice.
	@Before(value="performRefactoring(refactoring)", argNames="refactoring")
	public void startRefactoring(Refactoring refactoring){
		noteStartOfRefactoring(refactoring);
	}
	@After(value="performRefactoring(refactoring)", argNames="refactoring")
	public void endRefactoring(Refactoring refactoring){
		// @After runs on both outcomes, so change time includes refactorings whose perform call
		// threw.
		noteEndOfChange(refactoring);
	}
	private void noteStartOfRefactoring(Refactoring refactoring){
		// Keyed by the refactoring object, so different refactorings running at the same time are
		// timed separately.
		this.changeTimeStamps.put(refactoring, this.timeStamp());
	}
	private void noteEndOfChange(Refactoring refactoring){
		long changeTimeStamp = this.changeTimeStamps.remove(refactoring);
		// Adds the elapsed time to totalChangeTimeInMillis and drops the entry.
		this.statistics.totalChangeTimeInMillis += (this.timeStamp() - changeTimeStamp);
	}
	@AfterReturning(pointcut="performRefactoring(refactoring)", argNames="refactoring")
	public void countPerformedRefactoring(Refactoring refactoring){
		// Tallies by refactoring name, so all refactorings with the same name share one count; the
		// first one stores 1 and later ones add one.
		Integer count = this.statistics.successfullyPerformedRefactorings.get(refactoring.getName());
		if(count == null)
			this.statistics.successfullyPerformedRefactorings.put(refactoring.getName(), 1);
		else
			this.statistics.successfullyPerformedRefactorings.put(refactoring.getName(), count + 1);
	}
	@AfterThrowing(pointcut="performRefactoring(refactoring)", argNames="refactoring")
	public void countNotPerformedRefactoring(Refactoring refactoring){
		// Same tallying as for successes, in a separate map for refactorings whose perform call
		// threw.
		Integer count = this.statistics.notPerformedRefactorings.get(refactoring.getName());
		if(count == null)
			this.statistics.notPerformedRefactorings.put(refactoring.getName(), 1);
		else
			this.statistics.notPerformedRefactorings.put(refactoring.getName(), count + 1);
	}
	
	
	//Extract and move method execution advice.
	@AfterReturning(pointcut="extractAndMoveExecuted(executor)", argNames="executor")
	public void recordExecutedExtractAndMove(ExtractAndMoveMethodExecutor executor){
		// The counter is raised before the result is built, so results are numbered from 1 in
		// order of completion.
		this.statistics.extractAndMoveMethodExecutedCount++;
		this.statistics.extractAndMoveMethodExecutionResults.add(
			new ExtractAndMoveMethodExecutionResult(
				this.statistics.extractAndMoveMethodExecutedCount,
				executor.analysisResult,
				executor.postExecutionResources.getSignatureOfExtractedMethod(),
				executor.originalTarget
			)
		);
	}
	@AfterThrowing(pointcut="extractAndMoveExecuted(executor)", argNames="executor")
	public void recordNotFullyExecutedExtractAndMove(ExtractAndMoveMethodExecutor executor){
		this.statistics.extractAndMoveMethodNotExecutedCount++;
		// These resources may be null when execution threw; a placeholder string then stands in
		// for the extracted method's signature.
		ExtractMethodPostExecutionResources extractMethodResources = executor.postExecutionResources;
		this.statistics.extractAndMoveMethodNotFullyExecutedExecutionResults.add(
			new ExtractAndMoveMethodExecutionResult(
				this.statistics.extractAndMoveMethodNotExecutedCount,
				executor.analysisResult,
				extractMethodResources == null ? "<extract method not executed>" : extractMethodResources.getSignatureOfExtractedMethod(),
				executor.originalTarget
			)
		);
	}
	
	
	//Extract and move method result generated advice.
	@AfterReturning(pointcut="analysisResultCreated()")
	public void countResultGenerated(){
		// Counts candidate constructor calls that completed without throwing; one analyzed method
		// can yield several.
		this.statistics.extractAndMoveMethodResultGeneratedCount++;
	}
	
	
	/**
	 * Holds all counters and timings of one run. As an inner class it uses the enclosing aspect's
	 * timeStamp; a second constructor copies an instance to make a snapshot.
	 */
	public class Statistics{
		private final String projectName;
		private final Map<String, Integer> successfullyPerformedRefactorings;
		private final Map<String, Integer> notPerformedRefactorings;
		
		/**
		 * Set at creation and kept by copies; the base for total time used and for the debug
		 * progress times.
		 */
		private long startOfStatisticsTimeStamp;
		/**
		 * Time of the latest finished method analysis, starting at creation time.
		 */
		private long analysisTimeStamp;
		private long totalAnalysisTimeInMillis;
		private long totalChangeTimeInMillis;
		/**
		 * For the live object this is its creation time; for a snapshot it is the moment of
		 * copying, and report times run up to it.
		 */
		private final long snapshotTimeStamp;
		
		private int methodCount;
		private int typeCount;
		private int compilationUnitCount;
		private int packageCount;
		
		private int extractAndMoveMethodExecutedCount;
		private int extractAndMoveMethodNotExecutedCount;
		private int extractAndMoveMethodResultFoundCount;
		private int extractAndMoveMethodResultNotFoundCount;
		private int extractAndMoveMethodResultGeneratedCount;
		
		private int selectionsAnalyzedCount;
		
		/**
		 * Results of executions that returned normally, in completion order; the next list holds
		 * those that threw.
		 */
		private List<ExtractAndMoveMethodExecutionResult> extractAndMoveMethodExecutionResults;
		private List<ExtractAndMoveMethodExecutionResult> extractAndMoveMethodNotFullyExecutedExecutionResults;
		
		/**
		 * Fresh run: counters zero, maps and lists empty, and start, snapshot and last-analysis
		 * times all read from the clock at creation.
		 */
		private Statistics(String projectName){
			this.projectName = projectName;
			
			this.startOfStatisticsTimeStamp = timeStamp();
			this.packageCount = 0;
			this.compilationUnitCount = 0;
			this.typeCount = 0;
			this.methodCount = 0;
			this.successfullyPerformedRefactorings = new HashMap<String, Integer>();
			this.notPerformedRefactorings = new HashMap<String, Integer>();
			this.extractAndMoveMethodNotExecutedCount = 0;
			this.extractAndMoveMethodExecutedCount = 0;
			this.extractAndMoveMethodResultNotFoundCount = 0;
			this.extractAndMoveMethodResultFoundCount = 0;
			this.selectionsAnalyzedCount = 0;
			this.extractAndMoveMethodResultGeneratedCount = 0;
			
			this.snapshotTimeStamp = timeStamp();
			this.analysisTimeStamp = timeStamp();
			this.totalAnalysisTimeInMillis = 0;
			this.totalChangeTimeInMillis = 0;
			this.extractAndMoveMethodExecutionResults = new LinkedList <ExtractAndMoveMethodExecutionResult>();
			this.extractAndMoveMethodNotFullyExecutedExecutionResults = new LinkedList <ExtractAndMoveMethodExecutionResult>();
		}
		
		
		private Statistics(Statistics statisticsToCopy){
			this.projectName = statisticsToCopy.projectName;
			
			this.startOfStatisticsTimeStamp = statisticsToCopy.startOfStatisticsTimeStamp;
			// Maps and lists are rebuilt as new collections, so further updates to the live object
			// leave the snapshot's tallies and lists unchanged; the result objects inside the
			// lists are shared.
			this.successfullyPerformedRefactorings = new HashMap<String, Integer>(statisticsToCopy.successfullyPerformedRefactorings);
			this.notPerformedRefactorings = new HashMap<String, Integer>(statisticsToCopy.notPerformedRefactorings);
			this.methodCount = statisticsToCopy.methodCount;
			this.typeCount = statisticsToCopy.typeCount;
			this.compilationUnitCount = statisticsToCopy.compilationUnitCount;
			this.packageCount = statisticsToCopy.packageCount;
			this.extractAndMoveMethodExecutedCount = statisticsToCopy.extractAndMoveMethodExecutedCount;
			this.extractAndMoveMethodNotExecutedCount = statisticsToCopy.extractAndMoveMethodNotExecutedCount;
			this.extractAndMoveMethodResultFoundCount = statisticsToCopy.extractAndMoveMethodResultFoundCount;
			this.extractAndMoveMethodResultNotFoundCount = statisticsToCopy.extractAndMoveMethodResultNotFoundCount;
			this.extractAndMoveMethodResultGeneratedCount = statisticsToCopy.extractAndMoveMethodResultGeneratedCount;
			this.selectionsAnalyzedCount = statisticsToCopy.selectionsAnalyzedCount;
			
			// The one value not taken from the source: the snapshot records its own creation time.
			this.snapshotTimeStamp = timeStamp();
			this.analysisTimeStamp = statisticsToCopy.analysisTimeStamp;
			this.totalAnalysisTimeInMillis = statisticsToCopy.totalAnalysisTimeInMillis;
			this.totalChangeTimeInMillis = statisticsToCopy.totalChangeTimeInMillis;
			
			this.extractAndMoveMethodExecutionResults = new LinkedList <ExtractAndMoveMethodExecutionResult>(statisticsToCopy.extractAndMoveMethodExecutionResults);
			this.extractAndMoveMethodNotFullyExecutedExecutionResults = new LinkedList <ExtractAndMoveMethodExecutionResult>(statisticsToCopy.extractAndMoveMethodNotFullyExecutedExecutionResults);
		}
		
		
		private void noteLastAnalysisTime(){
			this.analysisTimeStamp = StatisticsAspect.this.timeStamp();
		}
		
		
		private String timeSinceStart(long timeStamp){
			return timeBetween(this.startOfStatisticsTimeStamp, timeStamp);
		}
		private String timeBetween(long startTimeStamp, long endTimeStamp){
			// Under one second the result is plain milliseconds; otherwise rounded whole seconds
			// are split into minutes and seconds. Example: 125400 ms rounds to 125 s, giving 2m5s;
			// 999 ms gives 999ms; 1499 ms gives 0m1s.
			long durationInMillis = (endTimeStamp - startTimeStamp);
			if(durationInMillis > 999){
				long secondsSinceAnalysisStart = Math.round(durationInMillis / 1000.0);
				return new StringBuilder()
				.append(secondsSinceAnalysisStart / 60).append("m")
				.append(secondsSinceAnalysisStart % 60).append("s")
				.toString();
			}
			return new StringBuilder().append(durationInMillis).append("ms").toString();
		}
		private String timeUsed(long timeInMillis){
			// Formats a stored duration, rather than a span between two clock readings, by
			// measuring from zero.
			return timeBetween(0, timeInMillis);
		}
		
		
		private Statistics generateSnapshot(){
			return new Statistics(this);
		}
		
		
		/**
		 * For development debugging usage. Use <tt>generateReportFile</tt> for an actual report.
		 * @see {@link Statistics#generateReportFile}
		 */
		@Override
		public String toString(){
			return this.generateReportString(new SimpleReport());
		}
		public void generateReportFile(){
			// Declared outside the try so the finally block can close it even when writing fails.
			PrintWriter writer = null;
			try{
				File reportFile = this.createReportFile(".txt");
				writer = new PrintWriter(
					new BufferedOutputStream(
						new FileOutputStream(reportFile)
					)
				);
				// The report string is built in full before anything is written.
				writer.print(this.generateReportString(new SimpleReport()));
			}catch(FileNotFoundException e){
				// Wraps the checked exception in RefaktorException so callers need not declare it.
				throw new RefaktorException(e);
			}finally{
				// close flushes the buffered stream; without it the report text might not reach
				// the file.
				if(writer != null)
					writer.close();
			}
		}
		
		
		private File createReportFile(String filenameExtension){
			//Get report directory.
			File reportDir = new File(System.getProperty("refaktor.reports", "/tmp"));
			if(!reportDir.exists()){
				boolean success = reportDir.mkdirs();
				// A failed mkdirs is only logged; the returned file still points into that
				// directory, so opening it raises FileNotFoundException, which generateReportFile
				// wraps in a RefaktorException.
				if(!success)
					RefaktorDebug.log(new StringBuilder("Could not create directory: ").append(reportDir).toString());
			}
			
			//Find the first report file name that is not taken.
			String filenamePrefix = System.getProperty("refaktor.reportPrefix", "refaktor_statistics_report");
			File reportFile;
			int serialNumber = 0;
			// Tries prefix.txt first, then prefix_1.txt, prefix_2.txt and so on, returning the
			// first name with no existing file, so earlier reports are left in place.
			do{
				reportFile = new File(
					reportDir,
					new StringBuilder()
					.append(filenamePrefix)
					.append(serialNumber == 0 ? "" : new StringBuilder("_").append(serialNumber).toString())
					.append(filenameExtension)
					.toString()
				);
				serialNumber ++;
			}while(reportFile.exists());
			return reportFile;
		}
		
		
		private String generateReportString(Report report){
			// The heading carries the time this string is built, which can differ from the
			// snapshot time used in the figures.
			report.setHeading(
				new StringBuilder("Statistics (Report created ")
				.append(new Date().toString())
				.append(".)")
				.toString()
			);
			report.addData("Project name", this.projectName);
			report.addData("Total time used", this.timeSinceStart(this.snapshotTimeStamp));
			// Total span from the start of statistics to the snapshot; whatever is not analysis or
			// change time counts as miscellaneous. Example: total 10000 ms, analysis 6000 ms and
			// change 3000 ms leave 1000 ms, shown as 0m1s (10%).
			long totalTimeInMillis = (this.snapshotTimeStamp - this.startOfStatisticsTimeStamp);
			long miscellaneousTimeInMillis = totalTimeInMillis - this.totalAnalysisTimeInMillis - this.totalChangeTimeInMillis;
			report.addData(
				"Analysis time used",
				new StringBuilder()
				.append(timeUsed(this.totalAnalysisTimeInMillis))
				.append(percentOf(this.totalAnalysisTimeInMillis, totalTimeInMillis))
				.toString()
			);
			report.addData(
				"Change time used",
				new StringBuilder()
				.append(timeUsed(this.totalChangeTimeInMillis))
				.append(percentOf(this.totalChangeTimeInMillis, totalTimeInMillis))
				.toString()
			);
			report.addData(
				"Time used on miscellaneous tasks",
				new StringBuilder()
				.append(timeUsed(miscellaneousTimeInMillis))
				.append(percentOf(miscellaneousTimeInMillis, totalTimeInMillis))
				.toString()
			);
			report.addSection("Analysis (numbers of each category analyzed)");
			// Package, compilation unit and type lines appear only when nonzero, while the method
			// and selection lines are always written.
			if(this.packageCount > 0)
				report.addData("Packages", this.packageCount);
			if(this.compilationUnitCount > 0)
				report.addData("Compilation units", this.compilationUnitCount);
			if(this.typeCount > 0)
				report.addData("Types", this.typeCount);
			report.addData("Methods", this.methodCount);
			report.addData("Text selections", this.selectionsAnalyzedCount);
			report.addSection("Analysis results for the Extract and Move Method refactoring");
			report.addData("Number of methods chosen as candidates", this.extractAndMoveMethodResultFoundCount);
			report.addData("Number of methods NOT chosen as candidates", this.extractAndMoveMethodResultNotFoundCount);
			report.addData("Number of possible candidate selections (multiple per method)", this.extractAndMoveMethodResultGeneratedCount);
			// Subsections follow the keys of the success map in HashMap order, so a name that only
			// ever failed gets no subsection; Not performed and Total appear only when the name
			// also has failures.
			if(this.successfullyPerformedRefactorings.size() > 0){
				report.addSection("Primitive refactorings executed");
				for(String refactoringName : this.successfullyPerformedRefactorings.keySet()){
					report.addSubsection(refactoringName);
					Integer successCount = this.successfullyPerformedRefactorings.get(refactoringName);
					report.addData("Performed", successCount);
					Integer notPerformedCount = this.notPerformedRefactorings.get(refactoringName);
					if(notPerformedCount != null){
						report.addData("Not performed", notPerformedCount);
						report.addData("Total", successCount + notPerformedCount);
					}
				}
			}
			
			// This section appears only when at least one execution was recorded, whether it
			// returned or threw.
			if(this.extractAndMoveMethodExecutedCount > 0 || this.extractAndMoveMethodNotExecutedCount > 0){
				report.addSection("Extract and Move Method refactorings");
				if(this.extractAndMoveMethodExecutedCount > 0)
					report.addData("Fully executed", this.extractAndMoveMethodExecutedCount);
				if(this.extractAndMoveMethodNotExecutedCount > 0)
					report.addData("Not fully executed", this.extractAndMoveMethodNotExecutedCount);
				report.addData("Total attempts", this.extractAndMoveMethodExecutedCount + this.extractAndMoveMethodNotExecutedCount);
			}
			// Each result writes its own entry through addToReport, in recording order.
			if(this.extractAndMoveMethodExecutionResults.size() > 0){
				report.addSection("Fully executed Extract and Move Methods");
				for(ExtractAndMoveMethodExecutionResult executionResult : this.extractAndMoveMethodExecutionResults)
					executionResult.addToReport(report);
			}
			if(this.extractAndMoveMethodNotFullyExecutedExecutionResults.size() > 0){
				report.addSection("Not fully executed Extract and Move Methods");
				for(ExtractAndMoveMethodExecutionResult notFullyExecutionResult : this.extractAndMoveMethodNotFullyExecutedExecutionResults)
					notFullyExecutionResult.addToReport(report);
			}
			
			return report.generateReport();
		}
		
		
		private String percentOf(long timeInMillis, long totalTimeInMillis){
			// Rounded percentage with a leading space, for appending after a duration. Example:
			// 250 of 1000 ms gives (25%).
			return new StringBuilder(" (").append(Math.round((timeInMillis * 100.0) / totalTimeInMillis)).append("%)").toString();
		}
		
	}// class Statistics
	
}// aspect StatisticsAspect
