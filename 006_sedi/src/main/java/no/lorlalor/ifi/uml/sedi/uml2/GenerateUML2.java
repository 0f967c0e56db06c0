/*
 * Converts a sequence diagram open in a SeDi editor into a UML2 model and saves it next to the
 * diagram as a .uml2 file. generateUML2 drives one run. It splits the frame's children into
 * lifelines, combined fragments and other parts. It turns each lifeline into a class, a
 * collaboration property and a UML2 lifeline, gathers messages from their sources, and files parts
 * into the innermost enclosing combined fragment by geometry. It then builds UML2 fragments from
 * top to bottom by y coordinate. All steps share the instance fields, above all uml2Elements,
 * which maps each diagram part to its UML2 counterpart; messages aimed at a fragment not yet built
 * are queued and given gates by fixRef once the fragments exist.
 */
package no.lorlalor.ifi.uml.sedi.uml2;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import no.lorlalor.ifi.uml.sedi.SeDiEditor;
import no.lorlalor.ifi.uml.sedi.model.AMessage;
import no.lorlalor.ifi.uml.sedi.model.CF;
import no.lorlalor.ifi.uml.sedi.model.CMessage;
import no.lorlalor.ifi.uml.sedi.model.Continuation;
import no.lorlalor.ifi.uml.sedi.model.Coregion;
import no.lorlalor.ifi.uml.sedi.model.EO;
import no.lorlalor.ifi.uml.sedi.model.Frame;
import no.lorlalor.ifi.uml.sedi.model.IO;
import no.lorlalor.ifi.uml.sedi.model.Lifeline;
import no.lorlalor.ifi.uml.sedi.model.RMessage;
import no.lorlalor.ifi.uml.sedi.model.SeDiSubpart;
import no.lorlalor.ifi.uml.sedi.model.Separator;
import no.lorlalor.ifi.uml.sedi.model.Terminate;

import org.eclipse.core.resources.IFile;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.Resource.Factory.Registry;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.uml2.Collaboration;
import org.eclipse.uml2.CombinedFragment;
import org.eclipse.uml2.EventOccurrence;
import org.eclipse.uml2.ExecutionOccurrence;
import org.eclipse.uml2.Gate;
import org.eclipse.uml2.Interaction;
import org.eclipse.uml2.InteractionOccurrence;
import org.eclipse.uml2.InteractionOperand;
import org.eclipse.uml2.InteractionOperator;
import org.eclipse.uml2.Message;
import org.eclipse.uml2.MessageSort;
import org.eclipse.uml2.Model;
import org.eclipse.uml2.Operation;
import org.eclipse.uml2.Property;
import org.eclipse.uml2.Signal;
import org.eclipse.uml2.Stop;
import org.eclipse.uml2.UML2Factory;
import org.eclipse.uml2.UML2Package;
import org.eclipse.uml2.util.UML2Resource;

/**
 * Holds the working state of a conversion in instance fields that generateUML2 fills and does not
 * clear, so the lists only make sense for a single run; err, used by save, comes from DebugUML2.
 */
public class GenerateUML2 extends DebugUML2{
	/**
	 * The root model, its one collaboration and the interaction built from the frame; every class,
	 * signal, property, lifeline and fragment created here ends up under one of these three.
	 */
	Model model;
	Collaboration collaboration;
	Interaction interaction;
	/**
	 * Every class and property that createLifelines returns is appended here in lifeline order,
	 * including ones reused from the model.
	 */
	List classes = new ArrayList();
	List properties = new ArrayList();
	/**
	 * Maps each diagram part (lifeline, message, CF, IO, EO, terminate, continuation) to the UML2
	 * element made for it; covered-lifeline lists, send and receive events, and fixRef all depend
	 * on these lookups.
	 */
	HashMap uml2Elements = new HashMap();
	/**
	 * Diagram lifelines sorted left to right by x, so every covered-lifeline list built from it is
	 * ordered left to right too.
	 */
	List listOfLifelines = new ArrayList();
	/**
	 * Starts as all combined fragments of the frame; after findCFElements it keeps only those not
	 * nested inside another CF.
	 */
	List listOfCF = new ArrayList();
	/**
	 * Frame children that are neither lifelines nor CFs; messages are appended later, and parts
	 * that fall inside a CF are moved out of it.
	 */
	List otherElements = new ArrayList();
	/**
	 * Messages collected from the source connections of lifelines, IOs, CFs and the frame, in that
	 * order.
	 */
	List listOfMessages = new ArrayList();
	//Messages whose target had no UML2 element at the time
	//the message was created
	List noReference = new ArrayList();
	/**
	 * For each queued UML2 message, the diagram IO or CF that was its target, read back by fixRef.
	 */
	HashMap referenceFixer = new HashMap();
	/**
	 * Cleared when saving fails, which turns generateUML2's result into -1.
	 */
	boolean valid = true;
	
	private Model createModel(String name){
		Model model = UML2Factory.eINSTANCE.createModel();
		model.setName(name);
		return model;
	}

	/**
	 * Returns 1 after a successful save and -1 otherwise: when the diagram's top level is not
	 * exactly one Frame, when saving failed, or when the file extension is not sd2.
	 */
	public int generateUML2(SeDiEditor editor) {
		registerResourceFactories();
		IFile file = ((IFileEditorInput)editor.getEditorInput()).getFile();
		//model name
		String name = file.getName();
		// Strips the extension plus its dot from the file name, e.g. "order.sd2" has extension
		// "sd2", so the model is named "order".
		String ext = file.getFileExtension();
		String modelName;
		if (ext == null)
			modelName = name;
		else
			modelName = name.substring(0,name.length()-(ext.length()+1));
		model = createModel(modelName);
		collaboration = createCollaboration(model);
		//get elements from diagram
		List children = editor.getDiagram().getAllChildren();
		// The whole conversion rests on a single enclosing Frame; any other top-level layout is
		// rejected before any interaction is made.
		if (children.size()!=1 || !(children.get(0) instanceof Frame))
			return -1; 

		Frame frame = (Frame)children.get(0);
		// The order matters: findCombinedFragments must run before findMessages, which reads
		// listOfCF. createLifelines must run before anything that looks up UML2 lifelines in
		// uml2Elements.
		interaction = createInteraction(collaboration,frame);
		otherElements = findLifelines(frame);
		otherElements = findCombinedFragments(otherElements);
		createLifelines();
		findMessages(frame);
		/*
		 * InteractionOperand will have messages as a List
		 * CFs has a list of messages in sedi
		 * The messages will not be added to CF in sedi,
		 * they are stored in a list, there is a method
		 * that will return a list of all the CF-childs
		 * and take the smallest CF and start there
		 * and take all messages, operands and lifelines that 
		 * are inside the CF and add them to the CF.
		 */
		for (int i=0;i<listOfMessages.size();i++)
			otherElements.add(listOfMessages.get(i));
		// Messages were added to otherElements first so that findCFElements also moves those lying
		// inside a CF into that CF.
		findCFElements();
		// Only outermost CFs remain in listOfCF now; they rejoin the top-level elements, and their
		// nested content is built later through createOperands.
		for (int i=0;i<listOfCF.size();i++)
			otherElements.add(listOfCF.get(i));

		//sortering her
		otherElements = sortList(otherElements,true);
		// otherElements was just sorted by y (sorting consumes the old list), so fragments are
		// built top to bottom; a message whose target CF or IO lies lower is built first and gets
		// queued.
		createElements(otherElements);
		
		// Must follow createElements, because only then do the queued targets have UML2 elements
		// to put gates on.
		fixRef();
		
		if (!valid)
			return -1;
		
		// The model is built for any extension but written only for sd2 files.
		if("sd2".equals(file.getFileExtension())){
			// The output path is the file's location with its extension replaced, e.g.
			// "/work/order.sd2" becomes "/work/order" and then "/work/order.uml2".
			String filePath = file.getLocation().toOSString();
			if (ext != null)
				filePath = filePath.substring(0,filePath.length()-(ext.length()+1));
			URI paths = URI.createFileURI(filePath);
			paths = paths.appendFileExtension("uml2");
			save(model, paths);
			// save may have cleared valid, so it is checked again after writing.
			return valid ? 1 : -1;
		}
		return -1;
	}
	
	/**
	 * Gives the messages whose target combined fragment or
	 * interaction occurrence did not exist yet when the message
	 * was created a gate on that target as receive event
	 */
	private void fixRef(){
		// Message m, Identifies the reference you have to fix
		Message m;
		
		// Looks up the target recorded by createMessage, now built, and adds a new gate on it as
		// the message's receive event; a CF gets a cfragment gate and an IO an actual gate.
		for (int i=0;i<noReference.size();i++){
			m = (Message)noReference.get(i);
			Object part = referenceFixer.get(m);
			if (part instanceof CF){
				CombinedFragment uml2cf = (CombinedFragment)uml2Elements.get(part);
				Gate g = uml2cf.createCfragmentGate(UML2Package.eINSTANCE.getGate());
				m.setReceiveEvent(g);
			}
			else if (part instanceof IO){
				InteractionOccurrence uml2io = (InteractionOccurrence)uml2Elements.get(part);
				Gate g = uml2io.createActualGate(UML2Package.eINSTANCE.getGate());
				m.setReceiveEvent(g);
			}
		}
	}

	private void createElements(List elementList){
		SeDiSubpart tmp;
		// Consumes the list from the front, dispatching on runtime type; a part of any other type
		// is simply dropped, so the list is empty on return.
		while (elementList.size()>0){
			tmp = (SeDiSubpart)elementList.get(0);
			//generate Message
			if (tmp instanceof no.lorlalor.ifi.uml.sedi.model.Message)
				createMessage((no.lorlalor.ifi.uml.sedi.model.Message)tmp,interaction);
			//generate InteractionOccurrence
			else if (tmp instanceof IO)
				createIO((IO)tmp,interaction);
			//generate CombinedFragment
			else if (tmp instanceof CF)
				createCF((CF)tmp,interaction);
			//generate Continuation
			else if (tmp instanceof Continuation)
				createContinuation((Continuation)tmp,interaction);
			//generate Termination/Stop
			else if (tmp instanceof Terminate)
				createTermination((Terminate)tmp,interaction);
			//generate Coregion
			else if (tmp instanceof Coregion)
				createCoregion((Coregion)tmp,interaction);
			//generate EO consisting of two EventOccurrence
			//and ExecutionOccurrence
			else if (tmp instanceof EO)
				createEO((EO)tmp,interaction);
			
			elementList.remove(tmp);
		}		
	}

	private void createEO(EO eo, Interaction owner){
		// The fragment is created before the covered check, so an EO that covers no lifeline
		// leaves a bare ExecutionOccurrence with no events that is not registered in uml2Elements.
		ExecutionOccurrence uml2eo = (ExecutionOccurrence)owner.createFragment(UML2Package.eINSTANCE.getExecutionOccurrence());
		List coveredLifelines = findCoveredLifelines(eo);
		List cover = uml2eo.getCovereds();
		if (coveredLifelines.size()<1)
			return;
		for (int i=0;i<coveredLifelines.size();i++){
			cover.add(uml2Elements.get(coveredLifelines.get(i)));
		}

		// Start and finish events go on the first covered lifeline, which is the leftmost because
		// listOfLifelines is sorted by x.
		EventOccurrence e1 = (EventOccurrence)owner.createFragment(UML2Package.eINSTANCE.getEventOccurrence());
		uml2eo.setStart(e1);
		cover = e1.getCovereds();
		cover.add(uml2Elements.get(coveredLifelines.get(0)));

		EventOccurrence e2 = (EventOccurrence)owner.createFragment(UML2Package.eINSTANCE.getEventOccurrence());
		uml2eo.setFinish(e2);
		cover = e2.getCovereds();
		cover.add(uml2Elements.get(coveredLifelines.get(0)));

		uml2Elements.put(eo, uml2eo);
	}
	
	/* Coregions are not translated to UML2 */
	private void createCoregion(Coregion coregion, Interaction owner){
		return;
	}
	
	private void createTermination(Terminate terminate, Interaction owner){
		// A Stop covering every lifeline whose centre lies within the Terminate's horizontal span.
		Stop stop = (Stop)owner.createFragment(UML2Package.eINSTANCE.getStop());
		
		List coveredLifelines = findCoveredLifelines(terminate);
		List cover = stop.getCovereds();
		
		for (int i=0;i<coveredLifelines.size();i++){
			cover.add(uml2Elements.get(coveredLifelines.get(i)));
		}

		uml2Elements.put(terminate, stop);
	}
	
	private void createContinuation(Continuation continuation, Interaction owner){
		// The UML2 continuation takes its name from the diagram text and covers the lifelines
		// found under it.
		org.eclipse.uml2.Continuation c = (org.eclipse.uml2.Continuation)owner.createFragment(UML2Package.eINSTANCE.getContinuation());
		
		List coveredLifelines = findCoveredLifelines(continuation);
		List cover = c.getCovereds();
		
		for (int i=0;i<coveredLifelines.size();i++){
			cover.add(uml2Elements.get(coveredLifelines.get(i)));
		}

		c.setName(continuation.getText());
		
		uml2Elements.put(continuation, c);
	}
	
	private void createCF(CF cf, Interaction owner) {
		CombinedFragment uml2cf = (CombinedFragment)owner.createFragment(UML2Package.eINSTANCE.getCombinedFragment());
		// Registered before its operands are built, so messages inside this CF that target the CF
		// itself get a gate directly instead of being queued.
		uml2Elements.put(cf, uml2cf);
		
		// Set covereds
		List coveredLifelines = findCoveredLifelines(cf);
		List covereds = uml2cf.getCovereds();
		for (int i=0;i<coveredLifelines.size();i++){
			covereds.add(uml2Elements.get(coveredLifelines.get(i)));
		}
		
		// Operator is chosen from the CF's label text by setRightOperator.
		setRightOperator(uml2cf,cf.getText());
		
		// Operands cover the same lifelines as the CF; the list is passed along instead of being
		// recomputed.
		createOperands(uml2cf,cf,coveredLifelines);		
	}
	
	private void createOperands(CombinedFragment uml2cf,CF cf, List coveredLifelines){
		// findOperands returns a fresh list, so sorting it by y, which empties its input, leaves
		// the CF untouched.
		List sep = sortList(findOperands(cf), true);
		
		// Children sorted by y so each operand creates its content top to bottom; sortList empties
		// the list it is given.
		List children = sortList(cf.getAllChildren(),true);
		
		// n separators split the CF into n + 1 operands; with no separator the CF gets exactly one
		// operand spanning its whole height.
		for (int j=0;j<=sep.size();j++){
			InteractionOperand operand = uml2cf.createOperand(UML2Package.eINSTANCE.getInteractionOperand());
			Rectangle rect = getCFRectangle(cf, j, sep);

			createCFElements(operand,cf,rect,children);
			
			// Every operand covers the same lifelines as its CF.
			List covereds = operand.getCovereds();
			for (int i=0;i<coveredLifelines.size();i++){
				covereds.add(uml2Elements.get(coveredLifelines.get(i)));
			}
		}
		// Empties the CF's child list, which during this run held the parts that
		// addOtherElementsToCF and addCFToCF added to it.
		cf.getAllChildren().clear();
	}
	
	/**
	 * Builds the vertical band of operand j. For example, a CF at y 100 with height 200 and
	 * separators at y 150 and 220 gives operand 0 from 100 to 150 (height 50), operand 1 from 150
	 * to 220 (height 70) and operand 2 from 220 to 300 (height 80).
	 */
	private Rectangle getCFRectangle(CF cf, int j, List sep) {
		Rectangle r = new Rectangle();
		if (j == 0)
			r.setLocation(cf.getLocation());
		else
			r.setLocation(messageLocation((Separator)sep.get(j-1)));
		
		Dimension cfDim = cf.getSize();
		r.width = cfDim.width;
		
		int top, bottom;
		if (j == sep.size()) {
			top = r.y;
			bottom = cf.getLocation().y + cf.getSize().height;
		}
		else {
			top = r.y;
			bottom = messageLocation((Separator)sep.get(j)).y;
		}
		r.height = bottom - top;
		
		return r;
	}

	/**
	 * Creates every child whose y lies in the operand's band; a nested CF recurses through
	 * createCF and createOperands, while coregions and other types are skipped.
	 */
	private void createCFElements(InteractionOperand operand, CF cf, Rectangle r, List children){
		for (int i=0;i<children.size();i++){
			SeDiSubpart part = (SeDiSubpart)children.get(i);
						
			if (insideOperand(part, r)){
				if (part instanceof no.lorlalor.ifi.uml.sedi.model.Message)
					createMessage((no.lorlalor.ifi.uml.sedi.model.Message)part,operand);
				else if (part instanceof IO)
					createIO((IO)part,operand);
				else if (part instanceof CF)
					createCF((CF)part,operand);
				else if (part instanceof EO)
					createEO((EO)part,operand);
				else if (part instanceof Terminate)
					createTerminate((Terminate)part,operand);
				else if (part instanceof Continuation)
					createContinuation((Continuation)part,operand);
			}
		}		
	}

	/**
	 * Same as the interaction variant, except that the continuation is owned by the operand.
	 */
	private void createContinuation(Continuation continuation,	InteractionOperand operand) {
		org.eclipse.uml2.Continuation c = (org.eclipse.uml2.Continuation)operand.createFragment(UML2Package.eINSTANCE.getContinuation());
		
		List coveredLifelines = findCoveredLifelines(continuation);
		List cover = c.getCovereds();
		
		for (int i=0;i<coveredLifelines.size();i++){
			cover.add(uml2Elements.get(coveredLifelines.get(i)));
		}
		
		c.setName(continuation.getText());
		
		uml2Elements.put(continuation, c);
	}

	/**
	 * Operand-owned counterpart of createTermination.
	 */
	private void createTerminate(Terminate terminate, InteractionOperand operand) {
		Stop stop = (Stop)operand.createFragment(UML2Package.eINSTANCE.getStop());
		
		List coveredLifelines = findCoveredLifelines(terminate);
		List cover = stop.getCovereds();
		
		for (int i=0;i<coveredLifelines.size();i++){
			cover.add(uml2Elements.get(coveredLifelines.get(i)));
		}

		uml2Elements.put(terminate, stop);
	}

	/**
	 * Operand-owned counterpart of the interaction-level createEO, with the same early return when
	 * no lifeline is covered.
	 */
	private void createEO(EO eo, InteractionOperand operand) {
		ExecutionOccurrence uml2eo = (ExecutionOccurrence)operand.createFragment(UML2Package.eINSTANCE.getExecutionOccurrence());
		List coveredLifelines = findCoveredLifelines(eo);
		List cover = uml2eo.getCovereds();
		if (coveredLifelines.size()<1)
			return;
		for (int i=0;i<coveredLifelines.size();i++){
			cover.add(uml2Elements.get(coveredLifelines.get(i)));
		}

		EventOccurrence e1 = (EventOccurrence)operand.createFragment(UML2Package.eINSTANCE.getEventOccurrence());
		uml2eo.setStart(e1);
		cover = e1.getCovereds();
		cover.add(uml2Elements.get(coveredLifelines.get(0)));

		EventOccurrence e2 = (EventOccurrence)operand.createFragment(UML2Package.eINSTANCE.getEventOccurrence());
		uml2eo.setFinish(e2);
		cover = e2.getCovereds();
		cover.add(uml2Elements.get(coveredLifelines.get(0)));

		uml2Elements.put(eo, uml2eo);
	}

	/**
	 * Operand-owned counterpart of createCF; registering the CF before createOperands lets its own
	 * inner messages find it.
	 */
	private void createCF(CF cf, InteractionOperand operand) {
		CombinedFragment uml2cf = (CombinedFragment)operand.createFragment(UML2Package.eINSTANCE.getCombinedFragment());
		uml2Elements.put(cf, uml2cf);
		
		// Set covereds
		List coveredLifelines = findCoveredLifelines(cf);
		List covereds = uml2cf.getCovereds();
		for (int i=0;i<coveredLifelines.size();i++){
			covereds.add(uml2Elements.get(coveredLifelines.get(i)));
		}
		
		setRightOperator(uml2cf,cf.getText());
		
		createOperands(uml2cf,cf,coveredLifelines);		
	}

	/**
	 * Registers the IO so that messages sent from it or aimed at it can put gates on it.
	 */
	private void createIO(IO io, InteractionOperand operand) {
		InteractionOccurrence occurrence = (InteractionOccurrence)operand.createFragment(UML2Package.eINSTANCE.getInteractionOccurrence());
		List coverLifelines = findCoveredLifelines(io);
		List covereds = occurrence.getCovereds();
		for (int i=0;i<coverLifelines.size();i++){
			covereds.add(uml2Elements.get(coverLifelines.get(i)));
		}
		occurrence.setName(io.getText());
		uml2Elements.put(io, occurrence);
	}

	/**
	 * Same translation as the interaction-level createMessage, but lifeline send and receive
	 * events are owned by the operand, while the Message itself is always owned by the top
	 * interaction.
	 */
	private void createMessage(no.lorlalor.ifi.uml.sedi.model.Message currMessage, InteractionOperand operand){
		Message m = interaction.createMessage(UML2Package.eINSTANCE.getMessage());
		//set Name
		m.setName(currMessage.getText());
		
		//set MessageSort
		if (currMessage instanceof AMessage){
			m.setMessageSort(MessageSort.ASYNCH_CALL_LITERAL);
			// An asynchronous message gets a Signal named after it in the model; the signature is
			// set only when this call creates that Signal, not when a member with the name already
			// exists.
			Object check = getOwnedMember(model,m.getName());
			if (check == null){
				Signal s = (Signal)model.createOwnedMember(UML2Package.eINSTANCE.getSignal());
				s.setName(m.getName());
				m.setSignature(s);
			}
		}
		else if (currMessage instanceof CMessage){
			// For a call message the signature is an Operation on the target's class, set further
			// down in the target branch.
			m.setMessageSort(MessageSort.SYNCH_CALL_LITERAL);
		}
		else if (currMessage instanceof RMessage) {
			// A return message is marked with a "keywords" annotation holding a "return" key, and
			// its Operation is looked up on the source's class.
			m.setMessageSort(MessageSort.SYNCH_SIGNAL_LITERAL);
			EAnnotation ea = m.createEAnnotation("keywords");
			EMap details = ea.getDetails();
			details.put("return", null);
		}
		
		/* source can be;
		 * Lifeline, IO, CF, Frame
		 */
		SeDiSubpart source = currMessage.getSource();
		if (source instanceof Lifeline){
			// A lifeline end becomes a new EventOccurrence, registered in the UML2 lifeline's
			// coveredBys.
			EventOccurrence e1 = (EventOccurrence)operand.createFragment(UML2Package.eINSTANCE.getEventOccurrence());			
			m.setSendEvent(e1);
			org.eclipse.uml2.Lifeline uml2l1 = (org.eclipse.uml2.Lifeline)uml2Elements.get(source);
			List coveredBy1 = uml2l1.getCoveredBys();
			coveredBy1.add(e1);
			
			if (currMessage instanceof RMessage){
				// The lifeline's represented Property is typed by the class createLifelines made,
				// so the Operation lands on that class unless one with this name already exists.
				Property p = (Property)uml2l1.getRepresents();
				org.eclipse.uml2.Class c = (org.eclipse.uml2.Class)p.getType();
				Object check = c.getOwnedOperation(currMessage.getText());
				if (check == null){
					Operation o = c.createOwnedOperation(UML2Package.eINSTANCE.getOperation());
					o.setName(currMessage.getText());
					m.setSignature(o);
				}
			}
		}
		else if (source instanceof IO){
			// Leaving an IO, CF or the frame uses a gate instead of an event: an actual gate, a
			// cfragment gate or a formal gate on the interaction.
			InteractionOccurrence uml2io = (InteractionOccurrence)uml2Elements.get(source);
			Gate g = uml2io.createActualGate(UML2Package.eINSTANCE.getGate());
			m.setSendEvent(g);
		}
		else if (source instanceof CF){
			CombinedFragment uml2cf = (CombinedFragment)uml2Elements.get(source);
			Gate g = uml2cf.createCfragmentGate(UML2Package.eINSTANCE.getGate());
			m.setSendEvent(g);
		}
		else if (source instanceof Frame){
			Gate g = interaction.createFormalGate(UML2Package.eINSTANCE.getGate());
			m.setSendEvent(g);
		}
		
		SeDiSubpart target = currMessage.getTarget();
		if (target instanceof Lifeline){
			EventOccurrence e2 = (EventOccurrence)operand.createFragment(UML2Package.eINSTANCE.getEventOccurrence());			
			m.setReceiveEvent(e2);
			org.eclipse.uml2.Lifeline uml2l2 = (org.eclipse.uml2.Lifeline)uml2Elements.get(target);
			List coveredBy2 = uml2l2.getCoveredBys();
			coveredBy2.add(e2);
			
			if (currMessage instanceof CMessage){
				Property p = (Property)uml2l2.getRepresents();
				org.eclipse.uml2.Class c = (org.eclipse.uml2.Class)p.getType();
				Object check = c.getOwnedOperation(currMessage.getText());
				if (check == null){
					Operation o = c.createOwnedOperation(UML2Package.eINSTANCE.getOperation());
					o.setName(currMessage.getText());
					m.setSignature(o);
				}
			}
		}
		else if (target instanceof IO){
			InteractionOccurrence uml2io = (InteractionOccurrence)uml2Elements.get(target);
			// The target IO lies lower and is not built yet; the message is queued with its target
			// so fixRef can add the receive gate later.
			if (uml2io == null){
				noReference.add(m);
				referenceFixer.put(m, target);
				// Registered even when queued, so the diagram message still maps to its UML2
				// message.
				uml2Elements.put(currMessage, m);
				return;
			}
			Gate g = uml2io.createActualGate(UML2Package.eINSTANCE.getGate());
			m.setReceiveEvent(g);
		}
		else if (target instanceof CF){
			CombinedFragment uml2cf = (CombinedFragment)uml2Elements.get(target);
			if (uml2cf == null){
				noReference.add(m);
				referenceFixer.put(m, target);
				uml2Elements.put(currMessage, m);
				return;
			}
			Gate g = uml2cf.createCfragmentGate(UML2Package.eINSTANCE.getGate());
			m.setReceiveEvent(g);
		}
		else if (target instanceof Frame){
			Gate g = interaction.createFormalGate(UML2Package.eINSTANCE.getGate());
			m.setReceiveEvent(g);
		}
		uml2Elements.put(currMessage, m);
	}
	
	/**
	 * Separators are among a CF's source connections and so reach the child list; rejecting them
	 * here keeps them from being created as messages.
	 */
	private boolean insideOperand(SeDiSubpart part, Rectangle r){
		if (part instanceof Separator)
			return false;
		
		Point p;
		if (part instanceof no.lorlalor.ifi.uml.sedi.model.Message)
			p = messageLocation((no.lorlalor.ifi.uml.sedi.model.Message)part);
		else
			p = part.getLocation();

		// Only y is tested, inclusive at both ends of the band; a message is placed by its
		// computed anchor point, any other part by its top-left corner.
		if (p.y < r.y)
			return false;
		if (p.y > r.y + r.height)
			return false;

		return true;
	}

	private List findOperands(CF cf) {
		List sep = new ArrayList();
		
		SeDiSubpart part;
		// Separators are taken from the CF's source connections, the same collection findMessages
		// reads.
		Vector separators = cf.getSourceConnections();
		Enumeration e = separators.elements();
		while (e.hasMoreElements()) {
			part = (SeDiSubpart)e.nextElement();
			if (part instanceof Separator)
				sep.add(part);
		}
		
		return sep;
	}

	//Depends on the string representation of the operators
	private void setRightOperator(CombinedFragment combinedFragment, String text) {
		
		// Matches the label case-insensitively, e.g. "ALT" and "alt" both give ALT; any other text
		// leaves the operator at its UML2 default.
		if(text.equalsIgnoreCase("seq")) {
			combinedFragment.setInteractionOperator(InteractionOperator.SEQ_LITERAL);
		} else 
		if(text.equalsIgnoreCase("alt")) {
			combinedFragment.setInteractionOperator(InteractionOperator.ALT_LITERAL);
		} else 
		if(text.equalsIgnoreCase("opt")) {
			combinedFragment.setInteractionOperator(InteractionOperator.OPT_LITERAL);
		} else 
		if(text.equalsIgnoreCase("break")) {
			combinedFragment.setInteractionOperator(InteractionOperator.BREAK_LITERAL);
		} else 
		if(text.equalsIgnoreCase("par")) {
			combinedFragment.setInteractionOperator(InteractionOperator.PAR_LITERAL);
		} else 
		if(text.equalsIgnoreCase("strict")) {
			combinedFragment.setInteractionOperator(InteractionOperator.STRICT_LITERAL);
		} else 
		if(text.equalsIgnoreCase("loop")) {
			combinedFragment.setInteractionOperator(InteractionOperator.LOOP_LITERAL);
		} else 
		if(text.equalsIgnoreCase("critical")) {
			combinedFragment.setInteractionOperator(InteractionOperator.CRITICAL_LITERAL);
		} else 
		if(text.equalsIgnoreCase("neg")) {
			combinedFragment.setInteractionOperator(InteractionOperator.NEG_LITERAL);
		} else 
		if(text.equalsIgnoreCase("assert")) {
			combinedFragment.setInteractionOperator(InteractionOperator.ASSERT_LITERAL);
		} else 
		if(text.equalsIgnoreCase("ignore")) {
			combinedFragment.setInteractionOperator(InteractionOperator.IGNORE_LITERAL);
		} else 
		if(text.equalsIgnoreCase("consider")) {
			combinedFragment.setInteractionOperator(InteractionOperator.CONSIDER_LITERAL);
		}
		
	}

	private void createMessage(no.lorlalor.ifi.uml.sedi.model.Message currMessage, Interaction owner){
		// Interaction-level variant: lifeline events and formal gates are created in the top
		// interaction; otherwise the steps match the operand version.
		Message m = owner.createMessage(UML2Package.eINSTANCE.getMessage());
		//set Name
		m.setName(currMessage.getText());
		
		//set MessageSort
		if (currMessage instanceof AMessage){
			// A Signal is created only when the model has no owned member with this name yet, and
			// only then is it set as the signature.
			m.setMessageSort(MessageSort.ASYNCH_CALL_LITERAL);
			Object check = getOwnedMember(model,m.getName());
			if (check == null){
				Signal s = (Signal)model.createOwnedMember(UML2Package.eINSTANCE.getSignal());
				s.setName(m.getName());
				m.setSignature(s);
			}
		}
		else if (currMessage instanceof CMessage){
			m.setMessageSort(MessageSort.SYNCH_CALL_LITERAL);
		}
		else if (currMessage instanceof RMessage) {
			m.setMessageSort(MessageSort.SYNCH_SIGNAL_LITERAL);
			EAnnotation ea = m.createEAnnotation("keywords");
			EMap details = ea.getDetails();
			details.put("return", null);
		}
		
		/* source can be;
		 * Lifeline, IO, CF, Frame
		 */
		SeDiSubpart source = currMessage.getSource();
		if (source instanceof Lifeline){
			// Lifeline source: a new EventOccurrence is the send event and joins the lifeline's
			// coveredBys; a return message also gets an Operation on the source's class.
			EventOccurrence e1 = (EventOccurrence)owner.createFragment(UML2Package.eINSTANCE.getEventOccurrence());			
			m.setSendEvent(e1);
			org.eclipse.uml2.Lifeline uml2l1 = (org.eclipse.uml2.Lifeline)uml2Elements.get(source);
			List coveredBy1 = uml2l1.getCoveredBys();
			coveredBy1.add(e1);
			
			if (currMessage instanceof RMessage){
				Property p = (Property)uml2l1.getRepresents();
				org.eclipse.uml2.Class c = (org.eclipse.uml2.Class)p.getType();
				Object check = c.getOwnedOperation(currMessage.getText());
				if (check == null){
					Operation o = c.createOwnedOperation(UML2Package.eINSTANCE.getOperation());
					o.setName(currMessage.getText());
					m.setSignature(o);
				}
			}
		}
		else if (source instanceof IO){
			InteractionOccurrence uml2io = (InteractionOccurrence)uml2Elements.get(source);
			Gate g = uml2io.createActualGate(UML2Package.eINSTANCE.getGate());
			m.setSendEvent(g);
		}
		else if (source instanceof CF){
			CombinedFragment uml2cf = (CombinedFragment)uml2Elements.get(source);
			Gate g = uml2cf.createCfragmentGate(UML2Package.eINSTANCE.getGate());
			m.setSendEvent(g);
		}
		else if (source instanceof Frame){
			Gate g = interaction.createFormalGate(UML2Package.eINSTANCE.getGate());
			m.setSendEvent(g);
		}
		
		SeDiSubpart target = currMessage.getTarget();
		if (target instanceof Lifeline){
			// Lifeline target: the receive event is a new EventOccurrence, and a call message gets
			// an Operation on the target's class if none has this name.
			EventOccurrence e2 = (EventOccurrence)owner.createFragment(UML2Package.eINSTANCE.getEventOccurrence());			
			m.setReceiveEvent(e2);
			org.eclipse.uml2.Lifeline uml2l2 = (org.eclipse.uml2.Lifeline)uml2Elements.get(target);
			List coveredBy2 = uml2l2.getCoveredBys();
			coveredBy2.add(e2);
			
			if (currMessage instanceof CMessage){
				Property p = (Property)uml2l2.getRepresents();
				org.eclipse.uml2.Class c = (org.eclipse.uml2.Class)p.getType();
				Object check = c.getOwnedOperation(currMessage.getText());
				if (check == null){
					Operation o = c.createOwnedOperation(UML2Package.eINSTANCE.getOperation());
					o.setName(currMessage.getText());
					m.setSignature(o);
				}
			}
		}
		else if (target instanceof IO){
			InteractionOccurrence uml2io = (InteractionOccurrence)uml2Elements.get(target);
			// The IO or CF target is not built yet because it lies lower; queue it for fixRef and
			// stop, leaving the receive event unset for now.
			if (uml2io == null){
				noReference.add(m);
				referenceFixer.put(m, target);
				uml2Elements.put(currMessage, m);
				return;
			}
			Gate g = uml2io.createActualGate(UML2Package.eINSTANCE.getGate());
			m.setReceiveEvent(g);
		}
		else if (target instanceof CF){
			CombinedFragment uml2cf = (CombinedFragment)uml2Elements.get(target);
			if (uml2cf == null){
				noReference.add(m);
				referenceFixer.put(m, target);
				uml2Elements.put(currMessage, m);
				return;
			}
			Gate g = uml2cf.createCfragmentGate(UML2Package.eINSTANCE.getGate());
			m.setReceiveEvent(g);
		}
		else if (target instanceof Frame){
			Gate g = interaction.createFormalGate(UML2Package.eINSTANCE.getGate());
			m.setReceiveEvent(g);
		}
		uml2Elements.put(currMessage, m);
	}
	
	private void createIO(IO io, Interaction owner) {
		InteractionOccurrence occurrence = (InteractionOccurrence)owner.createFragment(UML2Package.eINSTANCE.getInteractionOccurrence());
		List coverLifelines = findCoveredLifelines(io);
		List covereds = occurrence.getCovereds();
		for (int i=0;i<coverLifelines.size();i++){
			covereds.add(uml2Elements.get(coverLifelines.get(i)));
		}
		occurrence.setName(io.getText());
		uml2Elements.put(io, occurrence);
	}

	private void createLifelines(){
		// Each lifeline, taken left to right, yields a class, a collaboration property typed by
		// it, and a UML2 lifeline representing the property; the last is registered for every
		// later lookup.
		for (int i=0;i<listOfLifelines.size();i++){
			Lifeline currLifeline = (Lifeline)listOfLifelines.get(i);
			
			//Create the class
			org.eclipse.uml2.Class currClass = createClass(model,currLifeline);
			classes.add(currClass);
			
			//Create the assotiation (The Property)
			Property currProperty = createProperty(collaboration,currClass,currLifeline);
			properties.add(currProperty);
			
			//Create the lifeline inside the interaction
			org.eclipse.uml2.Lifeline currUML2Lifeline = createLifeline(interaction,currProperty);
			uml2Elements.put(currLifeline, currUML2Lifeline);
		}
	}
	
	private org.eclipse.uml2.Lifeline createLifeline(Interaction interaction,Property currProperty){
		// The UML2 lifeline takes the property's name, e.g. "a" for a lifeline labelled "a:B".
		org.eclipse.uml2.Lifeline l = interaction.createLifeline(UML2Package.eINSTANCE.getLifeline());
		l.setName(currProperty.getName());
		l.setRepresents(currProperty);
		return l;
	}
	
	private Collaboration createCollaboration(Model model){
		Collaboration c = (Collaboration)model.createOwnedMember(UML2Package.eINSTANCE.getCollaboration());
		// The single collaboration that owns the interaction and the lifeline properties is given
		// the fixed name "Null".
		c.setName("Null");
		return c;
	}
	
	private Property createProperty(Collaboration collaboration,org.eclipse.uml2.Class curr,Lifeline currLifeline){
		// With a colon, the property is named by the part before it, e.g. "a:B" gives "a"; without
		// one, it takes the class name.
		int index = currLifeline.getText().indexOf(":");
		Property p;
		if (index > -1){
			// An existing attribute is reused only if it is typed by this very class; otherwise a
			// new attribute with the same name is added.
			Object check = collaboration.getAttribute(currLifeline.getText().substring(0, index));
			if(check != null && check instanceof Property){
				org.eclipse.uml2.Class c = (org.eclipse.uml2.Class)((Property)check).getType();
				if (c.equals(curr)){
					return (Property)check;
				}				
			}
			p = collaboration.createOwnedAttribute(UML2Package.eINSTANCE.getProperty());
			p.setName(currLifeline.getText().substring(0, index));
		}
		else {
			Object check = collaboration.getAttribute(curr.getName());
			if(check != null && check instanceof Property){
				org.eclipse.uml2.Class c = (org.eclipse.uml2.Class)((Property)check).getType();
				if (c.equals(curr)){
					return (Property)check;
				}				
			}
			p = collaboration.createOwnedAttribute(UML2Package.eINSTANCE.getProperty());
			p.setName(curr.getName());
		}
		p.setType(curr);
		return p;
	}
	
	private org.eclipse.uml2.Class createClass(Model model, Lifeline l){
		// With a colon and more than one character, the class is named by the text after the
		// colon, e.g. "a:B" gives "B"; otherwise the whole text is used.
		int index = l.getText().indexOf(":");
		org.eclipse.uml2.Class c;
		if (index > -1 && l.getText().length() > 1){
			// Two lifelines naming the same class, e.g. "a:B" and "c:B", share one class in the
			// model.
			Object check = getOwnedMember(model, l.getText().substring(index + 1));
			if (check != null && check instanceof org.eclipse.uml2.Class)
				return (org.eclipse.uml2.Class)check;				
			c = (org.eclipse.uml2.Class)model.createOwnedMember(UML2Package.eINSTANCE.getClass_());
			c.setName(l.getText().substring(index+1));
		}
		else{
			Object check = getOwnedMember(model, l.getText());
			if (check != null && check instanceof org.eclipse.uml2.Class)
				return (org.eclipse.uml2.Class)check;				
			c = (org.eclipse.uml2.Class)model.createOwnedMember(UML2Package.eINSTANCE.getClass_());
			c.setName(l.getText());
		}
		return c;
	}
	
	private Interaction createInteraction(Collaboration c, Frame frame){
		// The interaction is owned by the collaboration as a behaviour and named after the frame's
		// text.
		Interaction i = (Interaction)c.createOwnedBehavior(UML2Package.eINSTANCE.getInteraction());
		i.setName(frame.getText());
		return i;
	}	
	
	private void addCFToCF(){
		List tmpList = new ArrayList();
		// Moves each CF into the first other CF that contains it; since findCFElements puts inner
		// CFs before outer ones, that is the nearest enclosing CF.
		for (int i=0;i<listOfCF.size();i++){
			Object tmp = (Object)listOfCF.get(i);
			
			for (int j=0;j<listOfCF.size();j++){
				if (j == i)
					continue;
				// The break keeps a CF from being added to several containers.
				if (inside((CF)tmp,(CF)listOfCF.get(j))){
					//This adds a CF inside another CF
					((CF)listOfCF.get(j)).add((CF)tmp);
					tmpList.add(tmp);
					break;
				}
			}
		}
		// Removal happens after the scan so the indices used above stay valid.
		for (int i=0;i<tmpList.size();i++){
			Object tmp = tmpList.get(i);
			listOfCF.remove(tmp);
		}
	}
	
	//This method adds elements to the smallest CFs
	//and finds the smallest CF at the same time
	private void findCFElements(){
		//This sorts the list in order
		//that the first CF have the lowest y-coordinate
		listOfCF = sortList(listOfCF, true);
		// Sorts by y, then swaps each CF backwards past any CF that contains it. For A inside B
		// inside C, the order C, B, A becomes B, C, A and then A, B, C, so inner CFs come first.
		for (int j=0;j<listOfCF.size();j++){
			for (int i=j;i>0;i--){
				if (inside((CF)listOfCF.get(i),(CF)listOfCF.get(i-1))){
					Object tmp = (Object)listOfCF.get(i);
					listOfCF.set(i, listOfCF.get(i-1));
					listOfCF.set(i-1, tmp);
				}
				else {
					break;
				}
			}
		}
		//This adds all other elements
		//than those also being a CF
		addOtherElementsToCF();
		//This adds all CFs to the smallest CFs
		addCFToCF();
	}
	
	private void addOtherElementsToCF(){
		List tmpList = new ArrayList();

		// Parts are collected and removed after the loop, because removing from otherElements
		// while iterating it would make the iterator throw ConcurrentModificationException.
		Iterator it = otherElements.iterator();
		while (it.hasNext()) {
			SeDiSubpart tmp = (SeDiSubpart) it.next();
			for (int i=0;i<listOfCF.size();i++){				
				// The first containing CF in listOfCF order is the innermost, thanks to the
				// ordering done in findCFElements.
				if (insideCF(tmp,(CF)listOfCF.get(i))){
					((CF)listOfCF.get(i)).add(tmp);
					tmpList.add(tmp);
					//This breaks because the element cannot
					//be inside two smallest CFs
					break;
				}
			}
		}
		for (int i=0;i<tmpList.size();i++){
			otherElements.remove(tmpList.get(i));
		}
	}
	
	//This identifies which elements can be related to CF
	private boolean insideCF(SeDiSubpart part, CF cf){
		// A message is placed by its computed anchor point, any other part by its top-left corner.
		int partx, party;
		if (part instanceof no.lorlalor.ifi.uml.sedi.model.Message){
			Point p = messageLocation((no.lorlalor.ifi.uml.sedi.model.Message)part);
			partx = p.x;
			party = p.y;
		}
		else {
			partx = part.getLocation().x;
			party = part.getLocation().y;
		}
		int cfx = cf.getLocation().x;
		int cfy = cf.getLocation().y;
		if (partx < cfx)
			return false;
		if (party < cfy)
			return false;
		// x is half-open, so a point on the CF's right edge is outside, while y includes both the
		// top and the bottom edge.
		if (partx >= cfx + cf.getSize().width)
			return false;
		if (party > cfy + cf.getSize().height)
			return false;
		return true;
	}
	//A given cf is inside another cf or not
	private boolean inside(CF cf2, CF cf1){
		// True when cf2's rectangle lies within cf1's, edges included, so two CFs with identical
		// bounds each count as inside the other.
		int cf1x = cf1.getLocation().x;
		int cf2x = cf2.getLocation().x;
		int cf1y = cf1.getLocation().y;
		int cf2y = cf2.getLocation().y;
		if (cf2x < cf1x)
			return false;
		if (cf2y < cf1y)
			return false;
		if (cf2x + cf2.getSize().width > cf1x + cf1.getSize().width)
			return false;
		if (cf2y + cf2.getSize().height > cf1y + cf1.getSize().height)
			return false;
		return true;
	}
	
	//This finds all the lifelines that a part covers
	private List findCoveredLifelines(SeDiSubpart part){
		List coveredBy = new ArrayList();
		for (int i=0;i<listOfLifelines.size();i++){
			Lifeline tmp = (Lifeline)listOfLifelines.get(i);
			// Uses the lifeline's centre x, strictly between the part's left and right edges. A
			// lifeline at x 100 with width 40 has centre 120, which is covered by a part spanning
			// 50 to 150 but not by one starting at 120.
			int xcoord = tmp.getLocation().x + tmp.getSize().width/2;
			int partxcoord = part.getLocation().x;
			if (xcoord > partxcoord && xcoord < part.getSize().width + partxcoord)
				coveredBy.add(tmp);
		}
		return coveredBy;
	}
	
	//This finds and adds all the messages
	private void findMessages(Frame frame){
		// Messages are gathered through their sources: lifelines, IOs left in otherElements, CFs,
		// then the frame, so each connection is collected under its source part.
		for (int i=0;i<listOfLifelines.size();i++){
			Lifeline currLifeline = (Lifeline)listOfLifelines.get(i);
			Vector currMessages = currLifeline.getSourceConnections();
			Enumeration e = currMessages.elements();
			while (e.hasMoreElements()){
				listOfMessages.add((no.lorlalor.ifi.uml.sedi.model.Message)e.nextElement());
			}
		}
		for (int i=0;i<otherElements.size();i++){
			SeDiSubpart part = (SeDiSubpart)otherElements.get(i);
			if (part instanceof IO){
				Vector currMessages = part.getSourceConnections();
				Enumeration e = currMessages.elements();
				while (e.hasMoreElements()){
					listOfMessages.add((no.lorlalor.ifi.uml.sedi.model.Message)e.nextElement());
				}				
			}
		}
		// A CF's source connections include its Separators, which are cast as messages here and
		// later rejected by insideOperand.
		for (int i=0;i<listOfCF.size();i++){
			CF part = (CF)listOfCF.get(i);
			Vector currMessages = part.getSourceConnections();
			Enumeration e = currMessages.elements();
			while (e.hasMoreElements()){
				listOfMessages.add((no.lorlalor.ifi.uml.sedi.model.Message)e.nextElement());
			}		
		}
		// Messages leaving the frame itself, which createMessage turns into formal gates.
		Vector currMessages = frame.getSourceConnections();
		Enumeration e = currMessages.elements();
		while (e.hasMoreElements()){
			listOfMessages.add((no.lorlalor.ifi.uml.sedi.model.Message)e.nextElement());
		}
	}
	
	//This will find the location of messages
	//depending on their sourceRef and the source's location
	private Point messageLocation(no.lorlalor.ifi.uml.sedi.model.Message m){
		// The point depends only on the message's source and its sourceRef anchor, which must
		// parse as an integer or Integer throws NumberFormatException; any other source leaves the
		// point at (0, 0).
		String anchorName = m.getSourceRef();
		Point p = new Point();
		SeDiSubpart part = m.getSource();
		if (part instanceof Lifeline){
			Lifeline ll = (Lifeline)part;
			int xcoord = ll.getLocation().x + ll.getSize().width/2;
			// Lifeline source: x is the lifeline centre and y grows 13 per anchor step from 84,
			// e.g. anchor "3" gives y 110.
			int ycoord = (new Integer(anchorName).intValue()-1)*13 + 84;
			p.setLocation(xcoord, ycoord);
		}
		else if (part instanceof IO){
			IO io = (IO)part;
			int anchor = new Integer(anchorName);
			int xcoord, ycoord;
			// Anchors below 51 sit on the left edge and use (anchor - 1); higher ones sit on the
			// right edge and use (anchor - 20). For example, anchor 2 on an IO at y 200 gives y
			// 243.
			if (anchor < 51){
				xcoord = io.getLocation().x;
				ycoord = io.getLocation().y+30 + (anchor-1)*13;
			}
			else{
				xcoord = io.getLocation().x + io.getSize().width;
				ycoord = io.getLocation().y+30 + (anchor-20)*13;
			}
			p.setLocation(xcoord, ycoord);
		}
		else if (part instanceof CF){
			CF cf = (CF)part;
			int anchor = new Integer(anchorName);
			int xcoord, ycoord;
			if (anchor < 51){
				xcoord = cf.getLocation().x;
				ycoord = cf.getLocation().y+30 + (anchor-1)*13;
			}
			else{
				xcoord = cf.getLocation().x + cf.getSize().width;
				ycoord = cf.getLocation().y+30 + (anchor-20)*13;
			}
			p.setLocation(xcoord, ycoord);
		}
		else if (part instanceof Frame){
			Frame frame = (Frame)part;
			int anchor = new Integer(anchorName);
			int xcoord, ycoord;
			if (anchor < 51){
				xcoord = frame.getLocation().x;
				// The frame uses a step of 26 instead of 13, e.g. anchor 2 on a frame at y 0 gives
				// y 56.
				ycoord = frame.getLocation().y+30 + (anchor-1)*26;
			}
			else{
				xcoord = frame.getLocation().x + frame.getSize().width;
				ycoord = frame.getLocation().y+30 + (anchor-20)*26;
			}
			p.setLocation(xcoord, ycoord);
		}
		return p;
	}
	
	//This method separates the CombinedFragments
	//from the otherElements
	private List findCombinedFragments(List tmp){
		// CFs go into the listOfCF field, and everything else is returned as a new list.
		List elements = new ArrayList();
		for (int i=0;i<tmp.size();i++){
			if (tmp.get(i) instanceof CF)
				listOfCF.add(tmp.get(i));
			else
				elements.add(tmp.get(i));
		}
		return elements;
	}
	
	//This method separates the lifelines
	//from the rest of the elements
	private List findLifelines(Frame frame){
		List elements = new ArrayList();
		// Reads the frame's direct children only.
		List children = frame.getAllChildren();	
		for (int i=0;i<children.size();i++){
			SeDiSubpart tmp = (SeDiSubpart)children.get(i);
			if (tmp instanceof Lifeline)
				listOfLifelines.add(tmp);
			else
				elements.add(tmp);
		}
		// Sorted by x so covered-lifeline lists come out left to right.
		listOfLifelines = sortList(listOfLifelines, false);
		return elements;
	}
	
	/**
	 * Selection sort that empties the given list and returns a new one, ascending by y or by x;
	 * messages are ranked by their anchor point.
	 */
	private List sortList(List unsortedList, boolean ycoord){
		List sortedList = new ArrayList();
		while (unsortedList.size() > 0){
			SeDiSubpart tmp = removeMin(unsortedList,ycoord);
			sortedList.add(tmp);
		}
		return sortedList;
	}
	
	/**
	 * Strict comparison keeps the earliest of equal keys, so ties stay in list order.
	 */
	private SeDiSubpart removeMin(List tmpList, boolean ycoord){
		int min = Integer.MAX_VALUE;
		int coord;
		SeDiSubpart subpart = null;
		for (int i=0;i<tmpList.size(); i++){
			SeDiSubpart tmp = (SeDiSubpart)tmpList.get(i);
			if (ycoord){
				if (tmp instanceof no.lorlalor.ifi.uml.sedi.model.Message)
					coord = messageLocation((no.lorlalor.ifi.uml.sedi.model.Message)tmp).y;
				else
					coord = tmp.getLocation().y;
			}
			else{
				if (tmp instanceof no.lorlalor.ifi.uml.sedi.model.Message)
					coord = messageLocation((no.lorlalor.ifi.uml.sedi.model.Message)tmp).x;
				else
					coord = tmp.getLocation().x;
			}
			if (coord < min){
				min = coord;
				subpart = tmp;
			}
		}
		// Removes by identity of the chosen element; on an empty list nothing is found and null is
		// returned.
		tmpList.remove(subpart);
		return subpart;
	}
	
	private void save(org.eclipse.uml2.Package pkg, URI uri) {
		// A fresh resource set each time; the ".uml2" URI gets a UML2 resource only through the
		// factory that registerResourceFactories put in place, which generateUML2 does first.
		Resource resource = new ResourceSetImpl().createResource(uri);
		resource.getContents().add(pkg);
		// A failed save is reported through err and marks the result invalid, so generateUML2
		// returns -1.
		try {
			resource.save(null);
		} catch (IOException ioe) {
			err(ioe.getMessage());
			valid = false;
		}
	}
	
	/**
	 * Binds the "uml2" extension in the global EMF registry, so createResource for a .uml2 URI
	 * yields a UML2Resource.
	 */
	protected static void registerResourceFactories() {
	    Registry.INSTANCE.getExtensionToFactoryMap().put(
	        "uml2", UML2Resource.Factory.INSTANCE);
    }
	
	/**
	 * Looks up an owned member, falling back to reflection when
	 * the UML2 library lacks a direct getOwnedMember method
	 * @param model  the model package to search in
	 * @param name   the element name
	 * @return  a UML2 element if found
	 */
	private Object getOwnedMember(Model model, String name) {
		// The direct call is tried first; NoSuchMethodError arises only when the loaded UML2
		// library lacks that signature.
		try {
			return model.getOwnedMember(name);
		} catch (NoSuchMethodError e) {
			try {
				Class modelClass = model.getClass();
				Class[] cs = new Class[1];
				// The String class object is cached in the static stringClass after the first
				// lookup, so later fallbacks skip Class.forName.
				Class c = stringClass;
				if (c == null) {
					try {
						c = Class.forName("java.lang.String");
					} catch (ClassNotFoundException e1) {
						throw new NoClassDefFoundError(e1.getMessage());
					}
					stringClass = c;
				}
				cs[0] = c;
				// Looks up getOwnedMember(String) on the model's runtime class and invokes it with
				// the name.
				Method m = modelClass.
					getMethod("getOwnedMember", cs);
				return m.invoke(model, name);
			} catch (Exception e1) {
				// Any reflective failure becomes an IncompatibleClassChangeError carrying the
				// original NoSuchMethodError's message.
				throw new IncompatibleClassChangeError(
					"Can't call UML2 getOwnedMember: " + e.getMessage());
			}
		}
	}
	/**
	 * Shared by all instances; written only by getOwnedMember's reflective fallback.
	 */
	static Class stringClass;
}
