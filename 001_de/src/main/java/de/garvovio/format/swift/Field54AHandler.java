/*
 * Turns a :54A: block into a Field54A. willHandle only accepts lines longer than the tag, so
 * charAt(5) exists, and it sets the flag that getMaxBlockLength and handle both read.
 */
package de.garvovio.format.swift;

import java.util.List;

/**
 * Handler for Field54A
 */
public abstract class Field54AHandler extends SwiftHandler {
	
	private boolean partyIdentifier;
	
	protected Field54A field54A;
	
	public int getMaxBlockLength() {
		return partyIdentifier ? 2 : 1;
	}

	public void handle(List<String> block) throws ParseException {
		if (partyIdentifier) {
			if (block.size() != 2) {
				throw new ParseException("BIC missing");
			}
			// In the two-line form, the BIC is the whole second line with no tag to strip.
			this.field54A = new Field54A(block.get(1));
			String party = (String) block.get(0);
			field54A.setPartyIdentifier(PartyIdentifier.fromString(party.substring(5)));
		}
		else {
			this.field54A = new Field54A(block.get(0).substring(5));
		}
	}

	public String willHandle(String line) {
		if (line.startsWith(":54A:") && line.length() > 5) {
			partyIdentifier = (line.charAt(5) == '/');
			return line;
		}
		return null;
	}

}
