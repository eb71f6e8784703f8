package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * BaseElement class valued by a text of 1 to 4 characters
 */
public class ExternalPersonIdentification1Code extends TextValue {
	/**
	 * The bounds are inclusive: 4 characters pass and 5 throw. An empty value throws the minimum
	 * error.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param value
	 */
	public ExternalPersonIdentification1Code(String value) {
		super(value);
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public ExternalPersonIdentification1Code() {
	}

	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.TextValue#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// length() counts UTF-16 chars, not code points.
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if (value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}	
}
