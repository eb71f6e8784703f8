/*
 * Text value for a restricted identifier, checked against a regex when its element closes.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/*
 * Pattern '([A-Za-z0-9]|[\+|\?|/|\-|:|\(|\)|\.|,|'| ]){1,35}' corresponding to the type:
 * 
 * SimpleType Name:		RestrictedIdentificationSEPA1
 * 
 * Representation:		Text
 * 
 * Constraints:			max length: 35, min length: 1
 */

public class RestrictedIdentificationSEPA1 extends TextValue {

	private static final long serialVersionUID = 1L;

	public RestrictedIdentificationSEPA1(String value)
	{
		super(value);
	}

	public RestrictedIdentificationSEPA1()
	{}

	/**
	 * Each repetition of the group takes one character, so the pattern spans 1 to 35 letters,
	 * digits, listed punctuation marks or spaces; for example "ABC-123/4 X" has 11 characters.
	 */
	private final static Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The base class handles the element end first. The pattern check then runs on the parser
		// cast to TextParser, and the cast throws ClassCastException for any other parser.
		super.endElement(parser);
		((TextParser)parser).checkPattern(RestrictedIdentificationSEPA1.PATTERN);
	}

}
