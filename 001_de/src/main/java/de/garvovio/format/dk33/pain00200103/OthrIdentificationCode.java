/*
 * Text value whose content is checked against a fixed set of allowed strings when its element
 * closes.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class OthrIdentificationCode extends TextValue {
	private static final long serialVersionUID = 1;
	public OthrIdentificationCode(String aValue) { super(aValue); }
	public OthrIdentificationCode() { super(); }

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static { ALLOWED_VALUES.add("NOTPROVIDED"); }
	@Override protected void endElement(ElementParser aParser) throws SAXException {
		super.endElement(aParser);
		// The check runs after the base close handling. Only NOTPROVIDED passes; a null value also
		// fails, and the exception carries the parser's current document position.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", aParser.getLocator());
	}
}
