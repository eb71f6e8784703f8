/*
 * Text value that, after parsing, accepts only 1 to 10 uppercase letters or digits, so "AB12" fits
 * while an empty value or an 11-character value raises a parse error.
 */
package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AlphaNumericCode extends TextValue {

	private static final long serialVersionUID = 1L;

	public AlphaNumericCode(String text) {
		super(text);
	}

	public AlphaNumericCode() {
	}

	private static final Pattern codePattern = Pattern.compile("[A-Z0-9]*");

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		// The inherited end handling runs first, so value holds the parsed text before its length
		// is checked.
		super.endElement( parser );
		if( value.length() < 1 ) {
			throw new SAXParseException( "Min length of 1 undershoot.", parser.getLocator() );
		}
		if( value.length() > 10 ) {
			throw new SAXParseException( "Max length of 10 exeeded.", parser.getLocator() );
		}

		((TextParser)parser).checkPattern( codePattern );
	}


}
