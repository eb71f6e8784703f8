/*
 * Holds a currency code whose text must match three uppercase letters from A to Z, checked against
 * a compiled pattern once the element's text has been read.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.TextValue.TextParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 *XML type Acmt017_00104.ActiveCurrencyCode.
 */
public class ActiveCurrencyCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public ActiveCurrencyCode(String value) {
		super(value);
	}

	public ActiveCurrencyCode() {
		//nothing to do
	}

	private static final Pattern PATTERN=Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The parent's endElement runs first so the value is in place before the pattern check;
		// for example "EUR" passes while "eur" fails.
		super.endElement(parser);

		((TextParser)parser).checkPattern(PATTERN);
	}

}
