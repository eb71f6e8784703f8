/*
 * Code value that parsing accepts at any content as long as its length is 1 to 4 characters,
 * checked after the base read.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ExternalCategoryPurpose1Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public ExternalCategoryPurpose1Code(String value) {
		super(value);
	}
	
	public ExternalCategoryPurpose1Code() {
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The checks run in order: "" throws the minimum message, while "ABCDE" passes it and then
		// throws the maximum message.
		if (value.length() < 1)
			throw new SAXException("Min length of 1 undershoot.");
		if (value.length() > 4)
			throw new SAXException("Max length of 4 exeeded.");
	}
	
}
