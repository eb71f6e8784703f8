/*
 * Field 13 timestamp with a fixed GMT offset. It is built either from parsed text plus an offset
 * such as '+0100', or from a Date taken in the JVM default zone. It is written back as the
 * timestamp followed by the offset that formatOffset produces.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Holds data from field 13D:<br/>
 * <code>yymmddhhmm[+-][hh][mm]</code>
 * <p>
 * timestamp with timezone information
 * 
 */
public class Field13D extends Field13 {
	private static final long serialVersionUID = 1L;
	private final TimeZone timeZone;

	public Field13D(String timestamp, String offset) {
		super(timestamp);
		// An empty offset yields the ID 'GMT', which is a zero offset.
		timeZone = TimeZone.getTimeZone("GMT" + offset);
	}

	public Field13D(Date time) {
		super(new SimpleDateFormat("yyMMddHHmm").format(time));
		// The offset is the default zone's offset at that instant, so daylight saving is included.
		// The timestamp text is formatted in the same default zone.
		timeZone = TimeZone.getTimeZone("GMT" + formatOffset(TimeZone.getDefault().getOffset(time.getTime())));
	}

	@Override
	public TimeZone getTimeZone() {
		return timeZone;
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":13D:");
		out.write(timestamp);
		out.write(formatOffset(timeZone.getRawOffset()));
		out.write("\r\n");
	}

	/**
	 * Turns milliseconds into [+-]HHMM. For example, 3600000 gives '+0100' and -19800000 gives
	 * '-0530'.
	 */
	private static String formatOffset(int offset) {
		StringBuilder out = new StringBuilder(5);
		if (offset >= 0)
			out.append('+');
		else {
			out.append('-');
			offset = -offset;
		}
		int hours = offset / (60 * 60 * 1000);
		// Minutes are what remains after whole hours are removed, so 5400000 ms gives hours 1 and
		// minutes 30.
		int minutes = (offset - hours * 3600000) / 60000;
		if (hours < 10)
			out.append('0');
		out.append(hours);
		if (minutes < 10)
			out.append('0');
		out.append(minutes);
		return out.toString();
	}

}
