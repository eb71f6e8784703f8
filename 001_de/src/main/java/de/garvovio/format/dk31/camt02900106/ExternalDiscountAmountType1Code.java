package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Original code: Additonal info, free text:
 * 
 * - prompt payment
 * - volume discount
 * 
 * This is the DK31 adjusted version.
Format: length 1 to 4
 *
 */
public class ExternalDiscountAmountType1Code extends TextValue {

    private static final long serialVersionUID = 1L;


	public ExternalDiscountAmountType1Code(String value) {
		super(value);
	}

   
	public ExternalDiscountAmountType1Code() {}


	/**
	 * Only the length is enforced, not the listed meanings. "ABCD" passes, while an empty value
	 * and "ABCDE" fail.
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
