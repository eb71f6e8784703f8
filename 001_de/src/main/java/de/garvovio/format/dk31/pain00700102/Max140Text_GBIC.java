/*
 * Tightens Max140Text. super.endElement already applies the 1 to 140 bounds, so the checks here
 * run only on values that passed those.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max140Text_GBIC extends Max140Text {
	
	private static final long serialVersionUID = 1L;
	
	public Max140Text_GBIC(String value) {
		super(value);
	}
	
	public Max140Text_GBIC() {
		super();
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		/*
		 * The GBIC variant restricts the length further to 70 characters.
		 */

		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator() );
		}
		
		// Example: a 100-character value passes the parent's limit of 140 but is rejected here.
		if (value.length() > 70) {
			throw new SAXParseException("Max length of 70 exeeded.", parser.getLocator() );
		}
	}
}
