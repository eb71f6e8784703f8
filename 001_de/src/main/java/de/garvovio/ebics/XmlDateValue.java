/*
 * Holds one schema date for the XML layer: the parser fills it from element text through
 * fromString, and printing writes it back as yyyy-MM-dd. fromString strips an optional zone suffix
 * and stores that zone with the value, and toString formats in the value's own zone.
 */
package de.garvovio.ebics;

import de.garvovio.bcs.core.YYMMDD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XML schema date value.
 */
public class XmlDateValue extends BaseElement {

	private static final long serialVersionUID = 1L;

	private YYMMDD date;

	/**
	 * Construct unitialized XmlDateValue (for parser use).
	 */
	public XmlDateValue() {
	}

	/**
	 * Construct XmlDateValue.
	 * 
	 * @param date
	 *            date
	 */
	public XmlDateValue(YYMMDD date) {
		this.date = date;
	}

	/**
	 * Returns the date.
	 * 
	 * @return date
	 */
	public YYMMDD getDate() {
		return date;
	}

	@Override
	public void printValue(XmlWriter w) {
		w.writeText(toString());
	}

	/**
	 * Formats the date value.
	 * 
	 * @return YYYY-MM-DD
	 */
	@Override
	public String toString() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Needs date set; the no-argument constructor leaves it null until endElement runs.
		format.setTimeZone(date.getTimeZone());
		return format.format(date);
	}

	@Override
	public ElementParser createParser() {
		return new TextValue.DelegatingParser(this);
	}

	public static YYMMDD fromString(String str, Locator loc) throws SAXParseException {
		TimeZone zone;
		// Text beyond ten characters must end in 'Z' or a six-character offset; a trailing +01:00
		// gives zone GMT+01:00 and leaves the first ten characters to parse.
		if (str.length() > 10) {
			if (str.charAt(str.length() - 1) == 'Z') {
				zone = TimeZone.getTimeZone("UTC");
				str = str.substring(0, str.length() - 1);
			} else if ((str.charAt(str.length() - 6) == '+') || (str.charAt(str.length() - 6) == '-')) {
				zone = TimeZone.getTimeZone("GMT" + str.substring(str.length() - 6));
				str = str.substring(0, str.length() - 6);
			} else {
				throw new SAXParseException("Invalid timezone", loc);
			}
		} else {
			// Without a suffix the JVM default zone applies.
			zone = TimeZone.getDefault();
		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(zone);
		try {
			Date date = format.parse(str);

			return new YYMMDD(date.getTime(), zone);
		} catch (ParseException ex) {
			throw new SAXParseException("Invalid date", loc);
		}
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// A bad suffix or date surfaces as SAXParseException carrying the parser's locator.
		date = fromString(((TextValue.TextParser) p).getCondensed(), p.getLocator());
	}

	/**
	 * Equality and hash rest only on date, so two unparsed instances are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((date == null) ? 0 : date.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof XmlDateValue)) {
			return false;
		}
		XmlDateValue other = (XmlDateValue) obj;
		return Objects.equals(date, other.date);
	}

}
