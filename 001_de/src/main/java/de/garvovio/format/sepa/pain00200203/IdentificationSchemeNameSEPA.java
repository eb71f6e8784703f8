/*
 * Text element whose parsed content must be one of a fixed set of codes, and that set holds only
 * SEPA. Any other value raises a SAXParseException located at the parser's current position.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Element &lt;IdentificationSchemeNameSEPA&gt;
 */
public class IdentificationSchemeNameSEPA extends TextValue {

	private static final long serialVersionUID = 1L;

	public IdentificationSchemeNameSEPA(String value) {
		super(value);
	}

	public IdentificationSchemeNameSEPA() {
		super();
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	
	static {
		ALLOWED_VALUES.add("SEPA");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Runs after the superclass end step. HashSet lookup is exact and case-sensitive, so
		// 'sepa' or 'Sepa' is rejected.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
	
}
