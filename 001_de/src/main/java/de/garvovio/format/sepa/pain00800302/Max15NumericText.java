package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Number of individual transactions contained in the message.
 * 
 * Definition:
 * Number of individual transactions included in the message.
 * 
 */
public class Max15NumericText extends TextValue {
	private static final long serialVersionUID = 1;
	
	/**
	 * Constructs a Max15NumericText value from the string representation.
	 * 
	 * @param value
	 *            the text value.
	 */
	public Max15NumericText(String value) {
		super(value);
	}
	
	/**
	 * Empty constructor.
	 */
	public Max15NumericText() {
	}
	
	/**
	 * The pattern describes 1 to 15 ASCII digits with no sign, point or separator; leading zeros
	 * are allowed, e.g. 000000000000042.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The cast requires the parser to be a TextValue.TextParser; any other parser type raises
		// ClassCastException.
		super.endElement(parser);
		
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}			

			
}
