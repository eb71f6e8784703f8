/*
 * Parses a ':21F:' line into field21F through the public constructor, so a leading '/' or any '//'
 * throws IllegalArgumentException.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field21FHandler extends SwiftHandler {
	protected Field21F field21F;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":21F:") ? block : null;
	}

	@Override
	public void handle(List<String> block) throws ParseException {
		field21F = new Field21F(block.get(0).substring(5));
	}

}
