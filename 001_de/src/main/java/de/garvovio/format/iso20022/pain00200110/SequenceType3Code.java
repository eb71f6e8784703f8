/*
 * Holds a text value limited to five fixed codes. When its element ends, it rejects any other
 * value with a SAXParseException that carries the parser's locator.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SequenceType3Code extends TextValue {
	// ===========================================================================
	private static final long serialVersionUID = 1L;

	public SequenceType3Code(String value) {
		super(value);
	}
	
	public SequenceType3Code() {
		super();
	}
	
    /**
     * The static block below fills this set once at class load. Lookup is exact and
     * case-sensitive, so "RCUR" passes while "rcur" or " RCUR" fails.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
    static
    {
		ALLOWED_VALUES.add("FNAL");
		ALLOWED_VALUES.add("FRST");
		ALLOWED_VALUES.add("OOFF");
		ALLOWED_VALUES.add("RCUR");
		ALLOWED_VALUES.add("RPRE");
    }

	// ===========================================================================
	@Override protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// Runs after the inherited end handling, so it checks the value left there. A null value
		// fails too, because HashSet.contains(null) is false for this set.
		if (! ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}	

	// ===========================================================================
}
