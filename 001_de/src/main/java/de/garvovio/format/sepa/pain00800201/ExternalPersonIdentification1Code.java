/*
 * A text element whose parsed content must be 1 to 4 characters long.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalPersonIdentification1Code extends TextValue {

	private static final long serialVersionUID = 1L;
	public ExternalPersonIdentification1Code(String value) {
		super(value);
	}
	public ExternalPersonIdentification1Code() {
		super();
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Once the base class has set value, an empty text or a five-character text such as ABCDE
		// raises a SAXParseException at the parser's location.
		super.endElement(parser);
		if (value.length()<1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length()>4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
