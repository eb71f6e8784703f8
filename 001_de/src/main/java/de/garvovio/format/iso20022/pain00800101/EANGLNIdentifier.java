/*
 * A text identifier whose content is checked against a pattern of exactly thirteen ASCII digits.
 * After the base class reads the text, endElement asks the parser to run that pattern check.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class EANGLNIdentifier extends TextValue {
	private static final long serialVersionUID = 1L;

	public EANGLNIdentifier(String value) {
		super(value);
	}

	public EANGLNIdentifier() {
		super();
	}

	/**
	 * The quantifier {13,13} means exactly thirteen, and the character class accepts only the
	 * digits 0 to 9.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{13,13}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}

}
