/*
 * A text value that, once its element ends, must match a two-letter lowercase pattern.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ISO2ALanguageCode extends TextValue {
	private static final long serialVersionUID = 1L;
	public ISO2ALanguageCode(String data) {
		super(data);
	}
	public ISO2ALanguageCode() {
	}
	/**
	 * Allows exactly two letters from a to z, so "de" fits and "DE" does not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[a-z]{2,2}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
