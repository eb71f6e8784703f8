/*
 * Text value whose content is checked against a one-digit pattern after the inherited end
 * handling.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact1NumericText extends TextValue {

private static final long serialVersionUID = 1L;

public Exact1NumericText(String str) {
	super(str);
}

public Exact1NumericText() {
}

/**
 * One ASCII digit from 0 to 9, for example '7'.
 */
private static final Pattern PATTERN = Pattern.compile("[0-9]");

@Override
protected void endElement(ElementParser parser) throws SAXException {
	// The cast that follows needs the parser to be a TextValue.TextParser; any other parser type
	// throws ClassCastException.
	super.endElement(parser);
	((TextValue.TextParser)parser).checkPattern(PATTERN);
}

}
