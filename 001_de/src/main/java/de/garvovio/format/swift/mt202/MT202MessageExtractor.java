/*
 * Parses a byte range synchronously and returns the last message the parser reported. If no
 * message completes, it returns an earlier call's message, or null.
 */
package de.garvovio.format.swift.mt202;

import de.garvovio.format.swift.ParseException;

public class MT202MessageExtractor implements MT202Listener {

	private MT202Message message;

	public MT202Message getMessage(byte[] b, int offset, int len) throws ParseException {
		MT202Parser parser = new MT202Parser(this);
		parser.handleBytes(b, offset, len);
		parser.close();
		return message;
	}

	@Override
	public void handle(MT202Message message) {
		this.message = message;
	}
}
