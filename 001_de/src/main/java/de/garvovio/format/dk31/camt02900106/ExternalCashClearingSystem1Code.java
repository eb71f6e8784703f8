package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Code providing the type of clearing within the national payment system of the country of setlement.
Format: length 1 to 3
 *
 */
public class ExternalCashClearingSystem1Code extends TextValue {

    private static final long serialVersionUID = 1L;


	public ExternalCashClearingSystem1Code(String value) {
		super(value);
	}

   
	public ExternalCashClearingSystem1Code() {}


	/**
	 * The limit here is 3, not 4. "ABC" passes, "ABCD" fails the maximum, and an empty value fails
	 * the minimum.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 3)
			throw new SAXParseException("Max length of 3 exeeded.", parser.getLocator());
	}

}
