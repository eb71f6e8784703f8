/*
 * Holds the value of field 23B, storing null or empty as '', and writes it back behind the ':23B:'
 * tag with a CRLF line end.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

public class Field23B extends SwiftElement {
	private static final long serialVersionUID = 1L;
	String value;

	Field23B() {

	}

	public Field23B(String value) {
		if (value == null || value.length() == 0)
			this.value = "";
		else
			this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":23B:");
		out.write(value);
		out.write("\r\n");
	}

}
