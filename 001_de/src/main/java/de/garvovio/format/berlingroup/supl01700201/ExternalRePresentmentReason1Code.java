/*
 * Holds a re-presentment reason code as text, limited to 1 to 4 characters. The length is checked
 * after the base class has handled the element end.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

/**
 * Reason for representing.
 */
public class ExternalRePresentmentReason1Code extends TextValue {
private static final long serialVersionUID = 1L;

public ExternalRePresentmentReason1Code(String value) {
    super(value);
}

public ExternalRePresentmentReason1Code() {
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Only the length counts here, not which characters are used.
    if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
    if (value.length() > 4) throw new SAXException("Max length of 4 exeeded.");
}
}
