/*
 * Groups alternative handlers into one slot: willHandle picks the first item that accepts, and
 * getMaxBlockLength, handle and toString delegate to that item.
 */
package de.garvovio.format.swift;

import java.util.ArrayList;
import java.util.List;

public class OrHandler extends SwiftHandler
{
	private List<SwiftHandler> items = new ArrayList<SwiftHandler>();
	private SwiftHandler currentHandler;

	@Override
	public int getMaxBlockLength()
	{
		return this.currentHandler.getMaxBlockLength();
	}

	@Override
	public void handle(List<String> block) throws ParseException
	{
		this.currentHandler.handle(block);
	}

	@Override
	public String willHandle(String line)
	{
		// Items added later take precedence; after a failed scan currentHandler is left at the
		// first item, and getMaxBlockLength or handle before any willHandle call has no delegate.
		for (int count = this.items.size() - 1; count >= 0; count--)
		{
			this.currentHandler = this.items.get(count);
			String out = this.currentHandler.willHandle(line);
			if (out != null)
			{
				return out;
			}
		}
		return null;
	}

	public void add(final SwiftHandler handler)
	{
		this.items.add(handler);
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		if (this.currentHandler != null)
		{
			return this.currentHandler.toString();
		}
		return super.toString();
	}
}
