/*
 * A text code limited to six allowed values. endElement first lets the base class finish the text,
 * then throws a SAXException naming the value if that value is not in ALLOWED_VALUES.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class DocumentType3Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public DocumentType3Code(String value) {
		super(value);
	}

	public DocumentType3Code() {
		super();
	}

	/**
	 * The set is built once when the class loads. The HashSet lookup is an exact string match, so
	 * a value written in a different case is not found.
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

		if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '" + value + "' not allowed");
	}

}
