/*
 * Text value that accepts only the four codes in ALLOWED_VALUES. The check runs in endElement
 * after the superclass call has finished, so an unlisted code stops parsing with a
 * SAXParseException that carries the parser's locator.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Text code restricted to the values ECOM, MAIL, TLPH and TVPY.
 */
public class TransactionChannel1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public TransactionChannel1Code() {
		super();
	}

	public TransactionChannel1Code(String fValue) {
		super(fValue);
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("ECOM");
		ALLOWED_VALUES.add("MAIL");
		ALLOWED_VALUES.add("TLPH");
		ALLOWED_VALUES.add("TVPY");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The match is exact and case sensitive: "TLPH" passes and "tlph" throws. A null value
		// also throws, since HashSet.contains(null) is false for this set.
		if (!ALLOWED_VALUES.contains(this.value))
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
	}

}
