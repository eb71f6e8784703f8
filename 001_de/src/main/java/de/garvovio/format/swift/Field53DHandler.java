/*
 * Builds a Field53D from a :53D: block. The slash flag that willHandle records allows up to five
 * lines with a party identifier or four without. The first line needs its five-character tag
 * removed, and the other lines are taken as they are.
 */
package de.garvovio.format.swift;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler for Field53D
 */
public abstract class Field53DHandler extends SwiftHandler {
	
	private boolean partyIdentifier;
	
	protected Field53D field53D;
	
	public int getMaxBlockLength() {
		return partyIdentifier ? 5 : 4;
	}

	public void handle(List<String> block) throws ParseException {
		PartyIdentifier partyIdent = null;
		List<String> addrLines = new ArrayList<String>(4);
		if (partyIdentifier) {
			if (block.size() == 1) {
				throw new ParseException("Name and address missing");
			}
			// In a three-line block starting ":53D:/", the party comes from line one, and lines
			// two and three become the only two address lines.
			partyIdent = PartyIdentifier.fromString(block.get(0).substring(5));
		}
		else {
			addrLines.add(block.get(0).substring(5));
		}
		// add remaining lines
		for (int i = 1; i < block.size(); i++) {
			addrLines.add(block.get(i));
		}
		// set addresses
		this.field53D = new Field53D(addrLines.toArray(new String[addrLines.size()]));
		field53D.setPartyIdentifier(partyIdent);
	}

	public String willHandle(String line) {
		if (line.startsWith(":53D:") && line.length() > 5) {
			partyIdentifier = (line.charAt(5) == '/');
			return line;
		}
		return null;
	}

}
