/*
 * Text value whose content is checked against a regex when its element closes, after the base
 * class has handled the end.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/*
 * Pattern '[a-zA-Z]{2,2}[0-9]{2,2}([A-Za-z0-9]|[\+|\?|/|\-|:|\(|\)|\.|,|']){3,3}([A-Za-z0-9]|[\+|\?|/|\-|:|\(|\)|\.|,|']){1,28}' corresponding to the type:
 * 
 * SimpleType Name:		RestrictedPersonIdentifierSEPA
 * 
 * Representation:		Text
 */


public class RestrictedPersonIdentifierSEPA extends TextValue {

	private static final long serialVersionUID = 1L;

	public RestrictedPersonIdentifierSEPA(String value)
	{
		super(value);
	}

	public RestrictedPersonIdentifierSEPA()
	{}

	/**
	 * The value is two letters, two digits, three characters, then 1 to 28 more letters, digits or
	 * listed punctuation marks, so 8 to 35 characters with no space allowed. "AB12XYZ1" fits,
	 * while "A112XYZ1" fails at its second character.
	 */
	private final static Pattern PATTERN = Pattern.compile("[a-zA-Z]{2,2}[0-9]{2,2}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){3,3}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){1,28}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		((TextParser)parser).checkPattern(PATTERN);
	}

}
