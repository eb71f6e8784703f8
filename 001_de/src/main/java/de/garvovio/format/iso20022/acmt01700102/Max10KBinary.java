/*
 * Binary element that, once the base class has handled the closing tag, rejects content of zero
 * bytes or more than 10240 bytes with a SAXParseException located at the parser's position.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BinaryElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Binary data, max 10240 bytes.
 */
public class Max10KBinary extends BinaryElement {
	private static final long serialVersionUID = 1L;

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		// The bound is inclusive: 10240 bytes pass, 10241 throw.
		if (value.length > 10240)
			throw new SAXParseException("Max length of 10240 exeeded.", parser.getLocator());
	}

}
