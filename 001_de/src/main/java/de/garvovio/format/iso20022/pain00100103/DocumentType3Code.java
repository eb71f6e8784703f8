/*
 * Code value that parsing accepts only if it equals one of six fixed strings.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class DocumentType3Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public DocumentType3Code(String value) {
		super(value);
	}
	
	public DocumentType3Code() {
	}
	
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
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
		// The base parse runs first so value holds the element text. The lookup is an exact,
		// case-sensitive match, so "DISP" passes but "disp" throws. A null value is rejected too,
		// since HashSet.contains(null) is false here.
		super.endElement(parser);
		if (!(ALLOWED_VALUES.contains(value))) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
	
}
