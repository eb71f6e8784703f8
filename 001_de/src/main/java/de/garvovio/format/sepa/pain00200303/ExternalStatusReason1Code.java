/*
 * A text code element whose parsed value must be 1 to 4 characters long. Text outside that range
 * raises a SAXParseException carrying the parser's locator.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * BaseElement class
 *
 * "ExternalStatusReason1Code" 
 * with 		Min: 1  Max: 4
 */
public class ExternalStatusReason1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param value
	 */
	public ExternalStatusReason1Code(String value) {
		super(value);
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public ExternalStatusReason1Code() {
	}

	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.TextValue#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Runs first so that value holds the parsed text when the length checks below read it.
		super.endElement(parser);
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		// A 4-character code passes; a 5-character code is rejected with this message.
		if (value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}	
}
