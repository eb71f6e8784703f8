/*
 * Accepts only ':26T:' lines of exactly eight characters, so field26T always receives the three
 * characters after the tag.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field26THandler extends SwiftHandler {
	protected Field26T field26T;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":26T:") 
			&& block.length() == 8 
			? block : null;
	}

	@Override
	public void handle(List<String> block) {
		field26T = new Field26T(block.get(0).substring(5));
	}

	@Override
	public int getMaxBlockLength() {
		return 1;
	}

}
