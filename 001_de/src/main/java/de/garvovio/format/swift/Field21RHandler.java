/*
 * Parses a ':21R:' line into field21R via the validating constructor, so references that start
 * with '/' or contain '//' throw IllegalArgumentException.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field21RHandler extends SwiftHandler {
	protected Field21R field21R;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":21R:") ? block : null;
	}

	@Override
	public void handle(List<String> block) throws ParseException {
		field21R = new Field21R(block.get(0).substring(5));
	}

}
