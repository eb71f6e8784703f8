/*
 * Parses ':28D:index/total' into field28D using the inherited parseInteger. A line with no '/'
 * after the tag gives p -1, and substring then throws StringIndexOutOfBoundsException.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field28DHandler extends SwiftHandler {
	protected Field28D field28D;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":28D:") 
			? block
			: null;
	}

	@Override
	public void handle(List<String> block) throws ParseException {
		String line = block.get(0);
		int p = line.indexOf('/', 5);
		int index = parseInteger(line.substring(5, p));
		int total = parseInteger(line.substring(p + 1));
		field28D = new Field28D(index, total);
	}

}
