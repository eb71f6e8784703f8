package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/*
 * Free text with a length of 1 to 16 characters that is not blank only.
 */
public class Max16Text extends AT_String {

	private static final long serialVersionUID = 1L;
	
    public Max16Text(java.lang.String value) {
        super(value);
    }

    public Max16Text() {
      super();
    }    

	// restriction pattern
	private static final Pattern PATTERN = Pattern.compile(".*\\S+.*");
	
	/**
	 * Length is counted in UTF-16 chars. An empty value fails the minimum before the pattern runs;
	 * an all-blank value up to 16 chars fails only the pattern.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// restriction minLength 1
		if (value.length() < 1) {
			throw new SAXException("Min length of 1 undershoot.");
		}
		// restriction maxLength 16
		if (value.length() > 16) {
			throw new SAXException("Max length of 16 exeeded.");
		}
		
		TextValue.TextParser s = (TextValue.TextParser)parser;
		
		// restriction Pattern .*\S+.*
		s.checkPattern(PATTERN);
	}
}
