/*
 * Applies the same pattern and check as AnyBICDec2014Identifier when the element ends. The cast in
 * endElement throws ClassCastException if the parser is not a TextValue.TextParser.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class BICFIDec2014Identifier extends TextValue {
	private static final long serialVersionUID = 1L;

	private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{4,4}[A-Z]{2,2}[A-Z0-9]{2,2}([A-Z0-9]{3,3}){0,1}");

	public BICFIDec2014Identifier(String value) {
		super(value);
	}

	public BICFIDec2014Identifier() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
