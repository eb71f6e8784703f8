/*
 * Writes a :55A: field, with an optional party identifier line and then the BIC. Each line is
 * ended by CRLF.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field55A
 */
public class Field55A extends ReimbursementInstitution {

	private static final long serialVersionUID = 1L;
	
	String bic;

	/** Constructor */
	public Field55A(String bic) {
		this.bic = bic;
	}
	
	public String getBIC() {
		return bic;
	}

	public void writeTo(Writer out) throws IOException {
		out.write(":55A:");
		if (partyIdentifier != null) {
			partyIdentifier.writeTo(out);
			out.write("\r\n");
		}
		out.write(bic);
		out.write("\r\n");
	}

}
