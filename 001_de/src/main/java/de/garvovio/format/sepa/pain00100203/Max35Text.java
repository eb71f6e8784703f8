/*
 * Text limited to 1 to 35 characters, checked when its element ends; the ids, issuers and place
 * names of the other elements here use this type.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Representation of an up to 35 character field.
 * 
 */
public class Max35Text extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max35Text(String value) {
        super(value);
    }

    public Max35Text() {
        // Empty.
    }

    @Override
    protected void endElement(ElementParser aParser) throws SAXException {
        super.endElement(aParser);
        // Empty text fails here; 35 characters pass the next test and 36 throw.
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", aParser.getLocator());
        }
        if (value.length() > 35) {
            throw new SAXParseException("Max length of 35 exeeded.", aParser.getLocator());
        }
    }
}
