package no.lorlalor.ifi.uml.sedi.editor;

/**
 * Link specification of an operand separator: a link drawn across a combined fragment splits
 * its operand in two.
 */
public class SeparatorSpecification extends LinkSpecification {
}
