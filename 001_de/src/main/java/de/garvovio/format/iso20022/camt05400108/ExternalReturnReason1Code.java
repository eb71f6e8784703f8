/*
 * Stores the text of a code element and throws a parse error at its close when the text is empty
 * or longer than 4 characters.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external return reason code.
 */
public class ExternalReturnReason1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalReturnReason1Code(String name) {
		super(name);
	}
	
	public ExternalReturnReason1Code() {
		super();
	}

	/**
	 * Checks follow super.endElement, so they see its result. A four-character code passes; five
	 * characters fail the upper bound at the locator's position.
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
