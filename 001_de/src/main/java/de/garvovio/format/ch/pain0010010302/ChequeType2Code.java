/*
 * Code element limited to five cheque type codes, checked when its element ends.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ChequeType2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ChequeType2Code(String value) {
		super(value);
	}

	public ChequeType2Code() {
		super();
	}
	
	/**
	 * Only these exact strings pass: DRFT is accepted, while DRAFT throws a SAXException that
	 * quotes the value.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
	static {
		ALLOWED_VALUES.add("BCHQ");
ALLOWED_VALUES.add("CCCH");
ALLOWED_VALUES.add("CCHQ");
ALLOWED_VALUES.add("DRFT");
ALLOWED_VALUES.add("ELDR");

	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if(!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '"+value+"' not allowed");
	}
}
