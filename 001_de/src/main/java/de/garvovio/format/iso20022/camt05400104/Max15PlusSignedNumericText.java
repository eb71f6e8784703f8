/*
 * Text element checked against a pattern of one to fifteen ASCII digits, optionally preceded by a
 * single plus sign.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class Max15PlusSignedNumericText extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max15PlusSignedNumericText(String value) {
		super(value);
	}
	
	public Max15PlusSignedNumericText() {}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		((TextValue.TextParser)parser).checkPattern( PATTERN );
	}
	/**
	 * "+42" and "42" fit, while "-42", "++42" and a plus followed by sixteen digits do not.
	 */
	private static final java.util.regex.Pattern PATTERN = java.util.regex.Pattern.compile("[\\+]{0,1}[0-9]{1,15}");
}
