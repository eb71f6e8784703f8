/*
 * Text value limited to 1 to 140 characters, checked after the inherited end-of-element handling
 * has run.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Max140TextNotAllWhitespace extends TextValue {

    private static final long serialVersionUID = 1;


    public Max140TextNotAllWhitespace(String value) {
        super(value);
    }


    public Max140TextNotAllWhitespace() {
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The inherited handling runs first, so value holds the parsed text before its length is
        // tested. An empty string throws the min-length error, and 141 characters throws the
        // max-length error.
        super.endElement(parser);
        if (value.length() < 1)
            throw new SAXException("Min length of 1 undershoot.");
        if (value.length() > 140)
            throw new SAXException("Max length of 140 exeeded.");
    }
}
