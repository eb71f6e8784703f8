/*
 * A text value restricted to a fixed set of six codes, checked once the element has ended.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RemittanceLocationMethod2Code extends TextValue {
	
	private static final long	serialVersionUID	= 1L;
	
	public RemittanceLocationMethod2Code(String value) {
		super(value);
	}
	public RemittanceLocationMethod2Code() {
		super();
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	static {
		ALLOWED_VALUES.add("EDIC");
		ALLOWED_VALUES.add("EMAL");
		ALLOWED_VALUES.add("FAXI");
		ALLOWED_VALUES.add("POST");
		ALLOWED_VALUES.add("SMSM");
		ALLOWED_VALUES.add("URID");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Runs after super.endElement has handled the element end. The match is exact and
		// case-sensitive: 'POST' passes and 'post' throws. A null value also throws, because
		// HashSet.contains(null) is false for this set.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}

}
