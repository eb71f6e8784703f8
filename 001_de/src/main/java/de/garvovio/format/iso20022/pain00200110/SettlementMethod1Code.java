/*
 * Holds a settlement method as text limited to four codes. When its element ends, any other value
 * raises a SAXParseException at the locator's position.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SettlementMethod1Code extends TextValue {
	// ===========================================================================
	private static final long serialVersionUID = 1L;

	public SettlementMethod1Code(String value) {
		super(value);
	}
	
	public SettlementMethod1Code() {
		super();
	}
	
    /**
     * The static block fills this set once. Membership is exact, so "CLRG" passes and "clrg"
     * fails.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
    static
    {
		ALLOWED_VALUES.add("CLRG");
		ALLOWED_VALUES.add("COVE");
		ALLOWED_VALUES.add("INDA");
		ALLOWED_VALUES.add("INGA");
    }

	// ===========================================================================
	@Override protected void endElement(ElementParser parser) throws SAXException
	{
		// The inherited end handling runs first, so the check below sees the value it leaves.
		super.endElement(parser);
		if (! ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}	

	// ===========================================================================
}
