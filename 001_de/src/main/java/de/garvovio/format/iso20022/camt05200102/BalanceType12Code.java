/*
 * Text value that accepts only a fixed set of ten codes. The text is checked when its element
 * closes during parsing.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class BalanceType12Code extends TextValue {
	private static final long	serialVersionUID	= 1L;
	
	public BalanceType12Code(String value) {
		super(value);
	}

	public BalanceType12Code() {}
	
	/**
	 * Sized for exactly the ten codes added below. Matching is exact and case-sensitive, so "OPBD"
	 * passes and "opbd" is rejected.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(10);
	static {
		ALLOWED_VALUES.add("CLAV");
		ALLOWED_VALUES.add("CLBD");
		ALLOWED_VALUES.add("FWAV");
		ALLOWED_VALUES.add("INFO");
		ALLOWED_VALUES.add("ITAV");
		ALLOWED_VALUES.add("ITBD");
		ALLOWED_VALUES.add("OPAV");
		ALLOWED_VALUES.add("OPBD");
		ALLOWED_VALUES.add("PRCD");
		ALLOWED_VALUES.add("XPCD");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base handling runs first, and only then is value looked up. If value is null,
		// contains returns false and the exception message shows 'null'.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
