/*
 * Text element whose content is checked, after its closing tag, against a pattern of one to
 * fifteen ASCII digits.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {
    private static final long serialVersionUID = 1L;

	public Max15NumericText(String value) {
		super(value);
	}

	public Max15NumericText() {
	}

    
    /**
     * Allows only the digits 0 to 9, between 1 and 15 of them, with no sign, decimal point or
     * spaces.
     */
    private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

    /**
    * Validate constraints after parsing
    */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
    	// The cast that follows assumes the parser is a TextValue.TextParser, and otherwise throws
    	// ClassCastException. How PATTERN is matched is left to checkPattern.
    	super.endElement(parser);
	    ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }
}
