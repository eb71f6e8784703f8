/*
 * Text value restricted to six fixed codes. The inherited endElement runs before the check, so the
 * check sees the value as the base class leaves it. Any other value fails the parse with a
 * SAXParseException that carries the parser's locator.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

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
	private static final HashSet<String> ALLOWED_VALUES=new HashSet<>(6);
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
		// Matching is exact and case-sensitive: for example, "DISP" passes while "disp" throws.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
