/*
 * Parses a :59A: block into a Field59A once willHandle has accepted the tag and noted whether a
 * '/' follows it, which permits a second line.
 */
package de.garvovio.format.swift;

import java.util.List;

/**
 * Handler für :59A: Statement.
 */
public abstract class Field59AHandler extends SwiftHandler {
	private boolean account;
	protected Field59A field59A;

	@Override
	public int getMaxBlockLength() {
		return account ? 2 : 1;
	}

	@Override
	public void handle(List<String> lines) throws ParseException {
		if (this.account) {
			if (lines.size() != 2) {
				throw new ParseException("BIC missing");
			}
			String bic = lines.get(1);
			field59A = new Field59A(bic);
			// substring(6) skips the five-character tag and the '/', so ":59A:/123" gives account
			// 123.
			field59A.setAccount(lines.get(0).substring(6));
		} else {
			field59A = new Field59A(lines.get(0).substring(5));
		}
	}



	@Override
	public String willHandle(String result) {
		if (result.startsWith(":59A:") && result.length() > 5) {
			account = result.charAt(5)=='/';
			return result;
		}
		return null;
	}

}
