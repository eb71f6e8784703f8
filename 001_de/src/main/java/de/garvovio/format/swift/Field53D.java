/*
 * Writes a :53D: field: the tag, an optional party identifier line, then each address line in
 * array order, with every line ending in CRLF.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field53D
 */
public class Field53D extends SendersCorrespondent {

	private static final long serialVersionUID = 1L;
	
	String[] address;

	/** Constructor */
	public Field53D(String address[]) {
		// The array is kept by reference, so later changes by the caller show up in writeTo
		// output.
		this.address = address;
	}
	
	public String[] getAddress() {
		return address;
	}

	public void writeTo(Writer out) throws IOException {
		out.write(":53D:");
		if (partyIdentifier != null) {
			partyIdentifier.writeTo(out);
			out.write("\r\n");
		}
		for (int i = 0; i < address.length; i++) {
			out.write(address[i]);
			out.write("\r\n");
		}
	}

}
