/*
 * An account servicing institution given by a BIC and an optional PartyIdentifier. writeTo emits
 * the 52A tag, then the identifier line only when it is set, then the BIC line.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field 52A: Account Servicing Financial Institution
 */
public class Field52A extends AccountServicingInstitution
{
	private static final long serialVersionUID = 1L;

	String bic;
	/**
	 * Null unless set after construction; while null, writeTo leaves out the identifier line.
	 */
	PartyIdentifier partyIdentifier;

	public Field52A(String bic)
	{
		// Trimming removes surrounding blanks from the BIC line; a null argument throws
		// NullPointerException.
		this.bic = bic.trim();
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
		s.write(":52A:");
		if(partyIdentifier != null)
		{
			partyIdentifier.writeTo(s);
			s.write("\r\n");
		}
		
		s.write(bic);
		s.write("\r\n");
	}

	
}
