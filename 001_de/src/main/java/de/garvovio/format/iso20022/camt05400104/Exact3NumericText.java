/*
 * Text value whose content is checked against a three-digit pattern once the element ends.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact3NumericText extends TextValue {

private static final long serialVersionUID = 1L;

public Exact3NumericText(String str) {
	super(str);
}

public Exact3NumericText() {
}

/**
 * Three ASCII digits such as '042'; leading zeros fit the pattern.
 */
private static final Pattern PATTERN = Pattern.compile("[0-9]{3}");

@Override
protected void endElement(ElementParser parser) throws SAXException {
	// The inherited handling runs first, then the cast to TextValue.TextParser, which throws
	// ClassCastException for any other parser type.
	super.endElement(parser);
	((TextValue.TextParser)parser).checkPattern(PATTERN);
}

}
