/*
 * Parses a ':13:' line into field13, storing the text after the four-character tag with
 * surrounding whitespace trimmed.
 */
package de.garvovio.format.swift;

import java.util.List;

public class Field13Handler extends SwiftHandler {
	protected Field13 field13;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":13:") ? block : null;
	}

	@Override
	public void handle(List<String> block) {
		field13 = new Field13(block.get(0).substring(4).trim());
	}

	@Override
	public int getMaxBlockLength() {
		return 1;
	}

}
