/*
 * A correspondent given by a BIC. writeTo emits the 53A tag, then the inherited partyIdentifier on
 * its own line only when it is set, then the BIC line.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field 53A: Senders Correspondent
 */
public class Field53A extends SendersCorrespondent
{
	private static final long serialVersionUID = 1L;

	String bic;

	public Field53A(String bic)
	{
		this.bic = bic;
	}

	public String getBIC()
	{
		return bic;
	}
	
	@Override
	public void writeTo(Writer s) throws IOException
	{
		s.write(":53A:");
		if(partyIdentifier != null)
		{
			partyIdentifier.writeTo(s);
			s.write("\r\n");
		}
		
		s.write(bic);
		s.write("\r\n");
	}
}
