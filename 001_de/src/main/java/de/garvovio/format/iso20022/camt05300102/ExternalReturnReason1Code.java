/*
 * Holds a code element's text. At element end it throws a parse error carrying the parser's
 * locator if the text is empty or longer than four characters.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalReturnReason1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalReturnReason1Code(String value) {
		super(value);
	}

	public ExternalReturnReason1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// For example, a three-character code passes both checks and a five-character one fails
		// the second.
		if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}
}
