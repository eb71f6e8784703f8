/*
 * Text element whose value must be exactly SEPA; any other value fails when the element ends.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class IdentificationSchemeNameSEPA extends TextValue {

	private static final long serialVersionUID = 1L;

	public IdentificationSchemeNameSEPA(String value) {
		super(value);
	}

	public IdentificationSchemeNameSEPA() {
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	
	static {
		ALLOWED_VALUES.add("SEPA");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// contains uses equals, so the match is case-sensitive: "SEPA" passes, while "sepa" or "
		// SEPA" throws a SAXParseException at the parser's current location.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
