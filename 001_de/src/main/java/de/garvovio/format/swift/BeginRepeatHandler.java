/*
 * Handler that claims no line: willHandle always returns null, handle does nothing and the maximum
 * block length is zero.
 */
package de.garvovio.format.swift;

import java.util.List;

public class BeginRepeatHandler extends SwiftHandler {

	@Override
	public String willHandle(String block) {
		return null;
	}

	@Override
	public void handle(List<String> block) throws ParseException {
		
	}

	@Override
	public int getMaxBlockLength() {
		return 0;
	}
}
