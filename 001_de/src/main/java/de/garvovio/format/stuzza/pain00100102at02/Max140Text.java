package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/*
 * Free text with a length of 1 to 140 characters that is not blank only.
 */
public class Max140Text extends AT_String {

	private static final long serialVersionUID = 1L;
	
    public Max140Text(java.lang.String value) {
        super(value);
    }

    public Max140Text() {
      super();
    }    

	// restriction pattern
	private static final Pattern PATTERN = Pattern.compile(".*\\S+.*");
	
	/**
	 * Length is counted in UTF-16 chars by String.length. "" gets the min-length message, while "
	 * " passes both length checks and fails only the pattern.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// restriction minLength 1
		if (value.length() < 1) {
			throw new SAXException("Min length of 1 undershoot.");
		}
		// restriction maxLength 140
		if (value.length() > 140) {
			throw new SAXException("Max length of 140 exeeded.");
		}
		
		TextValue.TextParser s = (TextValue.TextParser)parser;
		
		// restriction Pattern .*\S+.*
		s.checkPattern(PATTERN);
	}
}
