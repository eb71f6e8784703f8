/*
 * Parses a ':25:' line into field25. The Field25 constructor trims the text after the
 * four-character tag.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field25Handler extends SwiftHandler {
	protected Field25 field25;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":25:") ? block : null;
	}

	@Override
	public void handle(List<String> block) {
		field25 = new Field25(block.get(0).substring(4));
	}

}
