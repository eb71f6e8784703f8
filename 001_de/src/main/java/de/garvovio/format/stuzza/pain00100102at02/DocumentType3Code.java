/*
 * Code value type that rejects, when the element ends, any text outside its fixed allowed set.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Accepts only the code "SCOR".
 */
public class DocumentType3Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public DocumentType3Code(String value) {
		super(value);
	}

	public DocumentType3Code() {
	}

    private static final HashSet<String> ALLOWED_VALUES;
    static {
    	ALLOWED_VALUES = new HashSet<String>(1);

    	ALLOWED_VALUES.add("SCOR");
	}

    protected void endElement(ElementParser parser) throws SAXException
    {
        // Base handling runs first, before the set lookup.
        super.endElement(parser);

        // The lookup is exact and case-sensitive, so "scor" or " SCOR" is rejected with a
        // SAXException naming the value.
        if (!ALLOWED_VALUES.contains(value)) {
        	throw new SAXException("Value '"+value+"' not allowed");
        }
    }
    
}
