/*
 * Text value for an external clearing system identification code, accepted only when it is one to
 * five characters long.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the external clearing system identification code.
 *
 */
public class ExternalClearingSystemIdentification1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalClearingSystemIdentification1Code(String value) {
		super(value);
	}

	public ExternalClearingSystemIdentification1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The upper bound here is 5. ABCDE passes, while ABCDEF with length 6 throws, and an empty
		// value throws the minimum error.
		super.endElement(parser);
		if(value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if(value.length() > 5) throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
	}

}
