/*
 * Claims lines starting with ':25A:/' and stores the text after these six characters, without the
 * slash, in field25A.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field25AHandler extends SwiftHandler {
	protected Field25A field25A;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":25A:/") ? block : null;
	}

	@Override
	public void handle(List<String> block) throws ParseException {
		field25A = new Field25A(block.get(0).substring(6));
	}

}
