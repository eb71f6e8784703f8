package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Holds data from field 13C
 * <code>
 * /&lt;name of time indication&gt;/
 * [sign]HHMM
 * </code>
 * <p>
 * Optional time indication
 * 
 */
public class Field13C extends SwiftElement {
	private static final long serialVersionUID = 1L;
	String timeIndicator;

	Field13C() {
		
	}
	
	public Field13C(String timeIndicator) {
		// Null and empty are both stored as "", so writeTo always has a string.
		if (timeIndicator == null || timeIndicator.length() == 0)
			this.timeIndicator = "";
		else 
			this.timeIndicator = timeIndicator;
	}

	public String getReference() {
		return timeIndicator;
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		// The indicator is written as stored, which includes the leading '/' kept by the handler.
		out.write(":13C:");
		out.write(timeIndicator);		
		out.write("\r\n");
	}
}
