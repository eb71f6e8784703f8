/*
 * Text value limited to 1 to 35 characters, validated by length only when its element ends.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Max35Text extends TextValue {

    private static final long serialVersionUID = 1;


    public Max35Text(String value) {
        super(value);
    }


    public Max35Text() {
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Length is tested after the inherited handling. A 35-character value passes, 36
        // characters throws, and an empty value throws the min-length error.
        super.endElement(parser);
        if (value.length() < 1)
            throw new SAXException("Min length of 1 undershoot.");
        if (value.length() > 35)
            throw new SAXException("Max length of 35 exeeded.");
    }

}
