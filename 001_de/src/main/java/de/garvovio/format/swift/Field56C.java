/*
 * Writes a :56C: field as the tag followed directly by the bank code on one CRLF-ended line, with
 * no party identifier line.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field56C
 */
public class Field56C extends Intermediary {

	private static final long serialVersionUID = 1L;
	
	String bankcode;

	/** Constructor */
	public Field56C(String bankcode) {
		this.bankcode = bankcode;
	}
	
	public String getBankcode() {
		return bankcode;
	}

	public void writeTo(Writer out) throws IOException {
		out.write(":56C:");
		out.write(bankcode);
		out.write("\r\n");
	}

}
