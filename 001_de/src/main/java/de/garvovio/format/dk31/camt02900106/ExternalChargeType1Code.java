package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Original code: Additonal info, free text:
 * 
 * - bank-specific fee
 * - customer specific fee
 * - royalties
 * 
 * This is the DK31 adjusted version.
Format: length 1 to 4
 *
 */
public class ExternalChargeType1Code extends TextValue {

    private static final long serialVersionUID = 1L;


	public ExternalChargeType1Code(String value) {
		super(value);
	}

	
	public ExternalChargeType1Code() {}


	/**
	 * The listed meanings are free text; only the length is enforced. "ABCD" passes, while "" and
	 * "ABCDE" fail.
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
