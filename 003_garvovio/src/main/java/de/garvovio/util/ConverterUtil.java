/*
 * Converts date text by trying a fixed list of patterns in order, and also exposes that list for
 * display.
 */
package de.garvovio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConverterUtil {

	private final static String[] DATE_FORMATS = new String[] { "yyyyMMdd",  "yyyy-MM-dd", "dd.MM.yyyy", "dd/MM/yyyy" };	
	
	public final static String[] getConvertibleDateFormats() {
		return DATE_FORMATS;
	}
	
	public final static String getPossibleDateFormats() {
		StringBuilder b = new StringBuilder();
		for (String format : DATE_FORMATS) {
			b.append(format).append(", ");
		}
		// Every pattern is followed by a comma and a space, including the last one.
		return b.toString();
	}
	
	// tries each format in turn; null if none matches
	public static Date getDate(String date) {
		Date d = null;
		for (String format : getConvertibleDateFormats()) {
			try {
					SimpleDateFormat sdf = new SimpleDateFormat(format);
					// Non-lenient parsing rejects out-of-range fields such as month 13 instead of
					// rolling them over into the next year.
					sdf.setLenient(false);
					d = sdf.parse(date);
					break;
			}
			catch(ParseException e) {
				continue;
			}
		}

		return d;
	}

}
