/*
 * Stores a garnishment type code read from XML text and rejects it at the end of its element
 * unless it has 1 to 4 characters.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * Specifies acceptable GarnishmentType values.
*/
public class ExternalGarnishmentType1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    /**
     * Sets the value directly; this class applies its length limits only while parsing, in
     * endElement.
     */
    public ExternalGarnishmentType1Code(String value) {
        super(value);
    }

    public ExternalGarnishmentType1Code() {
        super();
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // Length 4 is the largest value accepted.
        if (this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
