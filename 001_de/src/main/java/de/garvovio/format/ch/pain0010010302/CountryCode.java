/*
 * Text value accepted only when it is exactly two uppercase ASCII letters, such as "CH"; "ch" or
 * "CHE" fail the pattern check, which runs after the base class has finished the element.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public CountryCode(String value) {
		super(value);
	}

	public CountryCode() {
	}

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		TextParser textParser = (TextParser) parser;
		textParser.checkPattern(PATTERN);
	}

}
