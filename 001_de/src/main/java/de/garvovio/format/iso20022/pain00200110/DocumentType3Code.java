/*
 * Restricts a text value to a fixed set of six document type codes, checked once parsing of the
 * element ends.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the type of a document sent in a remittance advice.
 *
 */
public class DocumentType3Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public DocumentType3Code(String value) {
		super(value);
	}

	public DocumentType3Code() {
		super();
	}

	/**
	 * Filled once in the static block. Membership uses String equality, so case matters: DISP
	 * passes and disp does not.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);

	static {

		ALLOWED_VALUES.add("DISP");

		ALLOWED_VALUES.add("FXDR");

		ALLOWED_VALUES.add("PUOR");

		ALLOWED_VALUES.add("RADM");

		ALLOWED_VALUES.add("RPIN");

		ALLOWED_VALUES.add("SCOR");

	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Any other value raises a SAXParseException that quotes the value and carries the
		// parser's locator.
		if(!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value +"' not allowed", parser.getLocator());
	}

}
