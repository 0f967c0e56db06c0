package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.Interaction;
import org.eclipse.uml2.InteractionFragment;
import org.eclipse.uml2.InteractionOperand;
import org.eclipse.uml2.Stop;
import org.eclipse.uml2.UML2Factory;

public class CreateStopCommand extends Command {
	private InteractionFragment owner;
	private Stop stop;
	
	public void setOwner (InteractionFragment owner) {
		// Only an Interaction or an InteractionOperand is accepted. Anything else, null included,
		// throws here rather than in execute.
		if (owner instanceof Interaction || owner instanceof InteractionOperand)
			this.owner = owner;
		else
			throw new IllegalArgumentException(String.valueOf(owner));
	}
	
	public Stop getStop() {
		return stop;
	}
	
	public void execute() {
		stop = UML2Factory.eINSTANCE.createStop();
		// The name is unique among all elements the owner holds, not only its fragments.
		stop.setName(ModelUtil.createUniqueName(ModelUtil.getOwnedElements(owner), "Stop"));
		if (owner instanceof Interaction)
			ModelUtil.getFragments((Interaction)owner).add(stop);
		else
			ModelUtil.getFragments((InteractionOperand)owner).add(stop);
	}
	
	public void undo() {
		if (owner instanceof Interaction)
			ModelUtil.getFragments((Interaction)owner).remove(stop);
		else
			ModelUtil.getFragments((InteractionOperand)owner).remove(stop);
		stop.setName(null);
		stop = null;
	}
	
	public void dispose() {
		stop = null;
		owner = null;
	}
}
