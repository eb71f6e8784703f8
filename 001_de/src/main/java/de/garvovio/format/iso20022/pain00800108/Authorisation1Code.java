/*
 * Text value for an authorisation code, checked when its element ends against four allowed
 * strings: AUTH, FDET, FSUM and ILEV.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class Authorisation1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public Authorisation1Code(String value) {super(value);}
	public Authorisation1Code() {}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("AUTH");
		ALLOWED_VALUES.add("FDET");
		ALLOWED_VALUES.add("FSUM");
		ALLOWED_VALUES.add("ILEV");
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Runs after super.endElement has filled value. The match is exact and case-sensitive, so
		// "auth" throws, and so does a null value, since the set holds no null.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '" + value + "' not allowed");
	}
}
