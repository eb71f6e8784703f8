/*
 * Narrows the 1-to-140 character text to at most 70 characters by running the inherited length
 * checks first and then its own.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Max140Text further restricted to a maximum length of 70 characters.
 */
public class Max140Text_SDD_Reversal extends Max140Text {
    private static final long serialVersionUID = 1L;

    public Max140Text_SDD_Reversal(String value) {
		super(value);
	}

	public Max140Text_SDD_Reversal() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// A 100-character text passes the inherited 140 limit in this call and then fails below
		// with the 70 message, while a 200-character text already fails here with the 140 message.
		super.endElement(parser);
		
		if( this.value.length() < 1 ) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}

		if( this.value.length() > 70 ) {
			throw new SAXParseException("Max length of 70 exeeded.", parser.getLocator());
		}
	}
}
