/*
 * Holds a clearing system identification code as XML text and throws a SAXParseException if, at
 * the end of its element, the code is shorter than 1 or longer than 5 characters.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * Specifies acceptable ClearingSystemIdentification codes.
*/
public class ExternalClearingSystemIdentification1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalClearingSystemIdentification1Code(String value) {
        super(value);
    }

    public ExternalClearingSystemIdentification1Code() {
        super();
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // The limit here is 5: "ABCDE" passes, while "ABCDEF" (length 6) fails.
        if (this.value.length() > 5) {
            throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
        }
    }
}
