/*
 * Text code limited to five fixed values. The set is built once in the static block and checked
 * when the element ends, after the base handling has set value.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class NamePrefix2Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public NamePrefix2Code(String value) {
		super(value);
	}

	public NamePrefix2Code() {
		// Default constructor for Parser
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
	static {
		ALLOWED_VALUES.add("DOCT");
		ALLOWED_VALUES.add("MADM");
		ALLOWED_VALUES.add("MIKS");
		ALLOWED_VALUES.add("MISS");
		ALLOWED_VALUES.add("MIST");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The match is exact and case-sensitive, so "DOCT" passes but "doct" or " DOCT" throws a
		// SAXParseException carrying the parser's location. A null value also fails, because the
		// set holds no null.
		if (!ALLOWED_VALUES.contains(this.value))
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
	}
}
