package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Id: ExternalReturnReason1Code
 * Usage: Return reason, in a coded form, as published in an external return reason code list.
 */
public class ExternalReturnReason1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalReturnReason1Code(String value) {
		super(value);
	}

	public ExternalReturnReason1Code() {
	}
	
	/* (non-Javadoc)
	 * @see TextValue#endElement(ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Runs the superclass handling first, so the length checks read its value.
		super.endElement(parser);
		// Accepted length is 1 to 4 inclusive. "AB" passes, an empty value fails here, and "ABCDE"
		// fails below.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}
	
}
