/*
 * A text value restricted to five sequence codes, FNAL, FRST, OOFF, RCUR and RPRE, checked when
 * the element ends.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class SequenceType3Code extends TextValue {

	private static final long serialVersionUID = 1L;
	public SequenceType3Code(String value) {super(value);}
	public SequenceType3Code() {super();}
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
	static {
		ALLOWED_VALUES.add("FNAL");
		ALLOWED_VALUES.add("FRST");
		ALLOWED_VALUES.add("OOFF");
		ALLOWED_VALUES.add("RCUR");
		ALLOWED_VALUES.add("RPRE");
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		super.endElement(p);
		// Matching is exact, so lower-case frst is not in the set and throws a SAXException naming
		// it.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '"+value+"' not allowed");
	}

}
