/*
 * Writes a :54A: field as the tag, an optional party identifier line, and then the BIC line. The
 * BIC line is always written, and every line ends in CRLF.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field54A
 */
public class Field54A extends ReceiversCorrespondent {

	private static final long serialVersionUID = 1L;
	
	String bic;

	/** Constructor */
	public Field54A(String bic) {
		this.bic = bic;
	}
	
	public String getBIC() {
		return bic;
	}

	public void writeTo(Writer out) throws IOException {
		out.write(":54A:");
		if (partyIdentifier != null) {
			partyIdentifier.writeTo(out);
			out.write("\r\n");
		}
		out.write(bic);
		out.write("\r\n");
	}

}
