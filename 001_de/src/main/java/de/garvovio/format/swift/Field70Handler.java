package de.garvovio.format.swift;

import java.util.List;

public abstract class Field70Handler extends SwiftHandler {
	protected Field70 field70;
	
	public int getMaxBlockLength() {
		return 4;
	}

	public void handle(List<String> block) throws ParseException {
		String[] information = block.toArray(new String[block.size()]);
		// Only the first line carries the ":70:" tag; the up to three following lines are kept as
		// they are.
		information[0] = information[0].substring(4);
		field70 = new Field70(information);
	}

	public String willHandle(String line) {
		return line.startsWith(":70:") ? line : null;
	}
}
