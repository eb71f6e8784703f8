/*
 * A currency code element whose text must fit three uppercase letters, checked after the parent
 * finishes its end-of-element handling.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyCode(final String value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyCode() {
		super();
	}

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// The cast below requires a TextParser. 'EUR' fits the pattern, while 'eur' and 'EU' do
		// not.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}

}
