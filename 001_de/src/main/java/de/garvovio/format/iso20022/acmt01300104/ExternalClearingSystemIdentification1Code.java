/*
 * Code text value that must hold 1 to 5 characters. After super.endElement, the inherited value is
 * measured: an empty text fails the minimum check and a six-character one such as ABCDEF fails the
 * maximum, each with a SAXParseException located by the parser.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalClearingSystemIdentification1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public ExternalClearingSystemIdentification1Code(String _value) {
		super(_value);
	}
	public ExternalClearingSystemIdentification1Code() {
		super();
	}
	@Override
	protected void endElement(ElementParser _parser) throws SAXException {
		super.endElement(_parser);
        if (value.length()<1)
            throw new SAXParseException("Min length of 1 undershoot.",_parser.getLocator());
        if (value.length()>5)
            throw new SAXParseException("Max length of 5 exeeded.",_parser.getLocator());
	}
}
