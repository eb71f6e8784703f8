package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Holds data from field 30<br/>
 * <code>
 * 6!n [field withno subelements]
 * </code>
 * <p>
 * Value Date
 * 
 */
public class Field30 extends SwiftElement {
	private static final long serialVersionUID = 1L;
	String date;

	/**
	 * Stored and written as given. The handler passes only trimmed text matching YYMMDD_PATTERN.
	 */
	public Field30(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":30:");
		out.write(date);
		out.write("\r\n");
	}

}
