/*
 * Parses a :58A: block into a Field58A, after willHandle has accepted the tag and noted whether a
 * '/' follows it.
 */
package de.garvovio.format.swift;

import java.util.List;

/**
 * Handler für :58A: Statement.
 */
public abstract class Field58AHandler extends SwiftHandler {
	private boolean partyIdentifier;
	protected Field58A field58A;

	@Override
	public int getMaxBlockLength() {
		return partyIdentifier ? 2 : 1;
	}

	@Override
	public void handle(List<String> lines) throws ParseException {
		String bic;
		// With an identifier, the block must be exactly two lines: the identifier after the tag,
		// then the BIC alone. Otherwise the BIC follows the tag on a single line.
		if (this.partyIdentifier) {
			if (lines.size() != 2) {
				throw new ParseException("BIC missing");
			}
			bic = lines.get(1);
			field58A = new Field58A(bic);
			String fst = lines.get(0);
			PartyIdentifier piIdentifier = PartyIdentifier.fromString(fst.substring(5));
			field58A.setPartyIdentifier(piIdentifier);
		} else {
			bic = lines.get(0).substring(5);
			field58A = new Field58A(bic);
		}
	}



	@Override
	public String willHandle(String result) {
		if (result.startsWith(":58A:") && result.length() > 5) {
			partyIdentifier = result.charAt(5) == '/';
			return result;
		}
		return null;
	}
}
