/*
 * Builds a Field53B from a :53B: block. The slash flag that willHandle records decides whether the
 * first line holds a party identifier or the location.
 */
package de.garvovio.format.swift;

import java.util.List;

/**
 * Handler for Field53B
 */
public abstract class Field53BHandler extends SwiftHandler {
	
	private boolean partyIdentifier;
	
	protected Field53B field53B;
	
	public int getMaxBlockLength() {
		return partyIdentifier ? 2 : 1;
	}

	public void handle(List<String> block) throws ParseException {
		field53B = new Field53B();
		if (partyIdentifier) {
			String party = (String) block.get(0);
			field53B.setPartyIdentifier(PartyIdentifier.fromString(party.substring(5)));
			// The location line is optional here, so a one-line block leaves location null and
			// raises no error.
			if (block.size() == 2) {
				field53B.setLocation(block.get(1));
			}
		}
		else {
			field53B.setLocation(block.get(0).substring(5));
		}
	}

	public String willHandle(String line) {
		if (line.startsWith(":53B:") && line.length() > 5) {
			partyIdentifier = (line.charAt(5) == '/');
			return line;
		}
		return null;
	}

}
