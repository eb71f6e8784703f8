/*
 * Text value accepted only as one of six fixed codes, checked once the element ends.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * DocumentType3Code
 */
public class DocumentType3Code extends TextValue {

private static final long serialVersionUID = 1L;

public DocumentType3Code(String str) {
	super(str);
}

public DocumentType3Code() {
}

/**
 * Static and filled once at class load; it is shared by every instance and only read afterwards.
 */
private static final HashSet<String> ALLOWED_VALUES = new HashSet<String> (6);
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
	// The inherited handling runs before the lookup. The match is exact and case-sensitive, so
	// 'disp' fails, and a null value also fails because contains(null) is false here. The
	// exception quotes the rejected value and carries the parser's locator.
	if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
}

}
