/*
 * Text element limited to one to fifteen ASCII digits, such as "007". The check is handed to the
 * parser's checkPattern after the base class has read the value.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {
	
	private static final long serialVersionUID = 1L;
	public Max15NumericText(String value) { super(value); }
	public Max15NumericText() { }

	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The cast on the next line assumes the parser passed in is a TextValue.TextParser.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
