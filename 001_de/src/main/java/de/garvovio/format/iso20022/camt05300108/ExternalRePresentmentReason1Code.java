/*
 * Holds a re-presentment reason code as XML text and throws a SAXParseException when its element
 * ends if the value is empty or longer than 4 characters.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * Specifies acceptable RePresentmentReason values.
*/
public class ExternalRePresentmentReason1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalRePresentmentReason1Code(String value) {
        super(value);
    }

    public ExternalRePresentmentReason1Code() {
        super();
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        // Runs before the checks, so they read this.value as the parent's end handling leaves it;
        // if the parent throws, no length check runs.
        super.endElement(parser);
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
