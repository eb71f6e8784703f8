/*
 * Field 21R reference that shares Field20's storage and validation and is written back behind the
 * ':21R:' tag. The package-private constructor skips validation.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Holds data from field 21R<br/>
 * Reference
 * <p>
 * 
 */
public class Field21R extends Field20 {
	private static final long serialVersionUID = 1L;

	Field21R() {
		
	}

	public Field21R(String reference) {
		super(reference);
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":21R:");
		out.write(reference);
		out.write("\r\n");
	}

}
