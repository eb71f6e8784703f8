/*
 * Holds a time of day as a Date that is parsed from and printed as text with a leading T. Parsing
 * removes an optional fraction of a second, takes a trailing Z or ±hh:mm as the zone, parses the
 * rest and adds the milliseconds back. Output is always UTC with milliseconds and a Z. The nested
 * parser passes the element text to endElement, which turns parse errors into SAXExceptions.
 */
package de.garvovio.ebics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.xml.sax.SAXException;

/**
 * Converts an xmlstring to a time of day.
 * Implements an optional fractions of a second.
 */
public class TimeOfDay extends BaseElement {

	static private final long serialVersionUID = 1L;
	
	private Date date;
	
	
	public TimeOfDay() {
		this(new Date());
	}
	
	public TimeOfDay(Date date) {
		this.date = date;
	}
	
	
	public Date getDate() {
		return date;
	}
	

	static public void printElement(Date date, String tag, XmlWriter xml) {
		xml.startElement(tag);
		xml.closeStartTag();
		xml.writeText(format(date));
		xml.endElement();
	}


	@Override
	public void printValue(XmlWriter xml) {
		xml.writeText(format(date));
	}
	

	static public Date parse(String time) throws ParseException {
		int length = time.length();
		TimeZone tz = null;
		int millis = 0;
		
		if (length > 9 && time.charAt(8) == '.') {
			length = 9;
			int factor = 100;
			// Fraction digits are weighted 100, 10, then 1 ms, so .5 adds 500 ms; any further
			// digits add zero.
			while (length < time.length() && time.charAt(length) >= '0' && time.charAt(length) <= '9') {
				millis += factor * (time.charAt(length) - '0');
				factor /= 10;
				length++;
			}
			time = time.substring(0, 8) + time.substring(length);
			length = time.length();
		}

		// A remaining suffix must be Z or a six-character ±hh:mm offset, which becomes a GMT
		// offset zone; anything else raises a ParseException.
		if (length > 8) {
			if (time.charAt(length - 1) == 'Z') {
				tz = TimeZone.getTimeZone("UTC");
				time = time.substring(0, length - 1);
			} else if (time.charAt(length - 6) == '+' || time.charAt(length - 6) == '-') {
				tz = TimeZone.getTimeZone("GMT" + time.substring(length - 6));
				time = time.substring(0, length - 6);
			} else {
				throw new ParseException("Timezone expected", length - 6);
			}
		}
		// The pattern requires a literal leading T; without a zone suffix the formatter's default
		// zone applies.
		SimpleDateFormat sdf = new SimpleDateFormat("'T'HH:mm:ss");  
		if (tz != null) {
			sdf.setTimeZone(tz);
		}
		Date dat = sdf.parse(time);
		if (millis > 0) {
			dat = new Date(millis + dat.getTime());
		}
		return dat;
	}
	

	/**
	 * Always writes UTC, so the epoch instant 0 prints as T00:00:00.000Z.
	 */
	static public String format(Date date) {
		SimpleDateFormat f = new SimpleDateFormat("'T'HH:mm:ss.SSS'Z'");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(date);
	}
	
	
	

	@Override
	protected void endElement(ElementParser contentParser) throws SAXException {
		String s = ((TextValue.TextParser)contentParser).getCondensed();
		try {
			date = parse(s);
		} catch (ParseException e) {
			SAXException x = new SAXException("Illegal date: " + s);
			x.initCause(e);
			throw x;
		}
	}

	
	
	@Override
	public ElementParser createParser() {
		return new TimeOfDayParser(this);
	}
	
	
	private static class TimeOfDayParser extends TextValue.TextParser {

		private final TimeOfDay owner;
		
		
		private TimeOfDayParser(TimeOfDay dateTime) {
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
