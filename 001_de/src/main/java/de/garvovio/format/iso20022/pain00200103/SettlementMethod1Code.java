/*
 * Holds the settlement method as a text code, accepted only if it equals one of four fixed codes
 * after parsing.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

public class SettlementMethod1Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public SettlementMethod1Code(String value) {
		super(value);
	}

	public SettlementMethod1Code() {
	}

	private static final java.util.HashSet<String> ALLOWED_VALUES = 
			new java.util.HashSet<String>(4);

	static {
		ALLOWED_VALUES.add("CLRG");
		ALLOWED_VALUES.add("COVE");
		ALLOWED_VALUES.add("INDA");
		ALLOWED_VALUES.add("INGA");
	}

	@Override
	protected void endElement(ElementParser parser)
			throws org.xml.sax.SAXException {
		super.endElement(parser);		
		// super.endElement runs first, so value holds the parsed text; any other string, such as
		// "clrg" in lower case, throws a SAXParseException located at the input position.
		if (! ALLOWED_VALUES.contains(value)) {
			throw new org.xml.sax.SAXParseException("Value '" + value +
					"' not allowed", parser.getLocator());
		}
	}
}
