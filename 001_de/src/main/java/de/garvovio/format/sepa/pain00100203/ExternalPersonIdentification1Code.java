/*
 * Person identification code text checked at the end of its element: the value must have between
 * one and four characters, otherwise parsing stops with a SAXParseException.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalPersonIdentification1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalPersonIdentification1Code(String value) {
        super(value);
    }

    public ExternalPersonIdentification1Code() {
        // Empty.
    }

    @Override
    protected void endElement(ElementParser aParser) throws SAXException {
        super.endElement(aParser);
        // Lower bound first, so an empty value never reaches the maximum test; a value of exactly
        // 4 chars is the longest accepted.
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", aParser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", aParser.getLocator());
        }
    }
    
}
