/*
 * Text code limited to a fixed set of six values, checked when its element ends.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public DocumentType3Code(String value) {
		super(value);
	}

	public DocumentType3Code() {
		super();
	}

	/**
	 * Membership uses String.equals, so case matters: "disp" is rejected while "DISP" passes.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(
			6);
	static {
		ALLOWED_VALUES.add("DISP");
		ALLOWED_VALUES.add("FXDR");
		ALLOWED_VALUES.add("PUOR");
		ALLOWED_VALUES.add("RADM");
		ALLOWED_VALUES.add("RPIN");
		ALLOWED_VALUES.add("SCOR");
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		super.endElement(parser);
		// A null value is never in the set, so it fails too, with the message showing it as
		// 'null'; the locator supplies the position in the input.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed",
					parser.getLocator());
		}
	}
}
