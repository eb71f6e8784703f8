/*
 * Text value restricted to the single code TRF, which is checked when its element ends during
 * parsing.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PaymentMethodSCTCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public PaymentMethodSCTCode(String value) {
		super(value);
	}
	
	public PaymentMethodSCTCode() {
		super();
	}

	/**
	 * Membership is tested with contains, so matching is exact and case-sensitive: "trf" is
	 * rejected.
	 */
	private final static HashSet<String> ALLOWED_VALUES=new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("TRF");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// A null value also fails, because contains(null) is false for this set. The exception
		// carries the parser's locator, so the error points at the element's position.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed",parser.getLocator());
		}
	}
	
}
