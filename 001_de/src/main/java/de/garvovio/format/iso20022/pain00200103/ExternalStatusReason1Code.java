/*
 * Text value for a status reason code, length-checked to 1 to 4 characters when its element ends.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reason code of the status of a transaction.
 * 
 */
public class ExternalStatusReason1Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public ExternalStatusReason1Code(String value) {
        super(value);
    }

    public ExternalStatusReason1Code() {
        super();
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // super.endElement must come first so these tests see the completed text. An empty element
        // raises the minimum error and five or more characters raise the maximum error, each
        // located through parser.getLocator().
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
