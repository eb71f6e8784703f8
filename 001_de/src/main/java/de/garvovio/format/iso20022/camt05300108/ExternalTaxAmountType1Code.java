/*
 * Holds a tax amount type code as XML text and enforces a length of 1 to 4 characters once its
 * element has been fully read.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * Specifies acceptable TaxAmountType values.
*/
public class ExternalTaxAmountType1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalTaxAmountType1Code(String value) {
        super(value);
    }

    public ExternalTaxAmountType1Code() {
        super();
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        // Each failure throws a SAXParseException built from the parser's locator, so the error
        // points to the element's place in the input.
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
