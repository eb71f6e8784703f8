package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/*
 * Usage: This restriction defines a string with max 35 characters. 
 * Additionally it will be checked that no String with only blanks is allowed. 
 */
public class Max35Text extends AT_String {

	private static final long serialVersionUID = 1L;
	
    public Max35Text(java.lang.String value) {
        super(value);
    }

    public Max35Text() {
      super();
    }    

	// restriction pattern
	private static final Pattern PATTERN = Pattern.compile(".*\\S+.*");
	
	/**
	 * Length is counted in UTF-16 chars by String.length. An empty value fails the minimum before
	 * the pattern runs, while 35 spaces pass both length checks and fail only the pattern.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// restriction minLength 1
		if (value.length() < 1) {
			throw new SAXException("Min length of 1 undershoot.");
		}
		// restriction maxLength 35
		if (value.length() > 35) {
			throw new SAXException("Max length of 35 exeeded.");
		}
		
		TextValue.TextParser s = (TextValue.TextParser)parser;
		
		// restriction Pattern .*\S+.*
		s.checkPattern(PATTERN);
	}
}
