/*
 * Holds a financial institution identification code as text and checks at the end of its XML
 * element that it is 1 to 4 characters long.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * Specifies acceptable FinancialInstitutionIdentification values.
*/
public class ExternalFinancialInstitutionIdentification1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalFinancialInstitutionIdentification1Code(String value) {
        super(value);
    }

    /**
     * FinancialIdentificationSchemeName1Choice_C1.createChild uses this constructor for a "Cd"
     * child element, and its length is checked later in endElement.
     */
    public ExternalFinancialInstitutionIdentification1Code() {
        super();
    }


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
