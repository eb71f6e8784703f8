/*
 * Text value that, once its element closes, must consist of exactly twelve uppercase letters or
 * digits.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ISINIdentifier extends TextValue {
private static final long serialVersionUID = 1L;
public ISINIdentifier() {}
public ISINIdentifier(String value) { super(value); }
/**
 * For example AB12CD34EF56 matches, while a lowercase letter or an eleven-character value does
 * not.
 */
private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{12,12}");
@Override
protected void endElement(ElementParser p) throws SAXException {
// Runs the base handling before the pattern check, which relies on the parser being a
// TextValue.TextParser.
super.endElement(p);
((TextValue.TextParser)p).checkPattern(PATTERN);
}
}
