/*
 * Text value for a code element whose length must be 1 to 4 characters, checked when the element
 * closes.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalCashAccountType1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalCashAccountType1Code(String value) {
		super(value);
	}

	public ExternalCashAccountType1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {

		super.endElement(p);

		// The checks run after super.endElement. Length 0 fails here; "ABCD" (4 characters) passes
		// both checks, and "ABCDE" (5) fails the next one.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.",
					p.getLocator());

		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.",
					p.getLocator());
	}
}
