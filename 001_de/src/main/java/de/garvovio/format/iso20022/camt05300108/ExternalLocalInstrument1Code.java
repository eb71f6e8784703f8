/*
 * Holds a local instrument code as XML text and, at the end of its element, raises a
 * SAXParseException for any value outside 1 to 35 characters.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * Specifies acceptable LocalInstrument values.
*/
public class ExternalLocalInstrument1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalLocalInstrument1Code(String value) {
        super(value);
    }

    public ExternalLocalInstrument1Code() {
        super();
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // A 35-character value is still accepted; a 36th character triggers the exception.
        if (this.value.length() > 35) {
            throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
        }
    }
}
