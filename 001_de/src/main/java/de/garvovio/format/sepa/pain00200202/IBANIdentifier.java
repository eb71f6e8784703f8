/*
 * Text element checked against PATTERN at element end, after TextValue's own handling.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class IBANIdentifier extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * The leading two letters may be lowercase here: ab12C fits, while A112C fails at its second
	 * character.
	 */
	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z]{2,2}[0-9]{2,2}[a-zA-Z0-9]{1,30}");

	public IBANIdentifier(String value) {
		super(value);
	}

	public IBANIdentifier() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
