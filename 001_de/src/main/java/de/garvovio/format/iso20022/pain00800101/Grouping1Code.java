/*
 * Text value accepted, when parsed, only as one of three codes.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class Grouping1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	/**Constructor for use when assembling the XML.*/
	public Grouping1Code(String value) {
		super(value);
	}
	
	/**Constructor for the bean instance, used when parsing XML.*/
	public Grouping1Code() {
		
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static {
		ALLOWED_VALUES.add("GRPD");
		ALLOWED_VALUES.add("MIXD");
		ALLOWED_VALUES.add("SNGL");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// super.endElement runs before the check. Any other value, null included, ends parsing
		// with a SAXException, while the String constructor stores whatever it is given.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
