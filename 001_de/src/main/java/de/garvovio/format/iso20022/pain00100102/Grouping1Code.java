/*
 * Code element that, after the inherited end handling, accepts only the texts GRPD, MIXD or SNGL
 * and throws a SAXException naming the value for anything else.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class Grouping1Code extends TextValue {
	
	private static final long serialVersionUID = 1L;
	public Grouping1Code(String value) { super(value); }
	public Grouping1Code() { }
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(3);
	static {
		ALLOWED_VALUES.add("GRPD");
		ALLOWED_VALUES.add("MIXD");
		ALLOWED_VALUES.add("SNGL");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Matching uses String equality, so it is case-sensitive and 'grpd' is rejected.
		if (! ALLOWED_VALUES.contains(value)) throw new SAXException("Value '" + value  + "' not allowed");
	}
}
