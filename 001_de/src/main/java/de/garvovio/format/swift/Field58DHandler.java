/*
 * Parses a :58D: block into a Field58D. willHandle must run first: it checks the tag and records
 * whether a '/' follows it. That flag decides the allowed block length and whether handle reads
 * the first line as a party identifier or as the first address line.
 */
package de.garvovio.format.swift;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler für :58D: Statement.
 */
public abstract class Field58DHandler extends SwiftHandler {
	private boolean partyIdentifier;
	protected Field58D field58D;

	@Override
	public int getMaxBlockLength() {
		// The identifier line counts against the block, so one extra line is allowed: 5 instead of
		// 4.
		return partyIdentifier ? 5 : 4;
	}

	@Override
	public void handle(List<String> lines) throws ParseException {
		PartyIdentifier partyIdentifier = null;
		List<String> address = new ArrayList<String>(4);
		if (this.partyIdentifier) {
			if (lines.size() == 1) {
				throw new ParseException("Name and address missing");
			}
			partyIdentifier = PartyIdentifier.fromString(lines.get(0).substring(5));
		} else {
			address.add(lines.get(0).substring(5));
		}

		for (int i = 1; i < lines.size(); i++) {
			address.add(lines.get(i));
		}
		field58D = new Field58D((String[]) address.toArray(new String[address.size()]));
		field58D.setPartyIdentifier(partyIdentifier);
	}

	@Override
	public String willHandle(String result) {
		if (result.startsWith(":58D:") && result.length() > 5) {
			partyIdentifier = result.charAt(5)=='/';
			return result;
		}
		return null;
	}

}
