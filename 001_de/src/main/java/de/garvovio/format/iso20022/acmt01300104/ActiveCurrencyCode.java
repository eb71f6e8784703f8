package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Three-letter currency code value.
 */
public class ActiveCurrencyCode extends TextValue {

	private static final long serialVersionUID = 1L;

	public ActiveCurrencyCode(String value) {
		super(value);
	}

	public ActiveCurrencyCode() {
		// empty constructor
	}

	/**
	 * Exactly three upper-case Latin letters, such as EUR. Lower-case eur does not fit.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Base handling runs first. The cast assumes the parser is a TextValue.TextParser.
		super.endElement(parser);	
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}

}
