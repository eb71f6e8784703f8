/*
 * Text identifier that must be "CH" followed by exactly six digits.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CHIPSUniversalIdentifier extends TextValue {

	private static final long serialVersionUID = 1L;

	public CHIPSUniversalIdentifier(String value) {
		super(value);
	}

	public CHIPSUniversalIdentifier() {
		super();
	}

	/**
	 * For example "CH123456" fits this pattern, while "CH12345" or "ch123456" does not.
	 */
	private static final Pattern PATTERN = Pattern.compile("CH[0-9]{6,6}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}

}
