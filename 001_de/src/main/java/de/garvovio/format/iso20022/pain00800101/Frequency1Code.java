/*
 * Text value accepted, when parsed, only as one of eight fixed codes.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class Frequency1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	/**Constructor for use when assembling the XML.*/
	public Frequency1Code(String value) {
		super(value);
	}
	
	/**Constructor for the bean instance, used when parsing XML.*/
	public Frequency1Code() {
		
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(8);
	static {
		ALLOWED_VALUES.add("ADHO");
		ALLOWED_VALUES.add("DAIL");
		ALLOWED_VALUES.add("INDA");
		ALLOWED_VALUES.add("MIAN");
		ALLOWED_VALUES.add("MNTH");
		ALLOWED_VALUES.add("QURT");
		ALLOWED_VALUES.add("WEEK");
		ALLOWED_VALUES.add("YEAR");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// super.endElement runs first, then the value is checked. Anything outside the set,
		// including null because HashSet.contains(null) is false for a set without null, stops
		// parsing with a SAXException. The String constructor does no such check.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
