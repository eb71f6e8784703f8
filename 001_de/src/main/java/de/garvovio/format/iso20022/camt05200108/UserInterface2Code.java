package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Class for the simple content element UserInterface2Code.
 * A class for a string value used during SAX reading can be instantiated by using the public constructor, 
 * without parameters.
 */
public class UserInterface2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new UserInterface2Code containing the given value.
	 * @param value the string value of the UserInterface2Code
	 */
	public UserInterface2Code(String value) {
		super(value);
	}
	
	/**
     * Instantiates a new UserInterface2Code
     */
	public UserInterface2Code() {}

	private static final HashSet<String> ALLOWED_VALUES;
	static {
		// The capacity of 2 matches the two codes added below.
		ALLOWED_VALUES = new HashSet<String>(2);
		ALLOWED_VALUES.add("CDSP");
		 ALLOWED_VALUES.add("MDSP");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// super.endElement runs first so that value holds the text just read. Any other code,
		// including a different letter case, is rejected with the parser's location.
		super.endElement(parser);
		if(!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
