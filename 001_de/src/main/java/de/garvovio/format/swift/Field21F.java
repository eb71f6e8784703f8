package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Holds data from field 21F<br/>
 * Reference
 * <p>
 * Optional FX deal reference
 */
public class Field21F extends Field20 {
	private static final long serialVersionUID = 1L;

	/**
	 * Inherits Field20's rules: null or empty becomes "", and a leading '/' or '//' is rejected.
	 */
	public Field21F(String reference) {
		super(reference);
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":21F:");
		out.write(reference);
		out.write("\r\n");
	}

}
