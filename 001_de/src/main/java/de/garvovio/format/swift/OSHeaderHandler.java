/*
 * Accepts lines that start with one of the :OS: tags held in the static fields, and stores each
 * block it is given.
 */
package de.garvovio.format.swift;

import java.util.List;

public class OSHeaderHandler extends SwiftHandler
{
	private static String OS01 = ":OS:01";
	private static String OS03 = ":OS:03";
	private static String OS04 = ":OS:04";
	private static String OS05 = ":OS:05";
	private static String OS06 = ":OS:06";

	private int blockLength = 1;
	private List<String> ignored = null;

	@Override
	public void handle(final List<String> block) throws ParseException
	{
		this.ignored = block;
	}

	@Override
	public String willHandle(final String line)
	{
		if (line.startsWith(OS01) || line.startsWith(OS05))
		{
			// :OS:01 and :OS:05 allow one continuation line; blockLength is never set back to 1
			// here, so later matches also allow two lines.
			this.blockLength = 2;
			return line;
		}
		else if (line.startsWith(OS03) || line.startsWith(OS04) || line.startsWith(OS06))
		{
			return line;
		}
		else
		{
			return null;
		}
	}

	@Override
	public int getMaxBlockLength()
	{
		return this.blockLength;
	}
}
