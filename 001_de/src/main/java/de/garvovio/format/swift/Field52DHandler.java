/*
 * Parses a 52D block into field52D. If willHandle saw a slash after the tag, the first line is a
 * party identifier followed by address lines; otherwise the text after the tag is itself the first
 * address line.
 */
package de.garvovio.format.swift;

import java.util.ArrayList;
import java.util.List;

public abstract class Field52DHandler extends SwiftHandler
{	
	protected Field52D field52D;
	
	private boolean partyIdentifier;

	@Override
	public int getMaxBlockLength()
	{
		// Either way the block allows at most four address lines.
		return partyIdentifier ? 5 : 4;
	}

	@Override
	public void handle(List<String> lines) throws ParseException
	{
		PartyIdentifier pident = null;
		List<String> addressLines = new ArrayList<String>(4);
		if(partyIdentifier)
		{
			String line;
			// An identifier line with no address line after it raises ParseException.
			if(lines.size() == 1)
				throw new ParseException("Name and address missing");
			
			line = lines.get(0);
			pident = PartyIdentifier.fromString(line.substring(5));
		}
		else
			addressLines.add(lines.get(0).substring(5));

		for(int i = 1; i < lines.size(); ++i)
		{
			addressLines.add(lines.get(i));
		}

		field52D = new Field52D(addressLines.toArray(new String[addressLines.size()]));
		// pident stays null when no identifier was given, so writeTo skips that line.
		field52D.setPartyIdentifier(pident);
	}

	@Override
	public String willHandle(String line)
	{
		if(line.startsWith(":52D:") && line.length() > 5)
		{
			partyIdentifier = line.charAt(5) == '/';
			return line;
		}
		
		return null;
	}
}
