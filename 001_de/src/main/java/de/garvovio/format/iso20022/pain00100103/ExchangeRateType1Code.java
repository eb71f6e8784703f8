/*
 * Code value that parsing accepts only when it equals one of three fixed strings.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ExchangeRateType1Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public ExchangeRateType1Code(String value) {
		super(value);
	}
	
	public ExchangeRateType1Code() {
	}
	
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static {
		ALLOWED_VALUES.add("AGRD");
		ALLOWED_VALUES.add("SALE");
		ALLOWED_VALUES.add("SPOT");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base parse fills value first. "SPOT" passes, while "spot" or "FWRD" throws a
		// SAXException that quotes the text.
		super.endElement(parser);
		if (!(ALLOWED_VALUES.contains(value))) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
	
}
