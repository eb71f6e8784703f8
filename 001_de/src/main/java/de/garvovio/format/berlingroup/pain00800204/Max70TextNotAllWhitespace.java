/*
 * Text value whose length must be between 1 and 70 characters, checked when the element ends.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Max70TextNotAllWhitespace extends TextValue {

    private static final long serialVersionUID = 1;


    public Max70TextNotAllWhitespace(String value) {
        super(value);
    }


    public Max70TextNotAllWhitespace() {
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Only the length is tested, after the inherited handling. For example, 70 characters pass
        // and 71 throw the max-length SAXException.
        super.endElement(parser);
        if (value.length() < 1)
            throw new SAXException("Min length of 1 undershoot.");
        if (value.length() > 70)
            throw new SAXException("Max length of 70 exeeded.");
    }
    
}
