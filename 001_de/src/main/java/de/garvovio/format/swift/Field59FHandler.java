/*
 * Parses a :59F: block into a Field59F. willHandle sets offset to 1 when '/' follows the tag,
 * meaning the first line holds the account and one more line is allowed; handle then takes the
 * lines from offset onward as the address.
 */
package de.garvovio.format.swift;

import java.util.List;

/**
 * Handler für :59F: Statement.
 */
public abstract class Field59FHandler extends SwiftHandler {
	private int offset;
	protected Field59F field59f;

	@Override
	public int getMaxBlockLength() {
		return 4 + offset;
	}

	@Override
	public void handle(List<String> lines) throws ParseException {
		String[] address = new String[lines.size() - offset];
		// A block made up only of the account line leaves no address lines and is rejected.
		if (address.length == 0) {
			throw new ParseException("Name and address missing");
		}
		for (int i = offset; i < lines.size(); i++) {
			String line = lines.get(i);
			if (i == 0) {
				line = line.substring(5);
			}
			address[i - offset] = line;
		}
		field59f = new Field59F(address);
		if (offset != 0) {
			field59f.setAccount(lines.get(0).substring(6));
		}

	}



	@Override
	public String willHandle(String result) {
		if (result.startsWith(":59F:") && result.length() > 5) {
			offset = result.charAt(5)=='/' ? 1 : 0;
			return result;
		}
		return null;
	}

}
