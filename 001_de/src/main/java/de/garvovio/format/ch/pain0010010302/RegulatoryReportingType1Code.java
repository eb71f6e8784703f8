/*
 * Limits a text value to BOTH, CRED or DEBT. After the base class finishes the element, endElement
 * rejects any other text with a SAXParseException that carries the parser's location.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RegulatoryReportingType1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public RegulatoryReportingType1Code(String value) {
        super(value);
    }

    public RegulatoryReportingType1Code() {
    }

    /**
     * Matching is exact and case-sensitive, so "Cred" fails. A null value is not in the set, so it
     * fails too.
     */
    private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
    static {
        ALLOWED_VALUES.add("BOTH");
        ALLOWED_VALUES.add("CRED");
        ALLOWED_VALUES.add("DEBT");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        if (!ALLOWED_VALUES.contains(value))
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }

}
