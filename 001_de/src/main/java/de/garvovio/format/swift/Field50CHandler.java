/*
 * Builds field50C from a 50C line, after checking the trimmed text that follows the tag against
 * BIC_PATTERN.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field50CHandler extends SwiftHandler
{	
	protected Field50C field50C;
	
	@Override
	public void handle(List<String> lines) throws ParseException
	{
		String bic = lines.get(0).substring(5).trim();
		// Text that does not match raises ParseException quoting that text.
		if(!BIC_PATTERN.matcher(bic).matches())
			throw new ParseException("Not a BIC: " + bic);
		
		field50C = new Field50C(bic);
	}

	@Override
	public String willHandle(String line)
	{
		return line.startsWith(":50C:") ? line : null;
	}
}
