/*
 * Text value that, once its element ends during parsing, must be one of the two codes HIGH or
 * NORM, or parsing fails.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Priority2Code extends TextValue {
    private static final long serialVersionUID = 1L;

	public Priority2Code(String value) {
		super(value);
	}
	public Priority2Code() {
	}
    static private final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
    static { 
    	ALLOWED_VALUES.add("HIGH");
    	ALLOWED_VALUES.add("NORM");
    }                                                                              

	/**
	 * Base handling runs first. The set lookup is case-sensitive, so "norm" is rejected, and so is
	 * a null value.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if ( !ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
