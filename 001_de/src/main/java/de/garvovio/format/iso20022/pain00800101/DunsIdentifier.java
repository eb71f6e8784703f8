/*
 * A text identifier whose content is checked against a pattern of exactly nine ASCII digits. After
 * the base class reads the text, endElement asks the parser to run that pattern check.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class DunsIdentifier extends TextValue {
	private static final long serialVersionUID = 1L;

	public DunsIdentifier(String value) {
		super(value);
	}

	public DunsIdentifier() {
		super();
	}

	/**
	 * The quantifier {9,9} means exactly nine, and the character class accepts only the digits 0
	 * to 9.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{9,9}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}

}
