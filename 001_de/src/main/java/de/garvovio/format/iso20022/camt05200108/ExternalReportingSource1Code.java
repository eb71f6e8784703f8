/*
 * Wraps an XML text value that is length-checked when its element ends: fewer than 1 or more than
 * 4 characters raises a SAXParseException at the parser's location.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalReportingSource1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalReportingSource1Code(final String value) {
        super(value);
    }
    public ExternalReportingSource1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // Because String.length counts UTF-16 chars, "ABCDE" fails here with length 5.
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
