/*
 * Holds a code element's text and, as the element closes, rejects it unless it has between 1 and 4
 * characters.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external representment reason code.
 */
public class ExternalRePresentmentReason1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalRePresentmentReason1Code(String name) {
		super(name);
	}
	
	public ExternalRePresentmentReason1Code() {
		super();
	}

	/**
	 * The superclass handles the element first. Afterwards "AB" is accepted, while "" or "ABCDE"
	 * throws a SAXParseException at the parser's position.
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
