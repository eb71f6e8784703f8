/*
 * Text value that accepts only the codes FNAL, FRST, OOFF and RCUR and rejects any other value
 * when the element ends.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

public class SequenceType1Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public SequenceType1Code(String value) {
		super(value);
	}

	public SequenceType1Code() {
	}

	private static final java.util.HashSet<String> ALLOWED_VALUES = 
			new java.util.HashSet<String>(4);

	static {
		ALLOWED_VALUES.add("FNAL");
		ALLOWED_VALUES.add("FRST");
		ALLOWED_VALUES.add("OOFF");
		ALLOWED_VALUES.add("RCUR");
	}

	@Override
	protected void endElement(ElementParser parser)
			throws org.xml.sax.SAXException {
		super.endElement(parser);		
		// The check runs after super.endElement. For example, "ONCE" throws "Value 'ONCE' not
		// allowed" with the parser's locator.
		if (! ALLOWED_VALUES.contains(value)) {
			throw new org.xml.sax.SAXParseException("Value '" + value +
					"' not allowed", parser.getLocator());
		}
	}
}
