/*
 * Holds a code as text. After the inherited end handling has filled value, it throws a
 * SAXParseException at the parser's locator if the text is empty or longer than 4 characters, so a
 * five-character code such as ABCDE fails.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalPurpose1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalPurpose1Code(String value) {
		super(value);
	}

		public ExternalPurpose1Code() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if(value.length()<1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if(value.length()>4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
