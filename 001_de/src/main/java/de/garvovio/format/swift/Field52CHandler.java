/*
 * Builds field52C from a 52C line whose tag is followed by a slash, using the trimmed text after
 * that slash as the bank code.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field52CHandler extends SwiftHandler
{	
	protected Field52C field52C;
	
	@Override
	public void handle(List<String> lines) throws ParseException
	{
		String bankcode = lines.get(0).substring(6).trim();
		field52C = new Field52C(bankcode);
	}

	@Override
	public String willHandle(String line)
	{
		return line.startsWith(":52C:/") ? line : null;
	}
}
