package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Id: ExternalReportingSource1Code
 * Usage: Identification of the source, as published in an external
 *        reporting source code list.
 */
public class ExternalReportingSource1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalReportingSource1Code(String value) {
		super(value);
	}

	public ExternalReportingSource1Code() {
	}
	
	/* (non-Javadoc)
	 * @see TextValue#endElement(ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Runs the superclass handling first, so the length checks below read the value it leaves.
		super.endElement(parser);
		// Accepted length is 1 to 4 inclusive. "AB" passes, an empty value fails here, and "ABCDE"
		// fails below.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}
	
}
