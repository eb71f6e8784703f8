/*
 * Runs a fresh MT103Parser over the given byte range with this object as listener; handle keeps
 * the last message reported, which getMessage returns after close, or null if none has arrived
 * yet.
 */
package de.garvovio.format.swift.mt103;

import de.garvovio.format.swift.ParseException;

import java.io.IOException;

public class MT103MessageExtractor implements MT103Listener {
	
	private MT103Message message;

	
	public MT103Message getMessage(byte[] buffer, int offset, int count) throws ParseException, IOException {
		MT103Parser parser = new MT103Parser(this);
		parser.handleBytes(buffer, offset, count);
		parser.close();
		return this.message;
	}

	@Override
	public void handle(MT103Message message) {
		this.message = message;
	}

}
