/*
 * Holds an account identification code as text. When its element ends, only lengths of 1 to 4
 * characters are accepted, and a SAXException is thrown otherwise.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

/**
 * Specifies the external account identification code type.
 */
public class ExternalAccountIdentification1Code extends TextValue {
private static final long serialVersionUID = 1L;

public ExternalAccountIdentification1Code(String value) {
    super(value);
}

public ExternalAccountIdentification1Code() {
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // The checks run after super.endElement; for example, "ABCDE" has length 5 and fails the
    // second check.
    if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
    if (value.length() > 4) throw new SAXException("Max length of 4 exeeded.");
}
}
