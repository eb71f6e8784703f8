/*
 * Stores the text of a code element and validates at close that its length stays within 1 to 4
 * characters.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external purpose code.
 */
public class ExternalPurpose1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalPurpose1Code(String name) {
		super(name);
	}
	
	public ExternalPurpose1Code() {
		super();
	}

	/**
	 * Length is tested on the value the superclass leaves. An empty text fails the minimum, and a
	 * five-character text fails the maximum.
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
