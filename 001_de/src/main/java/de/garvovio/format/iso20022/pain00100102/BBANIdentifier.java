/*
 * Text element whose content must match 1 to 30 ASCII letters or digits, so "DE12AB" matches while
 * a 31-character or hyphenated value does not.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class BBANIdentifier extends TextValue {
	private static final long serialVersionUID = 1L;

	public BBANIdentifier(String text) {
		super(text);
	}

	@Deprecated
	public BBANIdentifier() {
		// empty constructor
	}

	
	
	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{1,30}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		((TextValue.DelegatingParser) parser).checkPattern(PATTERN);
		
		// The pattern check runs before the superclass finishes the element.
		super.endElement(parser);
	}

}
