/*
 * Holds a frequency code that, once its element has been parsed, must be one of eight fixed
 * four-letter values; a value given to the String constructor is not checked here.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * <p>Java class for Frequency1Code complex type.</p>
 *
 */
public class Frequency1Code
extends TextValue
{

	private static final long serialVersionUID = 1L;

	public Frequency1Code(String value)
	{
		super(value);
	}

	public Frequency1Code()
	{
	}

	/**
	 * Filled once by the static block below; the lookup is an exact, case-sensitive match, so
	 * "mnth" is rejected while "MNTH" passes.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(8);
	static
	{
		ALLOWED_VALUES.add("ADHO");
		ALLOWED_VALUES.add("DAIL");
		ALLOWED_VALUES.add("INDA");
		ALLOWED_VALUES.add("MIAN");
		ALLOWED_VALUES.add("MNTH");
		ALLOWED_VALUES.add("QURT");
		ALLOWED_VALUES.add("WEEK");
		ALLOWED_VALUES.add("YEAR");
	}

	@Override
	protected void endElement(ElementParser elementParser)
	throws SAXException
	{
		super.endElement(elementParser);

		if(!ALLOWED_VALUES.contains(value))
		{
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}

}
