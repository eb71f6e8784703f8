package de.garvovio.format.swift;

/**
 * Field 50C/50L: Instructing Party. Common type of its field options.
 */
public abstract class InstructingParty extends SwiftElement
{
	private static final long serialVersionUID = 1L;

	protected String party;

	protected InstructingParty(String party)
	{
		this.party = party;
	}
}
