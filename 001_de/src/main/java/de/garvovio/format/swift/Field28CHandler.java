/*
 * Parses ':28C:' lines, and ':28:' lines as well, into field28C. It skips the five- or
 * four-character tag and splits the rest at the first '/' after it.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field28CHandler extends SwiftHandler {
	protected Field28C field28C;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":28C:") || block.startsWith(":28:")
			? block
			: null;
	}

	@Override
	public void handle(List<String> block) throws ParseException {
		String line = block.get(0);
		int index = line.startsWith(":28C:") ? 5 : 4;
		// Because the search starts at index, p is either -1 or past the tag. For example,
		// ':28C:12/3' gives p 7, number 12 and sheet 3; without a slash the sheet is 0.
		int p = line.indexOf('/', index);
		int number, sheet;
		if (p > 0) {
			number = parseInteger(line.substring(index, p));
			sheet = parseInteger(line.substring(p + 1));
		} else {
			number = parseInteger(line.substring(index));
			sheet = 0;
		}
		field28C = new Field28C(number, sheet);
	}

	@Override
	public int getMaxBlockLength() {
		return 1;
	}

}
