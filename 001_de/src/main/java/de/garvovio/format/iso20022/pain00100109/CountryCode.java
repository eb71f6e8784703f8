/*
 * Holds a country code as text and, when parsing finishes, checks it against two upper-case
 * letters, so "DE" passes and "de" fails.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

public class CountryCode extends TextValue {

	private static final long serialVersionUID = 1L;
	
	public CountryCode(String value)
	{
		super(value);
	}

	public CountryCode() {}	

	private static final java.util.regex.Pattern PATTERN = java.util.regex.Pattern.compile("[A-Z]{2,2}");

	@Override
	protected void endElement(ElementParser parser) throws org.xml.sax.SAXException
	{
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);

	}
}
