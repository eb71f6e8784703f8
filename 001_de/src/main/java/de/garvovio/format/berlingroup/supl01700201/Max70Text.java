/*
 * Holds free text of 1 to 70 characters with no restriction on which characters are used, checked
 * by length when its element ends.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class Max70Text extends TextValue {
private static final long serialVersionUID = 1L;

public Max70Text(String value) {
    super(value);
}

public Max70Text() {
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
    // A value of 71 characters fails this check.
    if (value.length() > 70) throw new SAXException("Max length of 70 exeeded.");
}
}
