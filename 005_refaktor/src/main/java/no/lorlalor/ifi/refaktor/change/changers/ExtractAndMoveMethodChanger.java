/*
 * Extracts a text selection into a new method and moves it to a target found by the analyzer.
 * checkPreconditions runs the analyzer's checks and records that they passed. execute runs those
 * checks first if they have not passed yet, computes the original target, and hands a new executor
 * to a single-execution manager. Because setExecutor clears the manager's executed flag, every
 * call to execute may run a change again.
 */
package no.lorlalor.ifi.refaktor.change.changers;

import java.util.Random;

import no.lorlalor.ifi.refaktor.analyze.analyzers.ExtractAndMoveMethodAnalyzer;
import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;
import no.lorlalor.ifi.refaktor.change.ExecutorManager;
import no.lorlalor.ifi.refaktor.change.SingleExecutionExecutorManager;
import no.lorlalor.ifi.refaktor.change.executors.ExtractAndMoveMethodExecutor;
import no.lorlalor.ifi.refaktor.textselection.CompilationUnitTextSelection;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.dom.IVariableBinding;

public class ExtractAndMoveMethodChanger implements RefaktorChanger {

    private final ExtractAndMoveMethodAnalyzer analyzer;
	private final ExecutorManager executorManager;
    private final CompilationUnitTextSelection textSelection;
    private String newMethodName;
    
    private boolean preconditionsAreChecked;

    public ExtractAndMoveMethodChanger(CompilationUnitTextSelection textSelection) {
        // Uses a random generated name when the caller does not supply one.
        this(textSelection, generateName());
    }
    
    public ExtractAndMoveMethodChanger(CompilationUnitTextSelection textSelection, String newMethodName) {
        this.textSelection = textSelection;
        this.newMethodName = newMethodName;
        
        this.analyzer = new ExtractAndMoveMethodAnalyzer(textSelection);
		this.executorManager = new SingleExecutionExecutorManager();
        
        this.preconditionsAreChecked = false;
    }

    public static String generateName() {
        // Concatenates "generated_" with the absolute value of a random long, giving names such as
        // generated_73190.
        return new StringBuilder().append("generated_").append(Math.abs(new Random().nextLong())).toString();
    }
    
    public void checkPreconditions() throws RefaktorAnalyzerException {
        this.analyzer.checkPreconditions();

        // Set only after the analyzer returns without throwing, so a failed check is run again on
        // the next execute.
        markAsPreconditionsChecked();
    }
    
    private void markAsPreconditionsChecked() {
        this.preconditionsAreChecked = true;
    }

    public void execute(IProgressMonitor monitor) throws CoreException {
        forceCheckPreconditions();

        IVariableBinding originalTarget = this.analyzer.calculateOriginalTarget();
        
        this.executorManager.setExecutor(new ExtractAndMoveMethodExecutor(this.textSelection, this.newMethodName, originalTarget));
        this.executorManager.executeChange(monitor);
    }

    private void forceCheckPreconditions() {
        if (!this.preconditionsAreChecked) {
            checkPreconditions();
        }
    }
    
    /**
     * Affects only executors built by later execute calls.
     */
    public void setNewMethodName(String newMethodName) {
        this.newMethodName = newMethodName;
    }
}
