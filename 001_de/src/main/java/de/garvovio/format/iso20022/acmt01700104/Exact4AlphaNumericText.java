/*
 * Text value that, once its element ends and the base class has collected the text, is checked
 * against a pattern of four ASCII letters or digits, for example AB12.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact4AlphaNumericText extends TextValue {
	private static final long serialVersionUID = 1L;

	public Exact4AlphaNumericText(String value) {
		super(value);
	}
	
	public Exact4AlphaNumericText() {
	}

	
	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{4}"); 
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		TextValue.TextParser p = (TextValue.TextParser)parser;
		p.checkPattern(PATTERN);
	}
}
