/*
 * Free text checked at the end of its element to hold between 1 and 140 characters; shorter or
 * longer values raise SAXParseException with the parser's locator.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Representation of an up to 140 character field.
 * 
 */
public class Max140Text extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max140Text(String value) {
        super(value);
    }

    public Max140Text() {
        // Empty.
    }

    @Override
    protected void endElement(ElementParser aParser) throws SAXException {
        super.endElement(aParser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", aParser.getLocator());
        }
        // The bound is inclusive: 140 characters pass and 141 fail, counted as Java chars rather
        // than bytes.
        if (value.length() > 140) {
            throw new SAXParseException("Max length of 140 exeeded.", aParser.getLocator());
        }
    }
}
