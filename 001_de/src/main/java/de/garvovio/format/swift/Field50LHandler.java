package de.garvovio.format.swift;

import java.util.List;

public abstract class Field50LHandler extends SwiftHandler
{	
	protected Field50L field50L;
	
	@Override
	public void handle(List<String> lines) throws ParseException
	{
		// Everything after the five-character tag is the identifier, untrimmed.
		field50L = new Field50L(lines.get(0).substring(5));
	}

	@Override
	public String willHandle(String line)
	{
		return line.startsWith(":50L") ? line : null;
	}
}
