/*
 * Stores a credit line type code read as text from XML and checks, as its element closes, that the
 * value has 1 to 4 characters.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * Specifies acceptable CreditLineType values.
*/
public class ExternalCreditLineType1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalCreditLineType1Code(String value) {
        super(value);
    }

    public ExternalCreditLineType1Code() {
        super();
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        // The parent's endElement runs before the checks, so they test whatever value it leaves in
        // this.value.
        super.endElement(parser);
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
