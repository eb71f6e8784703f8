/*
 * Numeric text that, once the inherited endElement has stored the value, is handed to the parser's
 * checkPattern with [0-9]{1,15}. The pattern allows leading zeros such as 007 and permits at most
 * 15 digits. GroupHeader1_L1 calls this method first and then adds its own pattern.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/*
 * Usage: A numeric text identifier with max 15 digits.
 */

public class Max15NumericText extends TextValue {

	private static final long serialVersionUID = 1L;
	
    public Max15NumericText(java.lang.String value) {
        super(value);
    }

    public Max15NumericText() {
      super();
    }    

	// restriction pattern
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// The parser must be a TextValue.TextParser, or the cast throws ClassCastException.
		TextValue.TextParser s = (TextValue.TextParser)parser;
		
		// restriction Pattern [0-9]{1,15}
		s.checkPattern(PATTERN);
	}
}
