/*
 * Holds a coded text that, once its element ends, must equal one of a fixed set of allowed
 * strings, which here contains only TRF.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PaymentMethodSCTCode extends TextValue
{
	private static final long serialVersionUID = 1L;
	public PaymentMethodSCTCode(String value) { super(value); }
	public PaymentMethodSCTCode() { super(); }
	
	/**
	 * The set is filled once in the static block below and is only read after that.
	 */
	final private static HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("TRF");
	}
	
	@Override protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// contains compares exactly, so a lowercase trf fails, and the message quotes the rejected
		// value.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
