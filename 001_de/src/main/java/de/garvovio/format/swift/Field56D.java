/*
 * Holds name and address lines with an optional party identifier, and writes them as a :56D:
 * field. The party line is written only when set, then every address line in order, each ending in
 * CRLF.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field56D
 */
public class Field56D extends Intermediary {

	private static final long serialVersionUID = 1L;
	
	String[] address;
	/**
	 * Declared here with its own accessors, and writeTo prints it before the address lines.
	 */
	PartyIdentifier partyIdentifier;

	/** Constructor */
	public Field56D(String address[]) {
		this.address = address;
	}
	
	public String[] getAddress() {
		return address;
	}

	public PartyIdentifier getPartyIdentifier() {
		return partyIdentifier;
	}

	public void setPartyIdentifier(PartyIdentifier partyIdentifier) {
		this.partyIdentifier = partyIdentifier;
	}

	public void writeTo(Writer out) throws IOException {
		out.write(":56D:");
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
