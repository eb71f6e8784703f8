/*
 * Parses a field 23E line. The four characters after the tag must name a known InstructionCode,
 * otherwise ParseException is thrown. Anything after them must start with '/' and becomes the
 * additional information, so ':23E:ABCD/xyz' gives ABCD and 'xyz'.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field23EHandler extends SwiftHandler {
	protected Field23E field23E;

	@Override
	public String willHandle(String block) {
		return block.startsWith(":23E:") 
			&& block.length() >= 9 
			? block : null;
	}

	@Override
	public void handle(List<String> block) throws ParseException {
		String line = block.get(0);
		
		String code = line.substring(5, 9);
		InstructionCode ic = InstructionCode.getInstance(code);
		if (ic == null) 
			throw new ParseException("Unknown instruction code" + code);

		field23E = new Field23E(ic);
		// Trimming happens after the code is read, so ':23E:ABCD  ' ends up with no additional
		// information.
		line = line.trim();
		if (line.length() > 9) {
			if (line.charAt(9) != '/')
				throw new ParseException("Missing separator");
			field23E.setAdditionalInformation(line.substring(10));
		}
	}
}
