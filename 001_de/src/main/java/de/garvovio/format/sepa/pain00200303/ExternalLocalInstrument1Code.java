/*
 * A text code element whose parsed value must be 1 to 35 characters long. An empty or longer value
 * raises a SAXParseException that carries the parser's locator.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * BaseElement class
 *
 * "ExternalLocalInstrument1Code" 
 * with 		Min: 1  Max: 35
 */
public class ExternalLocalInstrument1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param value
	 */
	public ExternalLocalInstrument1Code(String value) {
		super(value);
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public ExternalLocalInstrument1Code() {
	}

	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.TextValue#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Runs first so that value holds the parsed text before its length is checked.
		super.endElement(parser);
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		// A 35-character value passes; a 36-character value is rejected here.
		if (value.length() > 35) {
			throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
		}
	}	
}
