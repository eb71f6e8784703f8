/*
 * Recognises a one-line :56C: field and builds its Field56C inside willHandle itself, from the
 * text after the five-character tag.
 */
package de.garvovio.format.swift;

import java.util.List;

/**
 * Handler for Field56C
 */
public abstract class Field56CHandler extends SwiftHandler {
	
	protected Field56C field56C;
	
	public int getMaxBlockLength() {
		return 1;
	}

	public void handle(List<String> block) throws ParseException {
		
	}

	public String willHandle(String line) {
		if (line.startsWith(":56C:") && line.length() > 5) {
			this.field56C = new Field56C(line.substring(5));
			return line;
		}
		return null;
	}

}
