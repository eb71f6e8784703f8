/*
 * Holds a field 13 timestamp as its raw ten-character text and writes it back unchanged behind the
 * tag. getTime turns the text into a Date using the zone from getTimeZone, which subclasses
 * override.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Holds data from field 13:<br/>
 * <code>yymmddhhmm</code>
 * <p>
 * Time without timezone information
 * 
 */
public class Field13 extends SwiftElement {
	private static final long serialVersionUID = 1L;
	String timestamp;

	Field13(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Default zone of the JVM, since field 13 carries no offset of its own; Field13D overrides
	 * this with its parsed offset.
	 */
	protected TimeZone getTimeZone() {
		return TimeZone.getDefault();
	}

	public Date getTime() {
		try {
			SimpleDateFormat fmt = new SimpleDateFormat("yyMMddHHmm");
			fmt.setTimeZone(getTimeZone());
			return fmt.parse(timestamp);
		} catch (java.text.ParseException e) {
			// A timestamp that does not fit yyMMddHHmm surfaces as an unchecked exception rather
			// than a checked one.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":13:");
		out.write(timestamp);		
		out.write("\r\n");		
	}
}
