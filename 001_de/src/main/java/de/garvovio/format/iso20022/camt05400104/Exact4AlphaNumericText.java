/*
 * Text value whose content is checked against a four-character alphanumeric pattern once the
 * element ends.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact4AlphaNumericText extends TextValue {

private static final long serialVersionUID = 1L;

public Exact4AlphaNumericText(String str) {
	super(str);
}

public Exact4AlphaNumericText() {
}

/**
 * Four ASCII letters or digits, mixed and in either case, such as 'Ab12'.
 */
private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{4}");

@Override
protected void endElement(ElementParser parser) throws SAXException {
	// The pattern check needs the parser to be a TextValue.TextParser; any other parser type fails
	// the cast with ClassCastException.
	super.endElement(parser);
	((TextValue.TextParser)parser).checkPattern(PATTERN);
}

}
