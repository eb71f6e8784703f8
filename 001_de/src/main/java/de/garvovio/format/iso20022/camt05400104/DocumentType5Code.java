/*
 * Text value limited to fifteen fixed codes: endElement runs the inherited handling first, then
 * rejects any value outside the set with a SAXParseException.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * DocumentType5Code
 */
public class DocumentType5Code extends TextValue {

private static final long serialVersionUID = 1L;

public DocumentType5Code(String str) {
	super(str);
}

public DocumentType5Code() {
}

/**
 * Static and filled once at class load; it is shared by every instance and only read from
 * endElement.
 */
private static final HashSet<String> ALLOWED_VALUES = new HashSet<String> (15);
static {
	ALLOWED_VALUES.add("AROI");
	ALLOWED_VALUES.add("BOLD");
	ALLOWED_VALUES.add("CINV");
	ALLOWED_VALUES.add("CMCN");
	ALLOWED_VALUES.add("CNFA");
	ALLOWED_VALUES.add("CREN");
	ALLOWED_VALUES.add("DEBN");
	ALLOWED_VALUES.add("DISP");
	ALLOWED_VALUES.add("DNFA");
	ALLOWED_VALUES.add("HIRI");
	ALLOWED_VALUES.add("MSIN");
	ALLOWED_VALUES.add("SBIN");
	ALLOWED_VALUES.add("SOAC");
	ALLOWED_VALUES.add("TSUT");
	ALLOWED_VALUES.add("VCHR");
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
	super.endElement(parser);
	// This is an exact, case-sensitive lookup: 'CINV' passes, but 'cinv' or a null value fails,
	// and the error message quotes the rejected value.
	if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
}

}
