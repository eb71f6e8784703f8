/*
 * Text value limited to the three codes in ALLOWED_VALUES, checked once the superclass has
 * finished ending the element. Any other code, including one in a different letter case, raises a
 * SAXParseException carrying the parser's locator.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Text code restricted to the values MERC, PRIV and PUBL.
 */
public class TransactionEnvironment1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public TransactionEnvironment1Code() {
		super();
	}

	public TransactionEnvironment1Code(String fValue) {
		super(fValue);
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static {
		ALLOWED_VALUES.add("MERC");
		ALLOWED_VALUES.add("PRIV");
		ALLOWED_VALUES.add("PUBL");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// "PRIV" passes, but "priv" or a null value fails, because HashSet.contains is exact and
		// returns false for null here.
		if (!ALLOWED_VALUES.contains(this.value))
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
	}

}
