/*
 * Holds a purpose code text that is checked for length and content when the element ends.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ExternalPurposeCode extends TextValue {

  private static final long	serialVersionUID	= 1L;

	public ExternalPurposeCode(String value) {
		super(value);
	}

	public ExternalPurposeCode() {
	}

    /**
     * Requires at least one non-whitespace character, so "   " passes the length checks but not
     * this pattern.
     */
    private final static Pattern PATTERN = Pattern.compile(".*\\S+.*");
    
    protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);

        // Lengths 1 to 35 are accepted; a 36-character code throws before the pattern is tried.
        if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
        if (value.length() > 35) throw new SAXException("Max length of 35 exeeded.");
        
        ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }
    
}
