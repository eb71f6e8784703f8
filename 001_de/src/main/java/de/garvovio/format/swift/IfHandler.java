/*
 * Matches no line, since willHandle always returns null; its block length is zero and handle does
 * nothing.
 */
package de.garvovio.format.swift;

import java.util.List;

public class IfHandler extends SwiftHandler {
	int jumpTo;

	public int getMaxBlockLength() {
		return 0;
	}

	public void handle(List<String> block) throws ParseException {
	}

	public String willHandle(String line) {
		return null;
	}
}
