/*
 * Code value that parsing restricts to a fixed set of fifteen strings; any other value is rejected
 * with a SAXException naming the offending text.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class DocumentType5Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public DocumentType5Code(String value) {
		super(value);
	}
	
	public DocumentType5Code() {
	}
	
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(15);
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
		ALLOWED_VALUES.add("SBIN");
		ALLOWED_VALUES.add("SOAC");
		ALLOWED_VALUES.add("TSUT");
		ALLOWED_VALUES.add("VCHR");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Runs after the base parse has set value. "CINV" is accepted, while "CINX" or lower-case
		// "cinv" throws, because the set lookup is exact.
		super.endElement(parser);
		if (!(ALLOWED_VALUES.contains(value))) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
	
}
