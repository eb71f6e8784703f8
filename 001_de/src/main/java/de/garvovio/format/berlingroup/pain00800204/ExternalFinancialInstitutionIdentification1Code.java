/*
 * Holds a text code read from XML and, once its element closes, rejects it with a SAXException
 * unless it is 1 to 4 characters long.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ExternalFinancialInstitutionIdentification1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalFinancialInstitutionIdentification1Code(String value) {
		super(value);
	}

	public ExternalFinancialInstitutionIdentification1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length()<1)
			throw new SAXException("Min length of 1 undershoot.");
		// For example, "ABCD" passes, "ABCDE" fails here, and an empty string fails the minimum
		// check above.
		if (value.length()>4)
			throw new SAXException("Max length of 4 exeeded.");
	}
}
