/*
 * Wraps a charge type code parsed from XML text and enforces a length of 1 to 4 characters once
 * the element ends.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * Specifies acceptable ChargeTypeCode values.
*/
public class ExternalChargeType1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    /**
     * This class adds no length check here; the 1-to-4 limit is applied only in endElement, during
     * parsing.
     */
    public ExternalChargeType1Code(String value) {
        super(value);
    }

    public ExternalChargeType1Code() {
        super();
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // Length 4 is still allowed; only a length of 5 or more fails.
        if (this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
