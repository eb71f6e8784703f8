/*
 * Text element whose content must appear in ALLOWED_VALUES, which holds only the string SEPA. The
 * check runs when its closing tag is parsed, and a mismatch is raised with the parser's locator.
 */
package de.garvovio.format.dk33.pain00200103;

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
		// super.endElement must run first so that value holds the parsed text. HashSet lookup is
		// case-sensitive, so "sepa" or " SEPA" is rejected.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
