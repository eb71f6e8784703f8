/*
 * Parses a ':20:' line into field20 by assigning the text after the tag directly, bypassing the
 * public constructor's slash checks.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field20Handler extends SwiftHandler {
	protected Field20 field20;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":20:") ? block : null;
	}

	@Override
	public void handle(List<String> block) {
		field20 = new Field20();
		field20.reference = block.get(0).substring(4);
	}

	@Override
	public int getMaxBlockLength() {
		return 1;
	}

}
