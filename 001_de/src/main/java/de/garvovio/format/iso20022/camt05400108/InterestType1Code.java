package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class InterestType1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public InterestType1Code(String value) {
	super(value);
    }

    public InterestType1Code() {
    }

    /**
     * Only these two codes are accepted, and matching is exact and case-sensitive, so "indy" is
     * rejected.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(2);
    static {
        ALLOWED_VALUES.add("INDY"); // Interest currently due to be paid by the debtor.
        ALLOWED_VALUES.add("OVRN"); // Interest paid or received as a result of the debtor not having sufficient funds in the associated account.
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
	super.endElement(parser);
        // A null value is never in the set, so a missing value is rejected as well. The locator
        // places the error at the current position in the document.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
        }
    }

}
