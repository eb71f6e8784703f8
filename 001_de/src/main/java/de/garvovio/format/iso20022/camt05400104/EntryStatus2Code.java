/*
 * Text value accepted only as one of three codes, checked when the element ends.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * EntryStatus2Code
 */
public class EntryStatus2Code extends TextValue {

private static final long serialVersionUID = 1L;

public EntryStatus2Code(String str) {
	super(str);
}

public EntryStatus2Code() {
}

private static final HashSet<String> ALLOWED_VALUES = new HashSet<String> (3);
static {
	ALLOWED_VALUES.add("BOOK");
	ALLOWED_VALUES.add("INFO");
	ALLOWED_VALUES.add("PDNG");
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
	super.endElement(parser);
	// The inherited handling runs before the lookup. A case-sensitive miss such as 'book', or a
	// null value, throws with the parser's locator.
	if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
}

}
