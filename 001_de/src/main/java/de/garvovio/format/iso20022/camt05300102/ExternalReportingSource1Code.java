/*
 * Holds a code element's text and rejects it with a located parse error when its finished length
 * falls outside one to four characters.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalReportingSource1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalReportingSource1Code(String value) {
		super(value);
	}

	public ExternalReportingSource1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Runs first so the length checks below see value as the base class leaves it at element
		// end.
		super.endElement(parser);

		if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}
}
