package de.garvovio.format.ticket;

/**
 * MCV display generator for customer files (not Bundesbank files), with the no-arg constructor
 * that the generator registry needs.
 */
public class McvGenerator extends MCVDisplayMessageGenerator {

	public McvGenerator() {
		super(false);
	}
}
