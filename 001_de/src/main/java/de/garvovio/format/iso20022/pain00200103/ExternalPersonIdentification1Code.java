/*
 * Text value for a person identification scheme code. Both constructors defer to TextValue, and
 * the only rule added is a 1 to 4 character length test at element end.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Identification of a person identification scheme.
 * 
 */
public class ExternalPersonIdentification1Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public ExternalPersonIdentification1Code(String value) {
        super(value);
    }

    public ExternalPersonIdentification1Code() {
        super();
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Empty text fails here. "ABCDE" passes this test but fails the next one, since its length
        // of 5 exceeds 4.
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
