/*
 * Text value that must be exactly the word UNLIMITED. After TextValue has read the text,
 * endElement checks that it has exactly nine characters and then matches it against a fixed
 * pattern through the parser, which it casts to TextValue.TextParser.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Unlimited9Text extends TextValue {
	private static final long serialVersionUID = 1L;

	public Unlimited9Text(String value) {
		super(value);
	}

	public Unlimited9Text() {
		super();
	}

	private static final Pattern PATTERN = Pattern.compile("UNLIMITED");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// The length checks run before the pattern check, so a wrong length gets its own message;
		// for example "UNLIMITEDX", with 10 characters, fails the maximum check.
		if(value.length()<9) throw new SAXParseException("Min length of 9 undershoot.", parser.getLocator());
		if(value.length()>9) throw new SAXParseException("Max length of 9 exeeded.", parser.getLocator());

		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
