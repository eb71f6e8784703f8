/*
 * Text value element that, after the inherited end handling has filled value, throws a
 * SAXParseException at the parser's locator when the text is empty or longer than 140 characters,
 * so 141 characters fail.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max140Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max140Text(String value) {
		super(value);
	}

		public Max140Text() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if(value.length()<1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if(value.length()>140) throw new SAXParseException("Max length of 140 exeeded.", parser.getLocator());
	}

}
