/*
 * A text value whose content must match a pattern of exactly twelve uppercase ASCII letters or
 * digits once its element ends, so 'AB1234567890' fits, while a lowercase letter or an
 * eleven-character text does not.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ISINIdentifier extends TextValue {

	private static final long serialVersionUID = 1L;

	public ISINIdentifier(String value) {
		super(value);
	}
	
	public ISINIdentifier() {
		super();
	}
	
	private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{12,12}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}

}
