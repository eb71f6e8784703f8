/*
 * Carries a reporting source code as text and checks, after its XML element ends, that it holds 1
 * to 4 characters, failing parsing otherwise.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * Specifies acceptable ReportingSource values.
*/
public class ExternalReportingSource1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalReportingSource1Code(String value) {
        super(value);
    }

    public ExternalReportingSource1Code() {
        super();
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // Both bounds are inclusive: lengths 1 through 4 pass, and lengths 0 or 5 and more throw.
        if (this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
