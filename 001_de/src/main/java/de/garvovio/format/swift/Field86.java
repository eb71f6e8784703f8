/*
 * Plain ':86:' element keeping its lines unparsed; createField is the factory that prefers the
 * structured subtypes.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

public class Field86 extends SwiftElement {
	private static final long serialVersionUID = 1L;

	private final String[] rawLines;

	public Field86(String[] rawLines) {
		this.rawLines = rawLines;		
	}
	
	public String[] getRawLines() {
		return rawLines;
	}
	
	public void writeTo(Writer w) throws IOException {
		w.write(":86:");
		for (int i = 0; i < rawLines.length; i++) {
			w.write(rawLines[i]);
			w.write("\r\n");
		}
	}
	
	/**
	 * Order sets precedence: StructuredNLField86 is tried only when StructuredField86 returns
	 * null, and raw lines are kept when both decline.
	 */
	static Field86 createField(String[] rawLines) {
		Field86 res = StructuredField86.tryToParse(rawLines);
		if (res != null) {
			return res;
		}
		res = StructuredNLField86.tryToParse(rawLines);
		if (res != null) {
			return res;
		}
		return new Field86(rawLines);
	}
}
