/*
 * Holds a person identification code parsed from XML text; closing its element triggers a check
 * that the value has between 1 and 4 characters.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * EXTERNAL PERSONIDENTIFICATION 1 CODE
*/
public class ExternalPersonIdentification1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalPersonIdentification1Code(String value) {
        super(value);
    }

    public ExternalPersonIdentification1Code() {
        super();
    }


    /**
     * Extends the parent's end-of-element step: the parent runs first, then the two length checks,
     * and either check aborts parsing on failure.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
