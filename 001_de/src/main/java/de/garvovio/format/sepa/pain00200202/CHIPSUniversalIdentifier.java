/*
 * A text value that, when parsing ends, is checked against a fixed pattern before the inherited
 * end handling runs.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CHIPSUniversalIdentifier extends TextValue {

private static final long serialVersionUID = 1L;

public CHIPSUniversalIdentifier(String value) {
    super(value);
}

/** @deprecated For XML deserialization */
@Deprecated
public CHIPSUniversalIdentifier() {}

/**
 * Matches CH followed by exactly six digits: "CH123456" fits, while "CH12345" and "ch123456" do
 * not.
 */
private static final Pattern PATTERN = Pattern.compile("CH[0-9]{6,6}");

@Override
protected void endElement(ElementParser parser) throws SAXException {
    ((TextValue.DelegatingParser) parser).checkPattern(PATTERN);
    // Runs only after checkPattern returns, so the pattern check always comes first.
    super.endElement(parser);
}

}
