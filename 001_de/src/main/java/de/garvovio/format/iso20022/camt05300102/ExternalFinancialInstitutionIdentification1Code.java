/*
 * Holds one text value read from XML and, when its element closes, checks that its length lies
 * between 1 and 4, aborting the parse with a located error otherwise.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalFinancialInstitutionIdentification1Code extends TextValue {

	// Class Contants

	private static final long serialVersionUID = 1L;

	// Constructors

	public ExternalFinancialInstitutionIdentification1Code(String value) {
		super(value);
	}

	public ExternalFinancialInstitutionIdentification1Code() {
		super();
	}

	// Events

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Zero-length text fails this first test; only the length is checked, so a four-character
		// value passes whatever it contains.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
