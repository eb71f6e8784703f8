/*
 * Parses a 50A block of one or two lines into field50A. willHandle records in account whether a
 * slash follows the tag, and both getMaxBlockLength and handle read that flag, so willHandle must
 * run first for each block.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field50AHandler extends SwiftHandler
{	
	protected Field50A field50A;
	
	/**
	 * True when an account line precedes the BIC line.
	 */
	private boolean account;

	@Override
	public int getMaxBlockLength()
	{
		return account ? 2 : 1;
	}

	@Override
	public void handle(List<String> lines) throws ParseException
	{
		if(account)
		{
			// With an account line the block must hold exactly two lines: the account, then the
			// BIC.
			if(lines.size() != 2)
				throw new ParseException("BIC missing");

			field50A = new Field50A(lines.get(1));
			String line = lines.get(0);
			// substring(6) drops the tag and the slash, so ":50A:/12345" gives the account
			// "12345".
			field50A.setAccount(line.substring(6));
		}
		else
			field50A = new Field50A(lines.get(0).substring(5));
	}

	@Override
	public String willHandle(String line)
	{
		if(line.startsWith(":50A:") && line.length() > 5)
		{
			account = line.charAt(5) == '/';
			return line;
		}
		
		return null;
	}
}
