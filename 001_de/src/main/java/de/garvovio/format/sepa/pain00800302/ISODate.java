package de.garvovio.format.sepa.pain00800302;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * A date in a calendar year.
 * 
 * Definition:
 * Day of the year, in the Gregorian calendar.
 * Format is YYYY-MM-DD
 * 
 */
public class ISODate extends XmlDateValue{
	private static final long serialVersionUID = 1;
	/**
	 * Format and parsing come from XmlDateValue; this type adds no checks.
	 */
	public ISODate(YYMMDD value) {
		super(value);
	}
	/** empty constructor */
	public ISODate() {
		super();
	}
}
