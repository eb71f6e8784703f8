/*
 * Carries a cash account type code as text; when its XML element ends, it checks that the parsed
 * value is 1 to 4 characters long and otherwise stops parsing with a SAXParseException.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * CashAccountType
*/
public class ExternalCashAccountType1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalCashAccountType1Code(String value) {
        super(value);
    }

    public ExternalCashAccountType1Code() {
        super();
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        // A value of length 0 is rejected here, and the parser's locator gives the position of the
        // element.
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
