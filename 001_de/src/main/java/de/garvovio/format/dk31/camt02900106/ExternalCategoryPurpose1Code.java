package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Usage: 
 * 
 * SERV - GSV0001 payment card-related services
 * TRAD standard trade service related 
 * 
 * This is the DK31 CAMT 02900106 version
 * ExternalCategoryPurpose1Code
 * Format: length 1 to 4
 *
 */
public class ExternalCategoryPurpose1Code extends TextValue {

    private static final long serialVersionUID = 1L;
	
   
    public ExternalCategoryPurpose1Code(String value) {
		super(value);
	}

    
    public ExternalCategoryPurpose1Code() {}


	/**
	 * Only the length is checked. SERV and TRAD from the list above pass, but so does any other 1
	 * to 4 character value.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
