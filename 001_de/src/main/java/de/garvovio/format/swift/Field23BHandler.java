/*
 * Accepts only ':23B:' lines of exactly nine characters, meaning a four-character value after the
 * five-character tag, and stores that value in field23B.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field23BHandler extends SwiftHandler {
	protected Field23B field23B;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":23B:") && block.length() == 9 ? block : null;
	}

	@Override
	public void handle(List<String> block) {
		field23B = new Field23B(block.get(0).substring(5));
	}

	@Override
	public int getMaxBlockLength() {
		return 1;
	}

}
