/*
 * Holds a text code limited to three allowed values. endElement lets the superclass take in the
 * text, then throws a SAXParseException with the parser's location when the value is not in the
 * set.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * PriceValueType1Code  <br>
 **/
public class PriceValueType1Code extends TextValue  {
	
	private static final long serialVersionUID = 1L;
	
	// --- CONSTRUCTORS

    public PriceValueType1Code(final String value) {
        super(value);
    }
    public PriceValueType1Code() {
    }
    
	// --- TEXT CONTENT
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
        // The superclass call comes first so that value holds the parsed text before it is
        // checked.
        super.endElement(parser);
    	// The HashSet lookup is exact and case-sensitive, so "disc" or " DISC" is rejected while
    	// "DISC" passes.
    	if (!ALLOWED_VALUES.contains(value)) {
    		throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
    	}
    }
    
    // --- ALLOWED VALUES
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static {
       ALLOWED_VALUES.add("DISC");  		
       ALLOWED_VALUES.add("PARV");  		
       ALLOWED_VALUES.add("PREM");  		
	}

}
