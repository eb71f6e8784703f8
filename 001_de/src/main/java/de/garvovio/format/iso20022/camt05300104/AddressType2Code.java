/*
 * Address type code text that is accepted when its element ends only if it is one of six fixed
 * codes. Any other value stops parsing with a SAXParseException that carries the parser's
 * location.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AddressType2Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public AddressType2Code(String value){
		super(value);
	}
	
	public AddressType2Code(){
	}
	
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	
	static {
		ALLOWED_VALUES.add("ADDR");
		ALLOWED_VALUES.add("BIZZ");
		ALLOWED_VALUES.add("DLVY");
		ALLOWED_VALUES.add("HOME");
		ALLOWED_VALUES.add("MLTO");
		ALLOWED_VALUES.add("PBOX");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The lookup is exact and case-sensitive, and HashSet never contains null here, so both
		// addr and a null value are rejected.
		if (!ALLOWED_VALUES.contains(value)){
			
			throw new SAXParseException("Value '"+value+"' not allowed",parser.getLocator());
		}
	}
}
