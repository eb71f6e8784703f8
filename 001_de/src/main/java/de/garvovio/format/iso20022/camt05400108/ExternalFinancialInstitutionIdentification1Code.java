/*
 * Holds the text of a code element and rejects it when the element closes unless it is 1 to 4
 * characters long. A failure is reported at the parser's current position.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external financial institution identification type code.
 */
public class ExternalFinancialInstitutionIdentification1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalFinancialInstitutionIdentification1Code(String name) {
		super(name);
	}
	
	public ExternalFinancialInstitutionIdentification1Code() {
		super();
	}

	/**
	 * The superclass handling runs first, so the checks see the value as it leaves it. For example
	 * "AB" passes, while "" or "ABCDE" throws a SAXParseException built with the parser's locator.
	 */
	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		
		if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}
}
