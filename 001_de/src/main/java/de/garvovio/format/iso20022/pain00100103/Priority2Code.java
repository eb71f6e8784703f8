/*
 * Text value limited to the codes HIGH and NORM; after the base class has ended the element, the
 * value is checked against a fixed set and any other value stops parsing with a SAXException.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Priorität, zulässige Werte sind HIGH und NORM.
 */
public class Priority2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public Priority2Code(final String value) {
		super(value);
	}

	public Priority2Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);

	static {
		ALLOWED_VALUES.add("HIGH");
		ALLOWED_VALUES.add("NORM");
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The check is case-sensitive, so "high" fails, and a null value fails too because the set
		// holds no null.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}

}
