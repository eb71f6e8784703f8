package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * BaseElement class: This element "ExternalServiceLevel1Code" 
 * has a minimum length of 1 and a maximum length of 4
 */
public class ExternalServiceLevel1Code extends TextValue {
	/**
	 * Same 1 to 4 rule as the other External...Code types. A maximum-length value such as "ABCD"
	 * passes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param value
	 */
	public ExternalServiceLevel1Code(String value) {
		super(value);
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public ExternalServiceLevel1Code() {
	}

	/**
	 * check if the length is conform to requirements (min. 1 and max. 4)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Runs after super.endElement, so the check sees the complete element text.
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if (value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}	
}
