/*
 * Text value restricted to a single allowed code, NOTPROVIDED, which is checked when the element
 * closes during parsing.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class OthrIdentificationCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public OthrIdentificationCode(String Code) {
		super(Code);
	}

	public OthrIdentificationCode() {
		super();
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("NOTPROVIDED");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
