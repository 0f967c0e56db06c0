/*
 * Static helpers over the UML2 interaction model. They test and unwrap ElementView and
 * NamedElementView wrappers, build numbered default names that are unique in a namespace or
 * collection, and recognise such names. They also classify interaction fragments, walk up to the
 * owning Interaction, pass through typed UML2 list features, and read or write message ends and
 * opaque expression bodies. The execution list views rely on getInteractionFor to find the tree
 * they search, so an occurrence outside any interaction yields an empty list.
 */
package no.lorlalor.ifi.uml.sedi.model.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.ElementView;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.emf.ecore.EObject;

import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.BehavioredClassifier;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.DestructionEvent;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.InteractionOperatorKind;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.StateInvariant;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.ValueSpecification;

@SuppressWarnings("unchecked")
public class ModelUtil
{
  /**
   * Only static members are offered, so instances are never created.
   */
  private ModelUtil()
  {
  }

  /**
   * The test applies to the wrapped model element, not to the view. NamedElementView is checked
   * first, so a view of both kinds is judged by its named element. A null obj, any non-view
   * object, or a view wrapping null gives false, because isInstance(null) is false.
   */
  public static boolean neIsInstance(Object obj, Class isClass)
  {
    if (obj == null)
    {
      return false;
    }

    if (obj instanceof NamedElementView)
    {
      return isClass.isInstance(((NamedElementView)obj).getNamedElement());
    }
    else if (obj instanceof ElementView)
    {
      return isClass.isInstance(((ElementView)obj).getElement());
    }
    else
    {
      return false;
    }
  }

  /**
   * This is true only for a view whose wrapped element is null. A null obj or a non-view object
   * gives false, which separates an empty wrapper from having no wrapper at all.
   */
  public static boolean neIsNullInstance(Object obj)
  {
    if (obj instanceof NamedElementView && ((NamedElementView)obj).getNamedElement() == null
        || obj instanceof ElementView && ((ElementView)obj).getElement() == null)
    {
      return true;
    }
    return false;
  }

  /**
   * The counter starts at 1 and grows until no owned member has the exact candidate name, so the
   * bare defaultName is never returned. For example, with "Lifeline1" and "Lifeline2" present the
   * result is "Lifeline3". With only "Lifeline2" present it is "Lifeline1", because gaps are
   * reused. A null defaultName becomes the text "null" through String.valueOf.
   */
  public static String createUniqueName(Namespace namespace, String defaultName)
  {
    int id = 1;
    String nextDefaultName;

    do
    {
      nextDefaultName = new StringBuffer(String.valueOf(defaultName)).append(id++).toString();
    }
    while (hasOwnedMember(namespace, nextDefaultName));

    return nextDefaultName;
  }

  private static boolean hasOwnedMember(Namespace namespace, String name)
  {
    // Members with a null name never match, since equals(null) is false.
    for (Object o : namespace.getOwnedMembers())
    {
      NamedElement member = (NamedElement)o;
      if (name.equals(member.getName()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * The name must be the prefix followed by an integer of 1 or more. With prefix "Message",
   * "Message3" and "Message007" pass. "Message", "Message0", "Message-1" and "Messagex" fail,
   * because an empty or non-numeric suffix, or one outside int range, throws
   * NumberFormatException. Integer.parseInt also accepts a leading '+', so "Message+2" passes.
   */
  public static boolean isDefaultName(String name, String defaultPrefix)
  {
    if (defaultPrefix == null)
    {
      throw new IllegalArgumentException("prefix is null"); //$NON-NLS-1$
    }

    if (name == null || !name.startsWith(defaultPrefix) || name.length() < defaultPrefix.length())
    {
      return false;
    }

    try
    {
      String number = name.substring(defaultPrefix.length());
      int value = Integer.parseInt(number);
      return value >= 1;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  /**
   * The numbering works as in the Namespace version, but only the NamedElement entries of the
   * collection count as taken names. Other elements are ignored.
   */
  public static String createUniqueName(Collection< ? extends Element> namespace, String defaultName)
  {
    int id = 1;
    String nextDefaultName;

    do
    {
      nextDefaultName = new StringBuffer(String.valueOf(defaultName)).append(id++).toString();
    }
    while (containsName(namespace, nextDefaultName));

    return nextDefaultName;
  }

  private static boolean containsName(Collection< ? extends Element> namespace, String name)
  {
    for (Element element : namespace)
    {
      if (element instanceof NamedElement)
      {
        NamedElement namedElement = (NamedElement)element;
        if (name.equals(namedElement.getName()))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * These kinds of fragment sit on a single lifeline: executions, interaction constraints, state
   * invariants, stops, and par combined fragments that cover exactly one lifeline. Any other
   * combined fragment returns false, even when it covers one lifeline.
   */
  public static boolean isSingleCovering(InteractionFragment fragment)
  {
    if (fragment instanceof ExecutionSpecification || fragment instanceof InteractionConstraint
        || fragment instanceof StateInvariant || isStop(fragment) ||
        (fragment instanceof CombinedFragment
            && ((CombinedFragment)fragment).getInteractionOperator() == InteractionOperatorKind.PAR_LITERAL && fragment.getCovereds().size() == 1))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * A stop is the occurrence of a destruction event.
   */
  public static boolean isStop(Object fragment)
  {
    return fragment instanceof OccurrenceSpecification
        && ((OccurrenceSpecification)fragment).getEvent() instanceof DestructionEvent;
  }

  /**
   * The lookup climbs the containment tree. A fragment inside an operand has no enclosing
   * interaction, so the search moves to the operand (itself a fragment), then to its
   * CombinedFragment, whose enclosing interaction is returned. The result is null once an owner is
   * not an InteractionFragment.
   */
  public static Interaction getInteractionFor(InteractionFragment interactionFragment)
  {
    if (interactionFragment instanceof Interaction)
    {
      return (Interaction)interactionFragment;
    }
    else if (interactionFragment.getEnclosingInteraction() != null)
    {
      return interactionFragment.getEnclosingInteraction();
    }
    else if (interactionFragment.getOwner() instanceof InteractionFragment)
    {
      return getInteractionFor((InteractionFragment)interactionFragment.getOwner());
    }
    else
    {
      return null;
    }
  }

  /**
   * These accessors return the model's own lists without copying them. The overload that runs is
   * picked by the argument's static type when compiling.
   */
  public static List<NamedElement> getOwnedMembers(Namespace ns)
  {
    return ns.getOwnedMembers();
  }

  public static List<Lifeline> getLifelines(Interaction interactionFragment)
  {
    return interactionFragment.getLifelines();
  }

  public static List<Lifeline> getCovereds(InteractionFragment elementView)
  {
    return elementView.getCovereds();
  }

  public static List<InteractionFragment> getCoveredBys(Lifeline elementView)
  {
    return elementView.getCoveredBys();
  }

  public static List<InteractionFragment> getFragments(InteractionOperand elementView)
  {
    return elementView.getFragments();
  }

  public static List<InteractionFragment> getFragments(Interaction elementView)
  {
    return elementView.getFragments();
  }

  public static List<InteractionOperand> getOperands(CombinedFragment elementView)
  {
    return elementView.getOperands();
  }

  public static List<Behavior> getOwnedBehaviors(BehavioredClassifier elementView)
  {
    return elementView.getOwnedBehaviors();
  }

  /**
   * The three getGates overloads read different features: formal gates for an Interaction, actual
   * gates for an InteractionUse, and cfragment gates for a CombinedFragment.
   */
  public static List<Gate> getGates(Interaction elementView)
  {
    return elementView.getFormalGates();
  }

  public static List<Gate> getGates(InteractionUse elementView)
  {
    return elementView.getActualGates();
  }

  public static List<Gate> getGates(CombinedFragment elementView)
  {
    return elementView.getCfragmentGates();
  }

  public static List<Message> getMessages(Interaction elementView)
  {
    return elementView.getMessages();
  }

  /**
   * Each read of the returned view searches the model again, so the view reflects later edits.
   */
  public static List<ExecutionSpecification> getStartExecs(OccurrenceSpecification elementView)
  {
    return new ExecutionsList(elementView, true);
  }

  public static List<ExecutionSpecification> getFinishExecs(OccurrenceSpecification elementView)
  {
    return new ExecutionsList(elementView, false);
  }

  /**
   * The executions that start (or finish) at an occurrence. UML2 keeps only the execution's end
   * reference, so the list is found in the occurrence's interaction; adding to it or removing from
   * it sets or clears that reference.
   */
  private static class ExecutionsList extends AbstractList<ExecutionSpecification>
  {
    private final OccurrenceSpecification occurrence;
    /**
     * True selects the execution's start reference, false selects its finish reference.
     */
    private final boolean start;

    ExecutionsList(OccurrenceSpecification occurrence, boolean start)
    {
      this.occurrence = occurrence;
      this.start = start;
    }

    /**
     * The search walks every object below the interaction, including fragments nested in operands.
     * It keeps executions whose chosen end is this exact occurrence, compared by identity, in
     * containment traversal order.
     */
    private List<ExecutionSpecification> find()
    {
      List<ExecutionSpecification> found = new ArrayList<ExecutionSpecification>();
      Interaction interaction = getInteractionFor(occurrence);
      if (interaction == null)
        return found;
      for (Iterator<EObject> i = interaction.eAllContents(); i.hasNext();)
      {
        EObject o = i.next();
        if (o instanceof ExecutionSpecification
            && (start ? ((ExecutionSpecification)o).getStart() : ((ExecutionSpecification)o).getFinish()) == occurrence)
          found.add((ExecutionSpecification)o);
      }
      return found;
    }

    /**
     * Both get and size search again on every call. An index is valid only while the model is
     * unchanged, and a full iteration costs one search per element.
     */
    public ExecutionSpecification get(int index)
    {
      return find().get(index);
    }

    public int size()
    {
      return find().size();
    }

    /**
     * The index is ignored, because list order comes from the model's containment. Setting the end
     * moves the execution off any occurrence it started or finished at before. It shows up here
     * only if it is contained in the same interaction.
     */
    public void add(int index, ExecutionSpecification execution)
    {
      if (start)
        execution.setStart(occurrence);
      else
        execution.setFinish(occurrence);
    }

    /**
     * Only the reference is cleared, so the execution stays in the model.
     */
    public ExecutionSpecification remove(int index)
    {
      ExecutionSpecification execution = get(index);
      if (start)
        execution.setStart(null);
      else
        execution.setFinish(null);
      return execution;
    }
  }

  /**
   * @return the message that the occurrence sends, or null
   */
  public static Message getSendMessage(NamedElement occurrence)
  {
    // A message that merely has this occurrence as its receive end gives null. So does any
    // non-MessageEnd.
    Message message = occurrence instanceof MessageEnd ? ((MessageEnd)occurrence).getMessage() : null;
    return message != null && message.getSendEvent() == occurrence ? message : null;
  }

  /**
   * @return the message that the occurrence receives, or null
   */
  public static Message getReceiveMessage(NamedElement occurrence)
  {
    Message message = occurrence instanceof MessageEnd ? ((MessageEnd)occurrence).getMessage() : null;
    return message != null && message.getReceiveEvent() == occurrence ? message : null;
  }

  public static List<Operation> getOwnedOperations(org.eclipse.uml2.uml.Class elementView)
  {
    return elementView.getOwnedOperations();
  }

  public static List<Operation> getOwnedOperations(Interface elementView)
  {
    return elementView.getOwnedOperations();
  }

  public static List<Classifier> getGenerals(Classifier elementView)
  {
    return elementView.getGenerals();
  }

  public static List<ValueSpecification> getArguments(Message elementView)
  {
    return elementView.getArguments();
  }

  public static List<Comment> getOwnedComments(Element element)
  {
    return element.getOwnedComments();
  }

  public static List<Element> getOwnedElements(Element element)
  {
    return element.getOwnedElements();
  }

  public static List getPackagedElements(org.eclipse.uml2.uml.Package pkg)
  {
    return pkg.getPackagedElements();
  }

  /**
   * @return the first body of an opaque expression (null when it has none), else the value's text
   */
  public static String getBody(ValueSpecification expression)
  {
    // For any value that is not an opaque expression, stringValue() supplies the text.
    if (!(expression instanceof OpaqueExpression))
      return expression.stringValue();
    List<String> bodies = ((OpaqueExpression)expression).getBodies();
    return bodies.isEmpty() ? null : bodies.get(0);
  }

  /**
   * Sets the body of an opaque expression; null leaves it without bodies.
   */
  public static void setBody(ValueSpecification expression, String body)
  {
    // Only opaque expressions are accepted; any other ValueSpecification fails this cast with a
    // ClassCastException. Clearing first means the expression ends with at most one body. For
    // example, two bodies are replaced by the single new one.
    List<String> bodies = ((OpaqueExpression)expression).getBodies();
    bodies.clear();
    if (body != null)
      bodies.add(body);
  }
}
