/*
 * Holds an XML date-time as a Date together with the time zone it was written in, so printValue
 * can write it back with the same offset. Parsing strips an optional fraction of a second and
 * reads a trailing Z or ±hh:mm zone. It then parses the rest with SimpleDateFormat and adds the
 * milliseconds back. The nested parser hands the element text to endElement. The static toString
 * and printOut ignore any zone and always write UTC with a Z.
 */
package de.garvovio.ebics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.xml.sax.SAXException;

/**
 * Converts an xmlstring(dates+time) to a Date.
 */
public class DateTime2 extends BaseElement {

	static private final long serialVersionUID = 1L;
	
	private Date date;
	private TimeZone timeZone;

	
	
	public DateTime2() {
		this(new Date());
	}
	
	/**
	 * New values default to UTC, so printValue appends Z unless another zone is set.
	 */
	public DateTime2(Date date) {
		this.date = date;
		timeZone = TimeZone.getTimeZone("UTC");
	}
	
	
	public Date getDate() {
		return date;
	}
	

	public TimeZone getTimeZone() {
		return timeZone;
	}

	
	public void setTimeZone(TimeZone z) {
		timeZone = z;
	}


	static public void printOut(Date date, String tag, XmlWriter xml) {
		xml.startElement(tag);
		xml.closeStartTag();
		xml.writeText(toString(date));
		xml.endElement();
	}


	@Override
	public void printValue(XmlWriter xml) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		if (timeZone != null) {
			f.setTimeZone(timeZone);
		} else {
			f.setTimeZone(TimeZone.getTimeZone("UTC"));
		}

		String formated = f.format(date);
		if (timeZone != null) {
			// Adding half a minute before dividing by 60000 rounds the offset to whole minutes;
			// e.g. 7200000 ms gives 7230000 / 60000 = 120, printed as +02:00.
			int offsetMinutes = (timeZone.getOffset(date.getTime()) + 30000) / 60000;
			if (offsetMinutes == 0) {
				formated += "Z";
			} else {
				if (offsetMinutes < 0) {
					formated += "-";
					offsetMinutes = -offsetMinutes;
				} else {
					formated += "+";
				}
				int min = offsetMinutes % 60;
				int hour = offsetMinutes / 60;
				formated += String.format("%02d:%02d" , hour, min);
			}
		} else {
			formated += "Z";
		}			
		xml.writeText(formated);
	}
	
	
	public void setFromString(String value) throws ParseException {
		setFromString(value, false);
	}

	
	private void setFromString(String value, boolean strict) throws ParseException {
		String date;
		int millisToAdd = 0;
		int length = value.length();
		// A '.' at index 19 follows the seconds field; each digit after it is weighted 100, 10,
		// then 1 ms, so .25 adds 250 ms and digits past the third add zero.
		if (length > 20 && value.charAt(19) == '.') {
			// read fraction of second
			int i = 20;
			int factor = 100;
			while (i < value.length() && value.charAt(i) >= '0' && value.charAt(i) <= '9') {
				millisToAdd += factor * (value.charAt(i) - '0');
				factor /= 10;
				i++;
			}
			// Remove .sss from String
			value = value.substring(0, 19) + value.substring(i);
			length = value.length();
		}

		// Once the fraction is removed, anything beyond 19 characters must be a Z or a
		// six-character ±hh:mm suffix, which becomes a GMT offset zone.
		if (length > 19) {
			if (value.charAt(length - 1) == 'Z') {
				// UTC TimeZone
				timeZone = TimeZone.getTimeZone("UTC");
				date = value.substring(0, length - 1);
			} else if (value.charAt(length - 6) == '+' || value.charAt(length - 6) == '-') {
				timeZone = TimeZone.getTimeZone("GMT" + value.substring(length - 6));
				date = value.substring(0, length - 6);
			} else {
				throw new ParseException("Timezone expected", length - 6);
			}
		} else {
			// Without a suffix the zone is cleared, so the formatter keeps its default zone and
			// printValue later writes Z.
			timeZone = null;
			date = value;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");  
		if (timeZone != null) {
			sdf.setTimeZone(timeZone);
		}
		// Non-strict parsing is always lenient; strict parsing allows leniency only for 24:00:00,
		// which then rolls over to midnight of the following day.
		sdf.setLenient(!strict || date.endsWith("24:00:00"));
		this.date = sdf.parse(date);
		if (millisToAdd > 0) {
			this.date = new Date(millisToAdd + this.date.getTime());
		}
	}
	

	static public Date fromString(String dateTime) throws ParseException {
		return fromString(dateTime, false);
	}
	
	
	static public Date fromString(String dateTime, boolean strict) throws ParseException {
		DateTime2 dte = new DateTime2();
		dte.setFromString(dateTime, strict);
		return dte.getDate();
	}
	
	
	static public String toString(Date date) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
		return fmt.format(date);
	}
	
	
	@Override
	protected void endElement(ElementParser contentParser) throws SAXException {
		// The text arrives condensed from the TextParser built by createParser; a parse failure is
		// rethrown as a SAXException that keeps the cause.
		String s = ((TextValue.TextParser)contentParser).getCondensed();
		try {
			setFromString(s);
		} catch (ParseException e) {
			SAXException x = new SAXException("Illegal date: " + s);
			x.initCause(e);
			throw x;
		}
	}
	
	
	@Override
	public ElementParser createParser() {
		return new DateTimeParser(this);
	}
	
	
	private static class DateTimeParser extends TextValue.TextParser {

		private final DateTime2 owner;
		
		
		private DateTimeParser(DateTime2 dateTime) {
			owner = dateTime;
		}
		
		@Override
		protected BaseElement endElement() throws SAXException {
			owner.endElement(this);
			return owner;
		}
		
		@Override
		protected void setAttributes(ElementAttributes attr) throws SAXException {
			owner.setAttributes(attr);
		}
		
	}
	
	
	
}
