/*
 * Field 21 reference with the same null and slash rules as Field20, written back behind the ':21:'
 * tag instead of ':20:'.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Holds data from field 21<br/>
 * Reference
 * <p>
 * 
 */
public class Field21 extends Field20 {
	private static final long serialVersionUID = 1L;

	Field21() {
		
	}

	public Field21(String reference) {
		super(reference);
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":21:");
		out.write(reference);
		out.write("\r\n");
	}

}
