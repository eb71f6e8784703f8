/*
 * Parses a 52A block into field52A. A slash after the tag, noted by willHandle, means a two-line
 * block of identifier and BIC; otherwise the BIC follows the tag on one line.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field52AHandler extends SwiftHandler
{	
	protected Field52A field52A;
	private boolean partyIdentifier;
	
	@Override
	public int getMaxBlockLength()
	{
		return partyIdentifier ? 2 : 1;
	}

	@Override
	public void handle(List<String> lines) throws ParseException
	{
		if(partyIdentifier)
		{
			// Exactly two lines are needed; otherwise ParseException reports the BIC as missing.
			if(lines.size() != 2)
				throw new ParseException("BIC missing");

			field52A = new Field52A(lines.get(1));
			String line = lines.get(0);
			// The identifier is read from index 5, slash included, while the BIC line goes through
			// Field52A, which trims it.
			field52A.setPartyIdentifier(PartyIdentifier.fromString(line.substring(5)));
		}
		else
			field52A = new Field52A(lines.get(0).substring(5));
	}

	@Override
	public String willHandle(String line)
	{
		if(line.startsWith(":52A:") && line.length() > 5)
		{
			partyIdentifier = line.charAt(5) == '/';
			return line;
		}
		
		return null;
	}
}
