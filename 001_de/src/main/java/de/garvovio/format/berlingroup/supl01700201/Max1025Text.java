/*
 * Holds free text of 1 to 1025 characters. It is checked by length only, with no pattern, after
 * the base class has handled the element end.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class Max1025Text extends TextValue {
private static final long serialVersionUID = 1L;

public Max1025Text(String value) {
    super(value);
}

public Max1025Text() {
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
    if (value.length() > 1025) throw new SAXException("Max length of 1025 exeeded.");
}
}
