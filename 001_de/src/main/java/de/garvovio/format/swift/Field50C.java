/*
 * An instructing party given as a BIC, kept in the inherited party field. It is written as the 50C
 * tag followed by that value on one line.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field 50C: Instructing Party
 */
public class Field50C extends InstructingParty
{
	private static final long serialVersionUID = 1L;

	public Field50C(String bic)
	{
		super(bic);
	}
	
	public String getBIC()
	{
		return party;
	}
	
	@Override
	public void writeTo(Writer s) throws IOException
	{
		s.write(":50C:");
		s.write(party);
		s.write("\r\n");
	}
}
