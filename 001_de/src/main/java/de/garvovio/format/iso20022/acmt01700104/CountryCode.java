/*
 * Text value whose content, once the element ends, is checked against a pattern of exactly two
 * uppercase letters A to Z, such as DE.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public CountryCode(String value) {
		super(value);
	}
	
	public CountryCode() {
	}

	
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}"); 
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base call comes first so the text is collected before checkPattern tests it.
		super.endElement(parser);
		TextValue.TextParser p = (TextValue.TextParser)parser;
		p.checkPattern(PATTERN);
	}
}
