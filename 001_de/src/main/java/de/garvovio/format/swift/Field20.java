/*
 * Holds a field 20 reference and writes it back behind the ':20:' tag. The public constructor
 * turns null or empty into '' and rejects references that start with '/' or contain '//'.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Holds data from field 20:<br/>
 * Reference
 * <p>
 * 
 */
public class Field20 extends SwiftElement {
	private static final long serialVersionUID = 1L;
	String reference;

	/**
	 * Leaves reference unset. Field20Handler fills the field directly, so parsed text does not
	 * pass through the checks below.
	 */
	Field20() {
		
	}

	public Field20(String reference) {
		if (reference == null || reference.length() == 0)
			this.reference = "";
		else {
			if (reference.charAt(0) == '/')
				throw new IllegalArgumentException("Reference must not start with '/'");
			if (reference.indexOf("//")>= 0)
				throw new IllegalArgumentException("Reference must not contain '//'");
			this.reference = reference;
		}
	}

	public String getReference() {
		return reference;
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":20:");
		out.write(reference);
		out.write("\r\n");
	}

}
