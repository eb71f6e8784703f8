/*
 * Holds a currency code as text and checks it against a pattern of three uppercase letters A to Z
 * once its element closes.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Definition: Currency Code, ISO 4217.<br>
 */
public class ActiveOrHistoricCurrencyCode extends TextValue {

	private static final long serialVersionUID = 1L;

	private static final Pattern PATTERN = 
		Pattern.compile("[A-Z]{3,3}");


	public ActiveOrHistoricCurrencyCode(String value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyCode() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The pattern check follows the base end handling; a value such as USD fits, while us does
		// not.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}

}
