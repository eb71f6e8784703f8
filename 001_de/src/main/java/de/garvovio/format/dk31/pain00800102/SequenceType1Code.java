/*
 * Holds a sequence type code and, once its element ends, accepts just the four codes in
 * ALLOWED_VALUES. Anything else raises a SAXParseException at the parser's location.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Sequence type of a direct debit transaction.
 *
 * <pre>
 * Restricted to the following codes:
 * - FRST
 * - RCUR
 * - FNAL
 * - OOFF
 * </pre>
 */
public class SequenceType1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public SequenceType1Code(String value) {
		super(value);
	}

	public SequenceType1Code() {
		super();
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
		// The lookup is exact: RCUR passes, while rcur or RCUR with a trailing space fails.
		// HashSet.contains tolerates a null value and returns false.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}
}
