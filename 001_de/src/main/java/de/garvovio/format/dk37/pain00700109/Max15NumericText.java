/*
 * Holds a text value whose content, after its element is parsed, is checked against a regular
 * expression by the parser. The parser must be a TextParser for the cast to succeed.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue.TextParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
  Specifies a numeric string with a maximum length of 15 digits.
 */
public class Max15NumericText extends TextValue {
    private static final long serialVersionUID = 1L;

    public Max15NumericText(String value) {
		super(value);
	}

	public Max15NumericText() {
		super();
	}

	/**
	 * Admits one to fifteen ASCII digits, so signs, decimal points and spaces fall outside it.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}"); 
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextParser)parser).checkPattern(PATTERN);
	}
}
