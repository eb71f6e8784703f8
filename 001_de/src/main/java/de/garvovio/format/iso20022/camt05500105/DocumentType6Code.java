/*
 * Text value restricted to a fixed set of sixteen codes, checked when the element ends during
 * parsing.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType6Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public DocumentType6Code(String value) {
		super(value);
	}

	public DocumentType6Code() {
	}

	/**
	 * Filled once in the static block below and only read afterwards; its capacity hint of 16
	 * equals the number of codes added.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(16);
	
	static {
		ALLOWED_VALUES.add("AROI");
		ALLOWED_VALUES.add("BOLD");
		ALLOWED_VALUES.add("CINV");
		ALLOWED_VALUES.add("CMCN");
		ALLOWED_VALUES.add("CNFA");
		ALLOWED_VALUES.add("CREN");
		ALLOWED_VALUES.add("DEBN");
		ALLOWED_VALUES.add("DISP");
		ALLOWED_VALUES.add("DNFA");
		ALLOWED_VALUES.add("HIRI");
		ALLOWED_VALUES.add("MSIN");
		ALLOWED_VALUES.add("PUOR");
		ALLOWED_VALUES.add("SBIN");
		ALLOWED_VALUES.add("SOAC");
		ALLOWED_VALUES.add("TSUT");
		ALLOWED_VALUES.add("VCHR");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The base endElement is called first; any value not in the set, including a code that
		// differs only in case, raises SAXParseException with the parser locator.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
