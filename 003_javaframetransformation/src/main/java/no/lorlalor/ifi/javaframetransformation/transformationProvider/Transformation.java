/*
 * Runs the UML-to-JavaFrame transformation. setup registers an init rule, an import-organizing
 * final rule and UML rules keyed by metaclass on a UMLKindTransform, and execute then runs them
 * through RootTransform. Rules record warnings in JavaFrameTool and output in OutputTool, which
 * are static and shared. execute resets both after each run so the next run starts empty.
 */
package no.lorlalor.ifi.javaframetransformation.transformationProvider;

import no.lorlalor.ifi.javaframetransformation.JavaFramePlugin;
import no.lorlalor.ifi.javaframetransformation.exceptions.JavaFrameException;
import no.lorlalor.ifi.javaframetransformation.rules.ClassRule;
import no.lorlalor.ifi.javaframetransformation.rules.CompositeRule;
import no.lorlalor.ifi.javaframetransformation.rules.InitTransform;
import no.lorlalor.ifi.javaframetransformation.rules.MediatorRule;
import no.lorlalor.ifi.javaframetransformation.rules.MessageRule;
import no.lorlalor.ifi.javaframetransformation.rules.OrganizeImportsRule;
import no.lorlalor.ifi.javaframetransformation.rules.RegionRule;
import no.lorlalor.ifi.javaframetransformation.rules.StateMachineRule;
import no.lorlalor.ifi.javaframetransformation.rules.StateRule;
import no.lorlalor.ifi.javaframetransformation.tools.JavaFrameTool;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.uml.transform.ITransformContext;
import no.lorlalor.ifi.uml.transform.ITransformationDescriptor;
import no.lorlalor.ifi.uml.transform.RootTransform;
import no.lorlalor.ifi.uml.transform.TransformException;
import no.lorlalor.ifi.uml.transform.UMLKindTransform;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.uml.UMLPackage;

public class Transformation extends RootTransform {
	
	/**
	 * Unlike the descriptor constructor, this one does not call setup, so no rules are registered
	 * here.
	 */
	public Transformation() {
		
	}
	
	public Transformation(ITransformationDescriptor td) {
		super(td);
		// Runs after super(td) because setup builds its UMLKindTransform from
		// getTransformationDescriptor().
		setup();
	}
	
	public void setup() {
		UMLKindTransform ut  = new UMLKindTransform(getTransformationDescriptor());
		initialize(ut, false);
		setupInitialize();
		setupFinalize();
		addUMLRules(ut);
	}
	
	private void setupInitialize() {
		// Initialize rule
		addToInit(new InitTransform(
				"javaframe.transformation.rules.inittransform", 
				"InitTransform" 
		));
	}
	
	private void setupFinalize() {
		// Finalize rule
		addToFinal(new OrganizeImportsRule(
				"javaframe.transformation.rules.organizeimportsrule", 
				"OrganizeImports" 
		));
	}
	
	/**
	 * The Class metaclass gets three rules, Composite, Mediator and Class, in that order. The
	 * other metaclasses get one rule each.
	 */
	private void addUMLRules(UMLKindTransform ut) {
		// UML rules
		ut.addByKind(UMLPackage.eINSTANCE.getClass_(), new CompositeRule(
				"javaframe.transformation.rules.compositerule",
				"Composite"
		));
		ut.addByKind(UMLPackage.eINSTANCE.getStateMachine(), new StateMachineRule(
				"javaframe.transformation.rules.statemachinerule",
				"StateMachine"
		));
		ut.addByKind(UMLPackage.eINSTANCE.getClass_(), new MediatorRule(
				"javaframe.transformation.rules.mediatorrule",
				"Mediator"
		));
		ut.addByKind(UMLPackage.eINSTANCE.getRegion(), new RegionRule(
				"javaframe.transformation.rules.regionrule", 
				"Region" 
		));
		ut.addByKind(UMLPackage.eINSTANCE.getSignal(), new MessageRule(
				"javaframe.transformation.rules.messagerule", 
				"Message"
		));
		ut.addByKind(UMLPackage.eINSTANCE.getState(), new StateRule(
				"javaframe.transformation.rules.staterule", 
				"State"
		));
		
		// This rule is added last
		ut.addByKind(UMLPackage.eINSTANCE.getClass_(), new ClassRule(
				"javaframe.transformation.rules.classrule", 
				"Class"
		));
	}
	
	@Override
	public void execute(ITransformContext context) throws Exception {
		
		// Get the current shell to open a popup
		Shell shell = JavaFramePlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
		
		try {
			// A failing rule reaches this point as a TransformException, and its cause decides
			// whether the run is reported or rethrown.
			super.execute(context);
		} catch (TransformException te) {
			// Find the exception that caused the transformation to crash
			Throwable jfe = te.getCause();
			// Clean up the current output
			OutputTool.cleanUp();
			// Only JavaFrameExceptions are handled, others are rethrown
			if (!(jfe instanceof JavaFrameException)) {
				// The rethrow skips showWarnings and cleanUp below, so warnings are cleared here.
				// OutputTool was already cleaned up above.
				JavaFrameTool.clearWarnings();
				throw te;
			} else {
				// Gets the contained status
				IStatus status = ((JavaFrameException)jfe).getStatus();
				// Open a popup showing the status
				ErrorDialog.openError(shell, "Error", "Transformation execution aborted", status);
			}
				
		}
		
		// Show any warnings
		JavaFrameTool.showWarnings();
		// A handled JavaFrameException falls through to here, so warnings from an aborted run are
		// still shown. They are then cleared along with OutputTool's imports.
		cleanUp();
	}
	
	/**
	 * Clean up tools and other things that carries "state",
	 * such as warnings and imports.
	 */
	private void cleanUp() {
		// Clears after showWarnings, so a warning is shown once and never carries over to the next
		// execute.
		JavaFrameTool.clearWarnings();
		OutputTool.cleanUp();
	}
	
}
