/*
 * Holds a BIC and an optional party identifier, and writes them as a :57A: field. The party line
 * is written only when set, before the BIC line, and every line ends in CRLF.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field57A
 */
public class Field57A extends AccountWithInstitution {

	private static final long serialVersionUID = 1L;
	
	String bic;
	/**
	 * Kept in this class with its own accessors, which the handler's setPartyIdentifier call
	 * fills.
	 */
	PartyIdentifier partyIdentifier;

	/** Constructor */
	public Field57A(String bic) {
		this.bic = bic;
	}
	
	public String getBIC() {
		return bic;
	}

	public PartyIdentifier getPartyIdentifier() {
		return partyIdentifier;
	}

	public void setPartyIdentifier(PartyIdentifier partyIdentifier) {
		this.partyIdentifier = partyIdentifier;
	}

	public void writeTo(Writer out) throws IOException {
		out.write(":57A:");
		if (partyIdentifier != null) {
			partyIdentifier.writeTo(out);
			out.write("\r\n");
		}
		out.write(bic);
		out.write("\r\n");
	}

}
