/*
 * Text value of a parsed XML element restricted to the two codes in ALLOWED_VALUES. Once the
 * superclass finishes the element, any other value, including null, aborts parsing with a
 * SAXException.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class UserInterface2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public UserInterface2Code(String value) {
		super(value);
	}
	
	public UserInterface2Code() {
		super();
	}
	
	private static final HashSet<String> ALLOWED_VALUES;
	
	static {
		ALLOWED_VALUES = new HashSet<String>(2);
		ALLOWED_VALUES.add("CDSP");
		ALLOWED_VALUES.add("MDSP");
	}


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if ( !ALLOWED_VALUES.contains(value) )
			throw new SAXException("Value '"+value+"' not allowed");
	}

}
