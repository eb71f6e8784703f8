/*
 * An institution given by a BIC and an optional PartyIdentifier. writeTo emits the 51A tag, then
 * the identifier on its own line only when it is set, then the BIC line.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field 51A: Sending Institution
 */
public class Field51A extends AccountServicingInstitution
{
	private static final long serialVersionUID = 1L;

	String bic;
	/**
	 * Null unless set after construction; while null, writeTo leaves out the identifier line.
	 */
	PartyIdentifier partyIdentifier;

	public Field51A(String bic)
	{
		this.bic = bic;
	}

	public String getBIC()
	{
		return bic;
	}
	
	public PartyIdentifier getPartyIdentifier()
	{
		return partyIdentifier;
	}
	
	public void setPartyIdentifier(PartyIdentifier partyIdentifier)
	{
		this.partyIdentifier = partyIdentifier;
	}
	
	@Override
	public void writeTo(Writer s) throws IOException
	{
		s.write(":51A:");
		if(partyIdentifier != null)
		{
			partyIdentifier.writeTo(s);
			s.write("\r\n");
		}
		
		s.write(bic);
		s.write("\r\n");
	}
	
}
