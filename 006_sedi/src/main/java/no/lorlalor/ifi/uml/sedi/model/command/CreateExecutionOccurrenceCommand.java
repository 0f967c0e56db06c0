/*
 * Creates an execution specification with start and finish occurrence specifications in the
 * namespace from AbstractNamespaceCommand. execute names all three uniquely, links start and
 * finish to the execution, and adds all three to the namespace fragments in one addAll. undo
 * removes the three, unlinks start and finish, and clears the name.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.ArrayList;
import java.util.Collection;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.UMLFactory;

public class CreateExecutionOccurrenceCommand extends AbstractNamespaceCommand {
    private ExecutionSpecification executionOccurrence;

    public ExecutionSpecification getExecutionOccurrence() {
        return executionOccurrence;
    }

    public void execute() {
        // The object created is a behavior execution specification, while the field is typed by
        // the more general ExecutionSpecification.
        executionOccurrence = UMLFactory.eINSTANCE.createBehaviorExecutionSpecification();
        // Every name is computed before anything is added. Their bases differ, so the three names
        // cannot collide with one another.
        executionOccurrence.setName(ModelUtil.createUniqueName(getNamespaceFragments(),
                "ExecutionOccurrence"));
        final OccurrenceSpecification startEvent = UMLFactory.eINSTANCE.createOccurrenceSpecification();
        startEvent.setName(ModelUtil.createUniqueName(getNamespaceFragments(), "StartEO"));
        final OccurrenceSpecification finishEvent = UMLFactory.eINSTANCE.createOccurrenceSpecification();
        finishEvent.setName(ModelUtil.createUniqueName(getNamespaceFragments(), "FinishEO"));
        executionOccurrence.setStart(startEvent);
        executionOccurrence.setFinish(finishEvent);
        // addAll appends in this order, so the new fragments end the list as start, then finish,
        // then the execution.
        final Collection<InteractionFragment> collection = new ArrayList<InteractionFragment>(3);
        collection.add(startEvent);
        collection.add(finishEvent);
        collection.add(executionOccurrence);
        getNamespaceFragments().addAll(collection);
    }

    /**
     * Start and finish are read from the execution before they are unset, so they must still be
     * linked when undo runs.
     */
    public void undo() {
        final Collection<InteractionFragment> collection = new ArrayList<InteractionFragment>(3);
        collection.add(executionOccurrence);
        collection.add(executionOccurrence.getFinish());
        collection.add(executionOccurrence.getStart());
        getNamespaceFragments().removeAll(collection);
        executionOccurrence.setStart(null);
        executionOccurrence.setFinish(null);
        executionOccurrence.setName(null);
        executionOccurrence = null;
    }

    public void dispose() {
        executionOccurrence = null;
        super.dispose();
    }
}
