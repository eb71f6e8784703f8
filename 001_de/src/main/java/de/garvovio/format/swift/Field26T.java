/*
 * Holds the field 26T code exactly as given and writes it back behind the ':26T:' tag followed by
 * CRLF.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

public class Field26T extends SwiftElement {

	private static final long serialVersionUID = 1L;
	private String code;

	public Field26T(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":26T:");
		out.write(code);
		out.write("\r\n");
	}

}
