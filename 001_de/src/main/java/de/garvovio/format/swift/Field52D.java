/*
 * An institution given by address lines and an optional PartyIdentifier. writeTo emits the 52D
 * tag, then the identifier line only when it is set, then each address line ending in CRLF.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field 52D: Account Servicing Financial Institution
 */
public class Field52D extends AccountServicingInstitution
{
	private static final long serialVersionUID = 1L;

	String[] address;
	PartyIdentifier partyIdentifier;

	public Field52D(String[] address)
	{
		this.address = address;
	}

	public String[] getAddress()
	{
		return address;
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
		s.write(":52D:");
		if(partyIdentifier != null)
		{
			partyIdentifier.writeTo(s);
			s.write("\r\n");
		}
		
		// Without an identifier, the first address entry goes straight after the tag on the same
		// line.
		for(int i = 0; i < address.length; ++i)
    {
      s.write(address[i]);
      s.write("\r\n");
    }
	}
}
