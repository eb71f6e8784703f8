/*
 * Text element whose characters are checked through the parser's checkPattern once the element
 * ends.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class BasicText_Swift extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Admits letters, digits, Unicode space separators and punctuation such as + ? / - : ( ) . ,
	 * and '; the star lets an empty value pass, while an umlaut or an underscore fails.
	 */
	private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[+|\\?|/|\\-|:|\\(|\\)|\\.|,|'|\\p{Zs}])*");

	public BasicText_Swift(String value) {
		super(value);
	}

	public BasicText_Swift() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
