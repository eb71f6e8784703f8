package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/*
 * Free format text. This restriction defines 
 * a string with max 34 characters that is not blank only.
 */
public class Max34Text extends AT_String {

	private static final long serialVersionUID = 1L;
	
    public Max34Text(java.lang.String value) {
        super(value);
    }

    public Max34Text() {
      super();
    }    

	// restriction pattern
	private static final Pattern PATTERN = Pattern.compile(".*\\S+.*");
	
	/**
	 * Length is counted in UTF-16 chars. An empty value fails the minimum before the pattern runs;
	 * an all-blank value up to 34 chars fails only the pattern.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// restriction minLength 1
		if (value.length() < 1) {
			throw new SAXException("Min length of 1 undershoot.");
		}
		// restriction maxLength 34
		if (value.length() > 34) {
			throw new SAXException("Max length of 34 exeeded.");
		}
		
		TextValue.TextParser s = (TextValue.TextParser)parser;
		
		// restriction Pattern .*\S+.*
		s.checkPattern(PATTERN);
	}
}
