/*
 * An instructing party given by an identifier, kept in the inherited party field. It is written as
 * the 50L tag plus that value on one line.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field 50L: Instructing Party
 */
public class Field50L extends InstructingParty
{
	private static final long serialVersionUID = 1L;

	public Field50L(String identifier)
	{
		super(identifier);
	}

	public String getIdentifier()
	{
		return party;
	}
	
	@Override
	public void writeTo(Writer s) throws IOException
	{
		s.write(":50L:");
		s.write(party);
		s.write("\r\n");
	}
}
