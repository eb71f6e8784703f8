package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Name of the identification scheme, in a coded form as published in an external list.
 * 
 * Definition:
 * Name of the identification scheme, in a coded form as published in an external list.
 * 
 */
public class IdentificationSchemeNameSEPA extends TextValue{
	private static final long serialVersionUID = 1;
	
	/**
	 * Constructs an IdentificationSchemeNameSEPA value from the string representation.
	 * 
	 * @param value
	 *            the text value.
	 */
	public IdentificationSchemeNameSEPA(String value) {
		super(value);
	}
	
	/**
	 * Empty constructor.
	 */
	public IdentificationSchemeNameSEPA() {
	}
	
	/**
	 * The only accepted value is SEPA. The lookup uses String equality, so case matters and
	 * surrounding spaces are not trimmed here.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SEPA");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// The rejected text is quoted in the message, and the locator points at the element.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}			
}
