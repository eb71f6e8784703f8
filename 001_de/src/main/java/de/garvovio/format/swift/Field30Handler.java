/*
 * Claims ':30:' lines only when the trimmed text after the tag matches the inherited
 * YYMMDD_PATTERN, then stores that trimmed text in field30.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field30Handler extends SwiftHandler {
	protected Field30 field30;

	@Override
	public String willHandle(String block) {
		if (!block.startsWith(":30:"))
			return null;
		String date = block.substring(4).trim();
		if (!YYMMDD_PATTERN.matcher(date).matches()) 
			return null;
		return block;
	}

	@Override
	public void handle(List<String> block) throws ParseException {
		field30 = new Field30(block.get(0).substring(4).trim());
	}

}
