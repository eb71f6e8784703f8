/*
 * Restricts an address type code to six fixed values, loaded once into a static set. After the
 * text is read, any other value fails the parse with an error that carries the parser's location.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 *XML type Acmt017_00104.AddressType2Code.
 */
public class AddressType2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public AddressType2Code(String value) {
		super(value);
	}

	public AddressType2Code() {
		//nothing to do
	}

	private static final HashSet<String> ALLOWED_VALUES=new HashSet<String>(6);

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// The comparison is exact and case-sensitive, so "home" is rejected while "HOME" passes; a
		// null value is not in the set and is rejected too.
		if(!ALLOWED_VALUES.contains(value)){
			throw new SAXParseException("Value '"+value+"' not allowed",parser.getLocator());
		}
	}

	static {
		ALLOWED_VALUES.add("ADDR");
		ALLOWED_VALUES.add("BIZZ");
		ALLOWED_VALUES.add("DLVY");
		ALLOWED_VALUES.add("HOME");
		ALLOWED_VALUES.add("MLTO");
		ALLOWED_VALUES.add("PBOX");
	}

}
