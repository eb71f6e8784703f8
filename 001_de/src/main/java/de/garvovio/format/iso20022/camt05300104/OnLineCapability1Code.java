/*
 * Accepts only OFLN, ONLN and SMON. endElement first lets the base class read the text, then
 * throws a SAXParseException with the parser's locator if the value is not in the set.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class OnLineCapability1Code extends TextValue {
    private static final long serialVersionUID = 1L;

    /**
     * A value given here is not checked, because the set lookup runs only in endElement during
     * parsing.
     */
    public OnLineCapability1Code(String value) {
		super(value);
	}

	public OnLineCapability1Code() {
		// Default constructor for Parser
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static {
		ALLOWED_VALUES.add("OFLN");
		ALLOWED_VALUES.add("ONLN");
		ALLOWED_VALUES.add("SMON");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Only the three listed codes pass, matched exactly and case sensitively.
		if (!ALLOWED_VALUES.contains(this.value))
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
	}
}
