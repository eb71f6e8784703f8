/*
 * A digit text with an optional single leading plus sign before one to fifteen digits, checked
 * through the parser's checkPattern: '+42' and '42' fit, while '-42' and a lone '+' do not.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15PlusSignedNumericText extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max15PlusSignedNumericText(String value) {
		super(value);
	}
	
	public Max15PlusSignedNumericText() {
		super();
	}
	
	private static final Pattern PATTERN = Pattern.compile("[+]{0,1}[0-9]{1,15}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}

}
