/*
 * Holds a text code that, after its element is read, must be BOTH, CRED or DEBT; otherwise parsing
 * stops with a SAXException naming the value.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class RegulatoryReportingType1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public RegulatoryReportingType1Code(String value) {
		super(value);
	}
	
	public RegulatoryReportingType1Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	
	static {
		ALLOWED_VALUES.add("BOTH");
		ALLOWED_VALUES.add("CRED");
		ALLOWED_VALUES.add("DEBT");
		
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Exact, case-sensitive set lookup: "cred" fails, and a null value fails too because null
		// is not in the set.
		if ( !ALLOWED_VALUES.contains(value)){
			throw new SAXException("Value '"+value+"' not allowed");
		}
	}
}
