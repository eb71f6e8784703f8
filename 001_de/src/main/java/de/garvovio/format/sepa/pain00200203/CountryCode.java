package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {

	private static final long serialVersionUID = 1L;

	public CountryCode(final String str) {
		super(str);
	}

	public CountryCode() {
	}
	
	/**
	 * Exactly two uppercase ASCII letters, such as "DE". Lowercase "de" fails.
	 */
	private final static Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// The pattern is checked after super has parsed the text. The cast needs a TextParser.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
