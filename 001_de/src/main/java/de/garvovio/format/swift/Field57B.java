/*
 * Holds an optional party identifier and an optional location, and writes them as a :57B: field
 * with its own accessors for both. Only the set parts are written after the tag, each on a
 * CRLF-ended line.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field57B
 */
public class Field57B extends AccountWithInstitution {

	private static final long serialVersionUID = 1L;
	
	/**
	 * writeTo reads this field, so it must be set through this class's setter to appear in the
	 * output.
	 */
	PartyIdentifier partyIdentifier;
	String location;
	
	public PartyIdentifier getPartyIdentifier() {
		return partyIdentifier;
	}

	public void setPartyIdentifier(PartyIdentifier partyIdentifier) {
		this.partyIdentifier = partyIdentifier;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void writeTo(Writer out) throws IOException {
		out.write(":57B:");
		if (partyIdentifier != null) {
			partyIdentifier.writeTo(out);
			out.write("\r\n");
		}
		if (location != null) {
			out.write(location);
			out.write("\r\n");
		}
	}

}
