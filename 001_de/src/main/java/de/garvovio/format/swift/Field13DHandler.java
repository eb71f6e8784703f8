/*
 * Parses a ':13D:' line into field13D. A line of at least 20 characters gives characters 5 to 14
 * as the timestamp and 15 to 19 as the offset. A line of 15 to 19 characters gets an empty offset,
 * meaning GMT. A line shorter than 15 throws StringIndexOutOfBoundsException.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field13DHandler extends SwiftHandler {
	protected Field13D field13D;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":13D:") ? block : null;
	}

	@Override
	public void handle(List<String> block) {
		String field13string = block.get(0);

		// tag + YYMMDDHHMM, followed by a [+-]HHMM offset if present
		if (field13string.length() >= 20)
			field13D = new Field13D(field13string.substring(5, 15), field13string.substring(15, 20));
		else
			field13D = new Field13D(field13string.substring(5, 15), "");
	}

	@Override
	public int getMaxBlockLength() {
		return 1;
	}

}
