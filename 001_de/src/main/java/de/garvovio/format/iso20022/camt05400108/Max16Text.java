/*
 * Holds a text value whose length must be from 1 to 16 characters, checked once parsing of the
 * element ends.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max16Text extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max16Text(String value) {
        super(value);
    }
    public Max16Text() {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Runs after super.endElement; an empty value fails the first test and 17 characters fail
        // the second, each as a SAXParseException at the parser's locator.
        if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        if (value.length() > 16) throw new SAXParseException("Max length of 16 exeeded.", parser.getLocator());
    }
}
