package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/** Classname : ActiveOrHistoricCurrencyCode / Pattern : [A-Z]{3,3} */
public class ActiveOrHistoricCurrencyCode extends TextValue {

	private static final long serialVersionUID = 1L;

	/** Create the element {@link ActiveOrHistoricCurrencyCode} for parsing. */
	public ActiveOrHistoricCurrencyCode() {
	}

	/** Create the element {@link ActiveOrHistoricCurrencyCode} for writing to XML. */
	public ActiveOrHistoricCurrencyCode(String value) {

		super(value);
	}


	/**
	 * Exactly three uppercase letters, e.g. "EUR"; "eur" or "EURO" fail.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");
	


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The parent finishes the text first so the pattern sees the complete value.
		super.endElement(parser);

		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
