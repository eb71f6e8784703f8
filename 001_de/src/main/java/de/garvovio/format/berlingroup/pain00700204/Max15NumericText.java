/*
 * Numeric text element whose endElement gives the parser's checkPattern a pattern of 1 to 15 ASCII
 * digits. The pattern matches 12, but not 1.5 or a 16-digit value.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {
 private static final long serialVersionUID=1L;

public Max15NumericText(String value) {
	super(value);
}
public Max15NumericText() {
}

private static final Pattern PATTERN=Pattern.compile("[0-9]{1,15}");

@Override
protected void endElement(ElementParser parser) throws SAXException {
// The superclass runs first. The cast that follows needs the parser to be a TextValue.TextParser,
// and any other ElementParser raises ClassCastException.
super.endElement(parser);
((TextValue.TextParser)parser).checkPattern(PATTERN);
}

}
