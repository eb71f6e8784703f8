/*
 * Text value that accepts only the code SLEV, checked when the element ends.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies which party/parties will bear the charges associated with the processing of the payment transaction.
 */
public class ChargeBearerType1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ChargeBearerType1Code(String text) {
		super(text);
	}

	public ChargeBearerType1Code() {
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SLEV");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The comparison is case-sensitive, so slev fails too. The SAXParseException carries the
		// parser's locator, which ties the error to its place in the input.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
