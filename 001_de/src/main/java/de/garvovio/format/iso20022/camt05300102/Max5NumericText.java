/*
 * A text value that must consist of one to five ASCII digits, checked through the parser's
 * checkPattern once its element ends. '12345' fits, while '123456' or '1.5' does not.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max5NumericText extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max5NumericText(String value) {
		super(value);
	}
	
	public Max5NumericText() {
		super();
	}
	
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,5}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}

}
