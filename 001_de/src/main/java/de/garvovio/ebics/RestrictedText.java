/*
 * Text value that, after the normal end-of-element handling, the TextParser checks against
 * TEXT_PATTERN: letters, digits, space and a fixed set of punctuation, 1 to 35 characters.
 */
package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedText extends TextValue {

	public RestrictedText(final String value) {
		super(value);
	}

	public RestrictedText() {
		super();
	}

	private static final long serialVersionUID = 1L;
	private static final Pattern TEXT_PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException{
		super.endElement(parser);
		((TextParser) 	parser).checkPattern(TEXT_PATTERN);
	}
}
