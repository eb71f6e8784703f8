/*
 * Text element value that parsing accepts only when it exactly matches one of six fixed codes. Any
 * other value stops parsing with a SAX error.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	/**
	 * This constructor does not check the value. The allowed-code check runs only in endElement,
	 * during parsing.
	 */
	public DocumentType3Code(String value) {
		super(value);
	}
	
	public DocumentType3Code() {
		super();
	}
	
	/**
	 * restricted values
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
	protected void endElement(ElementParser parser) throws SAXException {
		// The superclass handling runs first, so the check below sees the value it leaves in the
		// inherited field.
		super.endElement(parser);
		
		// The match is exact and case-sensitive, so a lower-case or space-padded code fails. A
		// null value also fails, because the set holds no null.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}

}
