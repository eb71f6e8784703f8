/*
 * Parses a ':21:' line into field21. The validating constructor throws IllegalArgumentException on
 * a leading '/' or any '//'.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field21Handler extends SwiftHandler {
	protected Field21 field21;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":21:") ? block : null;
	}

	@Override
	public void handle(List<String> block) {
		field21 = new Field21(block.get(0).substring(4));
	}

}
