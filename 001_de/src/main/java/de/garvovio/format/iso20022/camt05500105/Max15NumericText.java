/*
 * Text element whose value, once the element closes, is checked by the parser against a pattern of
 * decimal digits.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max15NumericText(String value) {
		super(value);
	}
	
	public Max15NumericText() {}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		((TextValue.TextParser)parser).checkPattern( PATTERN );
	}
	/**
	 * Compiled once at class load; it allows 1 to 15 ASCII digits, so 123 fits, while an empty
	 * value, a sign, a decimal point or 16 digits do not.
	 */
	private static final java.util.regex.Pattern PATTERN = java.util.regex.Pattern.compile("[0-9]{1,15}");
}
