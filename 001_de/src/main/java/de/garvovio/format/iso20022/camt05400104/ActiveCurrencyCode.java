/*
 * Text value type checked against a three-letter pattern when its element closes.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveCurrencyCode extends TextValue {

	private static final long serialVersionUID = 1L;

	public ActiveCurrencyCode(String value) {
		super(value);
	}

	public ActiveCurrencyCode() {
		super();
	}

	/**
	 * Exactly three characters from A to Z, so EUR fits while eur or EU do not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}

}
