/*
 * Text value restricted to sixteen fixed codes. After the base class finishes the element, the
 * value is looked up in ALLOWED_VALUES, and any other value fails parsing with a SAXParseException
 * that carries the parser's locator.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType6Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor with value.
	 * 
	 * @param value the value of this element
	 */
	public DocumentType6Code(String value) {
		super(value);
	}
	
	/**
	 * Parser constructor.
	 */
	public DocumentType6Code() {
		super();
	}

	/**
	 * The 16 is only a starting capacity, not a limit on the set's size.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(16);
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
	protected void endElement(ElementParser parser)
			throws SAXException {
		super.endElement(parser);
		// contains uses exact, case-sensitive String equality, so lower-case cinv is rejected. A
		// null value also fails the lookup and shows as 'null' in the message.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
