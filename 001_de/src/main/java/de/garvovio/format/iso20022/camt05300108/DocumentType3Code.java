/*
 * Text value restricted to six fixed codes. After the base class finishes the element, the value
 * is looked up in ALLOWED_VALUES, and any other value fails parsing with a SAXParseException at
 * the parser's location.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor with value.
	 * 
	 * @param value the value of this element
	 */
	public DocumentType3Code(String value) {
		super(value);
	}
	
	/**
	 * Parser constructor.
	 */
	public DocumentType3Code() {
		super();
	}

	/**
	 * The 6 is only a starting capacity, not a limit on the set's size.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	static {
		ALLOWED_VALUES.add("DISP");
		ALLOWED_VALUES.add("FXDR");
		ALLOWED_VALUES.add("PUOR");
		ALLOWED_VALUES.add("RADM");
		ALLOWED_VALUES.add("RPIN");
		ALLOWED_VALUES.add("SCOR");
	}

	@Override
	protected void endElement(ElementParser parser)
			throws SAXException {
		super.endElement(parser);
		// contains uses exact, case-sensitive String equality, so lower-case disp is rejected; a
		// null value also fails the lookup.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
