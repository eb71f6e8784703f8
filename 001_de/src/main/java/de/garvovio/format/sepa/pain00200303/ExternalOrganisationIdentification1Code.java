/*
 * A text code element whose parsed value must be between 1 and 4 characters long. A value outside
 * that range raises a SAXParseException at the parser's current location, which ends parsing of
 * this element.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * BaseElement class
 *
 * "ExternalOrganisationIdentification1Code" 
 * with 		Min: 1  Max: 4
 */
public class ExternalOrganisationIdentification1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param value
	 */
	public ExternalOrganisationIdentification1Code(String value) {
		super(value);
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public ExternalOrganisationIdentification1Code() {
	}

	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.TextValue#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base parsing runs first so that value holds the element text before both length
		// checks.
		super.endElement(parser);
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if (value.length() > 4) {
			// For example, "PRSN" has 4 characters and passes, while "PERSN" has 5 and is
			// rejected.
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}	
}
