/*
 * Holds the free-text lines of a ':72:' field; writeTo puts the first line right after the tag and
 * ends every line with CRLF.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

public class Field72 extends SwiftElement {
	private static final long serialVersionUID = 1L;
	String[] information;

	public Field72(String[] information) {
		this.information = information;
	}
	
	public String[] getInformation() {
		return information;
	}

	public void writeTo(Writer w) throws IOException {
		w.write(":72:");
		for (int i=0; i<information.length; i++) {
			w.write(information[i]);
			w.write("\r\n");
		}
	}
}
