/*
 * Gathers a ':77B:' block of up to three lines into a Field77BUnstructured, dropping the
 * five-character tag from the first line; lines stay raw text, not split into the parts Field77B
 * models.
 */
package de.garvovio.format.swift;

import java.util.ArrayList;
import java.util.List;

public abstract class Field77BHandler extends SwiftHandler {
	protected Field77BUnstructured field77B;
	
	public int getMaxBlockLength() {
		return 3;
	}

	public void handle(List<String> block) throws ParseException {
		List<String> header = new ArrayList<String>(3);
		header.add(block.get(0).substring(5));
		for (int i = 1; i < block.size(); i++) {
			header.add(block.get(i));
		}

		field77B = new Field77BUnstructured(header.toArray(new String[header.size()]));
	}

	public String willHandle(String line) {
		return line.startsWith(":77B:") ? line : null;
	}
}
