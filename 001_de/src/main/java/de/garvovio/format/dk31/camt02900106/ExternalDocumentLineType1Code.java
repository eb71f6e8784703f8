package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Original code: Additonal info, free text:
 * 
 * - bank statement
 * - credit debit memo
 * - financial agreement
 * 
 * This is the DK31 adjusted version.
 * 
Format: length 1 to 4
 *
 */
public class ExternalDocumentLineType1Code extends TextValue {

    private static final long serialVersionUID = 1L;


	public ExternalDocumentLineType1Code(String value) {
		super(value);
	}

	
	public ExternalDocumentLineType1Code() {}


	/**
	 * Only the length is checked. Any value of 1 to 4 characters passes, while an empty value or a
	 * 5-character one raises a SAXParseException.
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
