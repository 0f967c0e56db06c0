package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.editor.message.MessageHelper;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 * Set the Signature element of a Message along with the Signature's arguments
 */
public class SetSignatureCommand extends Command {
	
	//Member        Variables
	private Message       message;
	private NamedElement oldSignature;
	private NamedElement signature;
	private String[]     argumentValues;
	private List<ValueSpecification> oldArguments;
	
	/**
	 *  Constructs a new command
	 */	
	public SetSignatureCommand(){
	}
	
	/**
	 *  Constructs a command to set the signature of the given message
	 *  @param message message who's signature will be set by this command
	 */	
	public SetSignatureCommand(Message message){
		this(message, null);
	}
	
	/**
	 *  Constructs a command to set the signature of the given message
	 *  @param message message who's signature will be set by this command
	 *  @param signature new signature for message 
	 */	
	public SetSignatureCommand(Message message, NamedElement signature){
		setMessage(message);
		setSignature(signature);
	}
	
	/**
	 *  Sets the message element whose signature will be set
	 *  @param message new message
	 */	
	public void setMessage(Message message){
		this.message = message;
	}
	
	/**
	 * Sets the signature of this command
	 *  @param signature new signature element for message
	 */	
	public void setSignature(NamedElement signature){
		this.signature = signature;
	}
	
	/**
	 * Sets this command's new arguments (if any?)
	 * @param arguments to be assigned to the message's arguments list
	 */
	public void setArgumentValues(String[] arguments) {
		this.argumentValues = arguments;
	}
	
	/**
	 *  Sets the new signature and arguments on the message
	 *  @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		oldSignature = message.getSignature();
		setMessageSignature(signature);
		// oldArgList is the same list that gets cleared on the next lines, so copy it first; undo
		// restores the message's arguments from this copy.
		List<ValueSpecification> oldArgList = ModelUtil.getArguments(message);
		this.oldArguments = new ArrayList<ValueSpecification>(oldArgList.size());
		this.oldArguments.addAll(oldArgList); //Save previous state
		oldArgList.clear();
		// A null or empty array leaves the message with no arguments at all.
		if (argumentValues != null) {
			for (String arg : argumentValues ) {
				OpaqueExpression expr = UMLFactory.eINSTANCE.createOpaqueExpression();
				// The name is made unique against the arguments added so far in this loop, so each
				// new argument gets a name different from the earlier ones.
				expr.setName(ModelUtil.createUniqueName((Collection) ModelUtil.getArguments(message),"Argument"));
				ModelUtil.setBody(expr, arg);
				ModelUtil.getArguments(message).add(expr);
			}
		}
	}

	/**
	 *  Restore the old signature and arguments on the message
	 *  @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		setMessageSignature(oldSignature);
		ModelUtil.getArguments(message).clear();
		ModelUtil.getArguments(message).addAll(oldArguments);
		// Cleared here because a redo runs execute again, which records the previous state afresh.
		this.oldSignature = null;
		this.oldArguments = null;
	}
	
	/**
	 *  Sets this command's internal references to elements to null, so they can be garbage collected
	 *  @see org.eclipse.gef.commands.Command#dispose()
	 */
	public void dispose() {
		this.message = null;
		signature = null;
		argumentValues = null;
		oldSignature = null;
		oldArguments = null;
	}


	/**
	 * A message's signature is given by the events of its ends: each end's event is replaced by
	 * one for the signature (none when the signature is neither an operation nor a signal).
	 */
	private void setMessageSignature(NamedElement signature) {
		MessageEnd sendEnd = message.getSendEvent();
		if (sendEnd != null) {
			MessageHelper.select(sendEnd).removeMessage(sendEnd);
			MessageHelper.select(sendEnd).sendMessage(sendEnd, signature);
		}
		MessageEnd receiveEnd = message.getReceiveEvent();
		if (receiveEnd != null) {
			MessageHelper.select(receiveEnd).removeMessage(receiveEnd);
			MessageHelper.select(receiveEnd).receiveMessage(receiveEnd, signature);
		}
	}
}
