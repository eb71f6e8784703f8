/*
 * A text value that, after the base end handling, must fit the pattern of exactly three uppercase
 * letters A to Z: EUR fits, and lowercase eur does not.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public ActiveOrHistoricCurrencyCode(String value) {
		super(value);
	}
	public ActiveOrHistoricCurrencyCode() { }
	

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");
	
	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		super.endElement(ep);
		((TextValue.TextParser)ep).checkPattern(PATTERN);
	}
}
