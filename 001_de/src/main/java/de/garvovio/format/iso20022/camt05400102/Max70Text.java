/*
 * Text element that enforces a length from 1 to 70 after the base TextValue end-of-element
 * handling has run.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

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
        // Bounds are inclusive: length 70 passes, while 71 and an empty value both throw
        // SAXParseException, and each error carries the parser's locator.
        if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        if (value.length() > 70) throw new SAXParseException("Max length of 70 exeeded.", parser.getLocator());
    }
}
