/*
 * Stores a technical input channel code parsed from XML text and rejects it at the end of its
 * element if it is shorter than 1 or longer than 4 characters.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * Specifies acceptable TechnicalInputChannel values.
*/
public class ExternalTechnicalInputChannel1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalTechnicalInputChannel1Code(String value) {
        super(value);
    }

    public ExternalTechnicalInputChannel1Code() {
        super();
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // For example, "ABCD" passes and "ABCDE" fails, since its length of 5 exceeds the limit of
        // 4.
        if (this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
