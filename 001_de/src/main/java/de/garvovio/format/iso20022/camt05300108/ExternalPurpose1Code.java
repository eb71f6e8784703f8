/*
 * Stores a purpose code taken from XML text and accepts it only if, at the end of its element, it
 * is 1 to 4 characters long.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * Specifies acceptable PurposeCode values.
*/
public class ExternalPurpose1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalPurpose1Code(String value) {
        super(value);
    }

    public ExternalPurpose1Code() {
        super();
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        // The minimum check catches a value of length 0, and its error reports the parser's
        // current position.
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
