/*
 * Claims any line made up only of whitespace, one line at a time, and discards it without storing
 * anything in the message.
 */
package de.garvovio.format.swift;

import java.util.List;

public class EmptyLineHandler extends SwiftHandler {

	@Override
	public String willHandle(String block) {
		if (block.trim().length() == 0)
			return block;
		return null;
	}

	@Override
	public void handle(List<String> block) throws ParseException {
	}

	@Override
	public int getMaxBlockLength() {
		return 1;
	}

}
