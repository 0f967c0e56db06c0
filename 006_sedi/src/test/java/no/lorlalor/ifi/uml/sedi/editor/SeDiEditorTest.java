package no.lorlalor.ifi.uml.sedi.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.lorlalor.ifi.modeling.ModelNature;
import no.lorlalor.ifi.uml.sedi.edit.SeDiEditPartFactory;
import no.lorlalor.ifi.uml.sedi.figures.LifelineFigure;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.ModelFactory;
import no.lorlalor.ifi.uml.sedi.model.util.MessageParser;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.DestructionEvent;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The editor's parts without a workbench: a UML model and a diagram in the project's resource
 * set, the edit part factory in a GEF viewer with the editor's edit domain, and requests as the
 * palette's tools send them.
 */
public class SeDiEditorTest {

	private Shell shell;
	private ResourceSet resourceSet;
	private Model model;
	private Diagram diagram;
	private ScrollingGraphicalViewer viewer;
	private CommandStack stack;

	/** An interface whose methods answer from the given name/value pairs, else null. */
	private static <T> T stub(Class<T> type, final Object... answers) {
		InvocationHandler h = (proxy, method, args) -> {
			for (int i = 0; i < answers.length; i += 2) {
				if (answers[i].equals(method.getName())) {
					return answers[i + 1];
				}
			}
			return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		};
		return type.cast(Proxy.newProxyInstance(SeDiEditorTest.class.getClassLoader(), new Class<?>[] { type }, h));
	}

	@Before
	public void setUp() throws Exception {
		// The project holds one UML model; the editor finds it through the project's nature.
		IFile modelFile = stub(IFile.class, "getFileExtension", "uml", "getFullPath", new Path("/p/model.uml"));
		ModelNature nature = new ModelNature();
		IProject project = stub(IProject.class, "members", new IResource[] { modelFile }, "getNature", nature);
		nature.setProject(project);
		IFile diagramFile = stub(IFile.class, "getProject", project);
		IEditorPart editor = stub(IEditorPart.class, "getEditorInput", stub(IFileEditorInput.class, "getFile", diagramFile));

		resourceSet = nature.getConfiguration().getResourceSet();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("sedi", new XMIResourceFactoryImpl());
		Resource umlResource = resourceSet.createResource(URI.createPlatformResourceURI(nature.getConfiguration().getModels().get(0)));
		model = UMLFactory.eINSTANCE.createModel();
		model.setName("model");
		umlResource.getContents().add(model);
		diagram = ModelFactory.eINSTANCE.createDiagram();
		resourceSet.createResource(URI.createURI("platform:/resource/p/diagram.sedi")).getContents().add(diagram);

		shell = new Shell(Display.getDefault());
		shell.setSize(1000, 800);
		viewer = new ScrollingGraphicalViewer();
		viewer.createControl(shell);
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditDomain(new SeDiEditDomain(editor, () -> resourceSet));
		viewer.setEditPartFactory(new SeDiEditPartFactory());
		viewer.setContents(diagram);
		stack = viewer.getEditDomain().getCommandStack();
		shell.setLayout(new FillLayout());
		shell.open();
		flush();
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	private void flush() {
		viewer.flush();
		((GraphicalEditPart) viewer.getRootEditPart()).getFigure().getUpdateManager().performValidation();
		while (Display.getDefault().readAndDispatch()) {
			// run pending work
		}
	}

	/** Sends the request to the part, as a tool does, and runs the command on the stack. */
	private void perform(EditPart target, Request request) {
		Command command = target.getCommand(request);
		assertNotNull("no command for " + request.getType() + " on " + target, command);
		assertTrue(command.canExecute());
		stack.execute(command);
		flush();
	}

	private void create(EditPart target, EClass umlClass, Point location, Dimension size) {
		CreateRequest request = new CreateRequest();
		request.setFactory(new SeDiEditorToolFactory(umlClass));
		request.setLocation(location);
		request.setSize(size);
		perform(target, request);
	}

	private void connect(EditPart source, Point from, EditPart target, Point to, CreationFactory factory) {
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setFactory(factory);
		request.setType(RequestConstants.REQ_CONNECTION_START);
		request.setSourceEditPart(source);
		request.setTargetEditPart(source);
		request.setLocation(from);
		Command start = source.getCommand(request);
		assertNotNull("no start command on " + source, start);
		request.setStartCommand(start);
		request.setType(RequestConstants.REQ_CONNECTION_END);
		request.setTargetEditPart(target);
		request.setLocation(to);
		perform(target, request);
	}

	/** A direct edit whose cell editor holds the given text, as the user typed it. */
	private DirectEditRequest directEdit(String text) {
		DirectEditRequest edit = new DirectEditRequest();
		TextCellEditor cellEditor = new TextCellEditor(shell);
		cellEditor.setValue(text);
		edit.setCellEditor(cellEditor);
		return edit;
	}

	private EditPart partOf(Element element) {
		Object view = diagram.getViewFor(element);
		assertNotNull("no view of " + element, view);
		EditPart part = (EditPart) viewer.getEditPartRegistry().get(view);
		assertNotNull("no edit part of " + element, part);
		return part;
	}

	private Point absoluteCentre(EditPart part) {
		Rectangle r = ((GraphicalEditPart) part).getFigure().getBounds().getCopy();
		((GraphicalEditPart) part).getFigure().translateToAbsolute(r);
		return r.getCenter();
	}

	@Test
	public void createsAnInteractionLifelinesAMessageAndACombinedFragmentAndUndoesThem() {
		// the interaction: the frame tool on the diagram
		create(viewer.getContents(), UMLPackage.Literals.INTERACTION, new Point(20, 20), new Dimension(600, 500));
		assertEquals(1, diagram.getInteractions().size());
		Interaction interaction = diagram.getInteractions().get(0);
		assertTrue(model.allOwnedElements().contains(interaction));
		EditPart frame = partOf(interaction);

		// two lifelines: the lifeline tool in the frame
		create(frame, UMLPackage.Literals.LIFELINE, new Point(100, 80), null);
		create(frame, UMLPackage.Literals.LIFELINE, new Point(350, 80), null);
		assertEquals(2, interaction.getLifelines().size());
		Lifeline a = interaction.getLifelines().get(0);
		Lifeline b = interaction.getLifelines().get(1);
		EditPart partA = partOf(a);
		EditPart partB = partOf(b);

		// a call from the first to the second
		Point fromA = absoluteCentre(partA);
		Point toB = absoluteCentre(partB);
		connect(partA, fromA, partB, new Point(toB.x, fromA.y),
				new SeDiEditorLinkFactory(UMLPackage.Literals.MESSAGE, MessageSort.SYNCH_CALL_LITERAL));
		assertEquals(1, interaction.getMessages().size());
		Message message = interaction.getMessages().get(0);
		assertEquals(MessageSort.SYNCH_CALL_LITERAL, message.getMessageSort());
		assertTrue(a.getCoveredBys().contains(message.getSendEvent()));
		assertTrue(b.getCoveredBys().contains(message.getReceiveEvent()));
		partOf(message);

		// renaming the message by direct edit parses its signature and finds the signal
		Signal deposit = (Signal) model.createOwnedType("deposit", UMLPackage.Literals.SIGNAL);
		DirectEditRequest edit = new DirectEditRequest();
		TextCellEditor cellEditor = new TextCellEditor(shell);
		cellEditor.setValue("deposit(amount, 10)");
		edit.setCellEditor(cellEditor);
		perform(partOf(message), edit);
		assertEquals("deposit", message.getName());
		assertEquals(deposit, message.getSignature());
		assertEquals("deposit(amount, 10)", MessageParser.formatForEdit(message));
		stack.undo();
		assertNull(message.getSignature());
		assertTrue(message.getArguments().isEmpty());
		stack.redo();
		assertEquals(deposit, message.getSignature());

		// a combined fragment over both lifelines, below the message
		Point below = absoluteCentre(partA).getTranslated(-30, 80);
		create(frame, UMLPackage.Literals.COMBINED_FRAGMENT, below, new Dimension(330, 120));
		CombinedFragment fragment = null;
		for (Object f : interaction.getFragments()) {
			if (f instanceof CombinedFragment) {
				fragment = (CombinedFragment) f;
			}
		}
		assertNotNull(fragment);
		assertEquals(1, fragment.getOperands().size());
		EditPart cf = partOf(fragment);

		// a separator across it gives a second operand
		Rectangle cfBounds = ((GraphicalEditPart) cf).getFigure().getBounds().getCopy();
		((GraphicalEditPart) cf).getFigure().translateToAbsolute(cfBounds);
		int y = cfBounds.y + cfBounds.height / 2;
		connect(cf, new Point(cfBounds.x + 1, y), cf, new Point(cfBounds.right() - 1, y),
				new SeDiEditorLinkFactory(UMLPackage.Literals.INTERACTION_OPERAND));
		assertEquals(2, fragment.getOperands().size());
		partOf(fragment.getOperands().get(1));

		// undo takes each step back, and the viewer drops the parts of what is gone (the
		// workbench's job then drops their views from the diagram)
		Object[] views = { diagram.getViewFor(interaction), diagram.getViewFor(a), diagram.getViewFor(b),
				diagram.getViewFor(message), diagram.getViewFor(fragment), diagram.getViewFor(fragment.getOperands().get(1)) };
		stack.undo();
		assertEquals(1, fragment.getOperands().size());
		stack.undo();
		assertNull(fragment.getOwner());
		stack.undo();
		assertNull(message.getSignature());
		stack.undo();
		assertTrue(interaction.getMessages().isEmpty());
		assertTrue(a.getCoveredBys().isEmpty());
		stack.undo();
		stack.undo();
		assertTrue(interaction.getLifelines().isEmpty());
		stack.undo();
		assertTrue(diagram.getInteractions().isEmpty());
		assertTrue(!model.allOwnedElements().contains(interaction));
		flush();
		for (Object view : views) {
			assertNull(viewer.getEditPartRegistry().get(view));
		}
	}

	@Test
	public void aStopIsTheOccurrenceOfADestructionEvent() {
		create(viewer.getContents(), UMLPackage.Literals.INTERACTION, new Point(20, 20), new Dimension(600, 500));
		Interaction interaction = diagram.getInteractions().get(0);
		create(partOf(interaction), UMLPackage.Literals.LIFELINE, new Point(100, 80), null);
		Lifeline lifeline = interaction.getLifelines().get(0);
		create(partOf(interaction), UMLPackage.Literals.DESTRUCTION_EVENT, absoluteCentre(partOf(lifeline)), null);
		OccurrenceSpecification stop = (OccurrenceSpecification) interaction.getFragments().get(0);
		assertTrue(stop.getEvent() instanceof DestructionEvent);
		assertEquals(model, stop.getEvent().getOwner());
		assertEquals(Collections.singletonList(lifeline), stop.getCovereds());
		EditPart stopPart = partOf(stop);

		GroupRequest delete = new GroupRequest(RequestConstants.REQ_DELETE);
		delete.setEditParts(stopPart);
		DestructionEvent event = (DestructionEvent) stop.getEvent();
		perform(stopPart, delete);
		assertNull(stop.getOwner());
		assertNull(event.getOwner());
		stack.undo();
		assertEquals(interaction, stop.getOwner());
		assertEquals(event, stop.getEvent());
		assertEquals(model, event.getOwner());
	}

	@Test
	public void movingALifelineKeepsTheMarginsOfTheFragmentsThatCoverIt() {
		create(viewer.getContents(), UMLPackage.Literals.INTERACTION, new Point(20, 20), new Dimension(600, 500));
		Interaction interaction = diagram.getInteractions().get(0);
		EditPart frame = partOf(interaction);
		create(frame, UMLPackage.Literals.LIFELINE, new Point(100, 80), null);
		create(frame, UMLPackage.Literals.LIFELINE, new Point(350, 80), null);
		Lifeline b = interaction.getLifelines().get(1);
		create(frame, UMLPackage.Literals.COMBINED_FRAGMENT, absoluteCentre(partOf(interaction.getLifelines().get(0))).getTranslated(-30, 80),
				new Dimension(330, 120));
		CombinedFragment fragment = (CombinedFragment) interaction.getFragments().get(0);
		assertEquals(2, fragment.getCovereds().size());
		Rectangle before = ((GraphicalElement) diagram.getViewFor(fragment)).getBounds().getCopy();

		// the selection tool drags the second lifeline 60 to the right
		ChangeBoundsRequest move = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
		move.setEditParts(partOf(b));
		move.setMoveDelta(new Point(60, 0));
		move.setLocation(absoluteCentre(partOf(b)).getTranslated(60, 0));
		perform(partOf(b), move);
		Rectangle after = ((GraphicalElement) diagram.getViewFor(fragment)).getBounds();
		assertEquals(before.x, after.x);
		assertEquals(before.width + 60, after.width);
		stack.undo();
		assertEquals(before, ((GraphicalElement) diagram.getViewFor(fragment)).getBounds());
	}

	@Test
	public void aMessageIsRenamedInAModelWhosePackagesImportEachOther() {
		create(viewer.getContents(), UMLPackage.Literals.INTERACTION, new Point(20, 20), new Dimension(600, 500));
		Interaction interaction = diagram.getInteractions().get(0);
		create(partOf(interaction), UMLPackage.Literals.LIFELINE, new Point(100, 80), null);
		create(partOf(interaction), UMLPackage.Literals.LIFELINE, new Point(350, 80), null);
		EditPart a = partOf(interaction.getLifelines().get(0));
		EditPart b = partOf(interaction.getLifelines().get(1));
		connect(a, absoluteCentre(a), b, new Point(absoluteCentre(b).x, absoluteCentre(a).y),
				new SeDiEditorLinkFactory(UMLPackage.Literals.MESSAGE, MessageSort.SYNCH_CALL_LITERAL));
		Message message = interaction.getMessages().get(0);
		Package shared = model.createNestedPackage("shared");
		shared.createPackageImport(model);
		model.createPackageImport(shared);

		// no signal of that name: the search through the imports ends, and the message is renamed
		perform(partOf(message), directEdit("refund(amount)"));
		assertEquals("refund", message.getName());
		assertNull(message.getSignature());
	}

	@Test
	public void undoingARenameOfADecompositionGivesBackTheInteractionItReferredTo() {
		create(viewer.getContents(), UMLPackage.Literals.INTERACTION, new Point(20, 20), new Dimension(600, 500));
		Interaction interaction = diagram.getInteractions().get(0);
		create(partOf(interaction), UMLPackage.Literals.LIFELINE, new Point(100, 80), null);
		Lifeline lifeline = interaction.getLifelines().get(0);
		renameDecomposition(lifeline, "Billing");
		Interaction billing = lifeline.getDecomposedAs().getRefersTo();

		// no interaction has the new name: one is made and referred to, and undo takes it back
		renameDecomposition(lifeline, "Shipping");
		Interaction shipping = lifeline.getDecomposedAs().getRefersTo();
		assertEquals("Shipping", shipping.getName());
		stack.undo();
		assertEquals(billing, lifeline.getDecomposedAs().getRefersTo());
		assertEquals("Billing", billing.getName());
		assertNull(shipping.getOwner());
	}

	private void renameDecomposition(Lifeline lifeline, String name) {
		DirectEditRequest edit = directEdit(name);
		edit.getExtendedData().put("target", Integer.valueOf(LifelineFigure.TARGET_REF));
		perform(partOf(lifeline), edit);
	}

	@Test
	public void undoingAMoveIntoAnOperandPutsTheFragmentBackInItsPlace() {
		create(viewer.getContents(), UMLPackage.Literals.INTERACTION, new Point(20, 20), new Dimension(600, 600));
		Interaction interaction = diagram.getInteractions().get(0);
		create(partOf(interaction), UMLPackage.Literals.LIFELINE, new Point(100, 80), null);
		create(partOf(interaction), UMLPackage.Literals.LIFELINE, new Point(350, 80), null);
		Point centre = absoluteCentre(partOf(interaction.getLifelines().get(0)));
		create(partOf(interaction), UMLPackage.Literals.COMBINED_FRAGMENT, centre.getTranslated(-30, -200), new Dimension(330, 60));
		create(partOf(interaction), UMLPackage.Literals.COMBINED_FRAGMENT, centre.getTranslated(-40, -40), new Dimension(350, 220));
		CombinedFragment first = (CombinedFragment) interaction.getFragments().get(0);
		List<InteractionFragment> before = new ArrayList<InteractionFragment>(interaction.getFragments());

		// the selection tool drags the first fragment down into the operand of the second
		ChangeBoundsRequest move = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
		move.setEditParts(partOf(first));
		move.setMoveDelta(new Point(0, 240));
		move.setLocation(absoluteCentre(partOf(first)).getTranslated(0, 240));
		perform(partOf(first), move);
		assertTrue(first.getOwner() instanceof InteractionOperand);
		stack.undo();
		assertEquals(before, interaction.getFragments());
	}

	@Test
	public void anUnnamedInteractionOpensForRenamingWithAnEmptyText() {
		create(viewer.getContents(), UMLPackage.Literals.INTERACTION, new Point(20, 20), new Dimension(600, 500));
		Interaction interaction = diagram.getInteractions().get(0);
		interaction.setName(null);
		flush();
		Control[] before = ((Composite) viewer.getControl()).getChildren();
		partOf(interaction).performRequest(new Request(RequestConstants.REQ_DIRECT_EDIT));
		Control[] after = ((Composite) viewer.getControl()).getChildren();
		assertEquals("", ((Text) after[after.length - 1]).getText());
		assertEquals(before.length + 1, after.length);
	}

	@Test
	public void undoingTheRenameOfAnInteractionUseTakesBackTheInteractionItMade() {
		create(viewer.getContents(), UMLPackage.Literals.INTERACTION, new Point(20, 20), new Dimension(600, 500));
		Interaction interaction = diagram.getInteractions().get(0);
		create(partOf(interaction), UMLPackage.Literals.LIFELINE, new Point(100, 80), null);
		create(partOf(interaction), UMLPackage.Literals.INTERACTION_USE,
				absoluteCentre(partOf(interaction.getLifelines().get(0))).getTranslated(-40, 40), new Dimension(150, 40));
		InteractionUse use = (InteractionUse) interaction.getFragments().get(0);
		Interaction referred = use.getRefersTo();
		perform(partOf(use), directEdit("Withdraw"));
		Interaction withdraw = use.getRefersTo();
		assertEquals("Withdraw", withdraw.getName());
		assertEquals(interaction.getOwner(), withdraw.getOwner());
		stack.undo();
		assertEquals(referred, use.getRefersTo());
		assertNull(withdraw.getOwner());
	}
}
