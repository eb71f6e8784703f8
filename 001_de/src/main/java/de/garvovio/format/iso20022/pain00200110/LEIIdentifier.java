/*
 * Text type whose content is checked against PATTERN when its element ends.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class LEIIdentifier extends TextValue {
	private static final long serialVersionUID = 1L;
	public LEIIdentifier(String value) {super(value);}
	public LEIIdentifier() {}

	/**
	 * Twenty characters: 18 uppercase letters or digits, then 2 digits. ABCDEFGHIJKLMNOPQR12 fits;
	 * a letter in either of the last two places does not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{18,18}[0-9]{2,2}");

	@Override protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextParser) parser).checkPattern(PATTERN);
	}
}
