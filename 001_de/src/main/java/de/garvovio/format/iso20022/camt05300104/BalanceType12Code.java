/*
 * Balance type code text that is accepted when its element ends only if it is one of ten fixed
 * four-letter codes. Any other value ends parsing with a SAXParseException at the parser's
 * location.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class BalanceType12Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public BalanceType12Code(String value){
		super(value);
	}
	
	public BalanceType12Code(){
	}
	
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(10);
	
	static {
		ALLOWED_VALUES.add("CLAV");
		ALLOWED_VALUES.add("CLBD");
		ALLOWED_VALUES.add("FWAV");
		ALLOWED_VALUES.add("INFO");
		ALLOWED_VALUES.add("ITAV");
		ALLOWED_VALUES.add("ITBD");
		ALLOWED_VALUES.add("OPAV");
		ALLOWED_VALUES.add("OPBD");
		ALLOWED_VALUES.add("PRCD");
		ALLOWED_VALUES.add("XPCD");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// This runs after super.endElement, so the value is compared as the base class leaves it.
		// The lookup is exact and case-sensitive, and a null value is rejected.
		if (!ALLOWED_VALUES.contains(value)){
			
			throw new SAXParseException("Value '"+value+"' not allowed",parser.getLocator());
		}
	}
}
