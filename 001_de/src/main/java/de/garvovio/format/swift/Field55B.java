/*
 * Holds an optional party identifier and an optional location, and writes them as a :55B: field,
 * skipping any part that is null.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field55B
 */
public class Field55B extends ReimbursementInstitution {

	private static final long serialVersionUID = 1L;
	
	String location;
	
	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}
	
	public void writeTo(Writer out) throws IOException {
		out.write(":55B:");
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
