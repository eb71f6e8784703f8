/*
 * Category purpose code whose endElement accepts any value of length 1 to 4 and throws a
 * SAXParseException otherwise.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Rubrik
 */
public class ExternalCategoryPurpose1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalCategoryPurpose1Code(String value) {
		super(value);
	}

	public ExternalCategoryPurpose1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// An empty value has length 0 and fails here, before the maximum is checked.
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}


		// For example, "ABCDE" has length 5 and is rejected, while "ABCD" passes.
		if (value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}

	}

}
