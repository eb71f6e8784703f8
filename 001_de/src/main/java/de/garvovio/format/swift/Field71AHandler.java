/*
 * Maps a ':71A:' line to a registered Field71A; willHandle takes only length-8 lines, tag plus
 * three-character code, and handle throws ParseException when getInstance finds none.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field71AHandler extends SwiftHandler {
	protected Field71A field71A;
	public int getMaxBlockLength() {
		return 1;
	}

	public void handle(List<String> block) throws ParseException {
		String line = block.get(0);
		field71A = Field71A.getInstance(line.substring(5));
		if (field71A == null) {
			throw new ParseException("Unknown code " + line.substring(5));
		}
	}

	public String willHandle(String line) {
		if (line.startsWith(":71A:") && line.length() == 8) {
			return line;
		}
		return null;
	}
}
