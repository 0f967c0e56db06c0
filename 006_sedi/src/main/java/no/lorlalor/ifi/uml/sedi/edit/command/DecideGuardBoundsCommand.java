package no.lorlalor.ifi.uml.sedi.edit.command;

/**
 * The Guard bounds are decided in the same way as the Continuation bounds.
 * 
 *
 */
public class DecideGuardBoundsCommand
    extends DecideContinuationBoundsCommand
{

	
}
