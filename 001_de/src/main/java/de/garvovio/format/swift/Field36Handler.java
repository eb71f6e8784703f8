package de.garvovio.format.swift;

import java.math.BigDecimal;
import java.util.List;

public abstract class Field36Handler extends SwiftHandler
{	
	protected Field36 field36;
	
	@Override
	public int getMaxBlockLength()
	{
		return 1;
	}

	@Override
	public void handle(List<String> lines)
	{
		String line = (String)lines.get(0);
		// The text after the four-character tag has its comma turned into a point and must then be
		// a bare number, so "0,9123" becomes 0.9123. Anything else makes BigDecimal throw
		// NumberFormatException.
		field36 = new Field36(new BigDecimal(line.substring(4).replace(',', '.')));
	}

	@Override
	public String willHandle(String line)
	{
		// A length over 4 leaves at least one character of rate.
		return line.startsWith(":36:") && line.length() > 4 ? line : null;
	}
}
