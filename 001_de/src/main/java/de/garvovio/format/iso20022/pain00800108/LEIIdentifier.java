/*
 * Text value that, after the base text handling, checks the parsed text against a fixed pattern of
 * twenty characters.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class LEIIdentifier extends TextValue {
	private static final long serialVersionUID = 1L;
	/** Creates a new LEIIdentifier instance. */
	public LEIIdentifier(String value) {
		super(value);
	}

	public LEIIdentifier() {}

	/**
	 * Eighteen uppercase letters or digits then two digits, such as ABCDEFGHIJ12345678 followed by
	 * 90; lowercase letters do not match.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{18,18}[0-9]{2,2}");

	@Override
	protected void endElement(ElementParser parser)
	    throws SAXException
	{
		// The base handling runs before the pattern check, which casts the parser to
		// TextValue.TextParser.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
