/*
 * Collects a ':72:' block of up to six lines into field72, cutting the four-character tag from the
 * first line only and keeping the others unchanged.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field72Handler extends SwiftHandler {
	protected Field72 field72;
	
	public int getMaxBlockLength() {
		return 6;
	}

	public void handle(List<String> block) throws ParseException {
		String[] information = block.toArray(new String[block.size()]);
		information[0] = information[0].substring(4);
		field72 = new Field72(information);
	}

	public String willHandle(String line) {
		return line.startsWith(":72:") ? line : null;
	}
}
