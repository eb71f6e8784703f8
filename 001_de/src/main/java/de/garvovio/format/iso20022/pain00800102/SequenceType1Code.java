/*
 * Text value that parsing accepts only when it is exactly one of four codes: FNAL, FRST, OOFF or
 * RCUR.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class SequenceType1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public SequenceType1Code(String value) {
		super(value);
	}

	public SequenceType1Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("FNAL");
		ALLOWED_VALUES.add("FRST");
		ALLOWED_VALUES.add("OOFF");
		ALLOWED_VALUES.add("RCUR");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// super.endElement runs first so that value is already set. The HashSet lookup is
		// case-sensitive, so parsed text "rcur" fails with a SAXException naming the text.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
