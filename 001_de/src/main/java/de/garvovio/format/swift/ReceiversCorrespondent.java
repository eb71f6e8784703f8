package de.garvovio.format.swift;

/**
 * Field 54a: Receiver's Correspondent. The options of this party share its optional party identifier line.
 */
public abstract class ReceiversCorrespondent extends SwiftElement
{
	private static final long serialVersionUID = 1L;

	protected PartyIdentifier partyIdentifier;

	public PartyIdentifier getPartyIdentifier()
	{
		return partyIdentifier;
	}

	public void setPartyIdentifier(PartyIdentifier partyIdentifier)
	{
		this.partyIdentifier = partyIdentifier;
	}
}
