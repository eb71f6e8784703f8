/*
 * pain.001.001.03 parser that validates against the GBIC_2 schema. Any instructed amount whose
 * currency is not EUR is reported as a CcyException.
 */
package de.garvovio.format.ticket;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;

public class DK31CCTDisplayMessageGenerator extends Pain113DisplayMessageGenerator {

    @Override
    protected void addNamespace(StringBuilder buffer) {
        appendNamespaceSchemaLocation(buffer, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03",
                "/de/garvovio/format/dk31/pain.001.001.03_GBIC_2.xsd");
    }

    @Override
    public void startInstdAmt(final Attributes attributes) throws SAXParseException {
        // The parent runs first, so the ccy field checked below holds the value it set for this
        // element.
        super.startInstdAmt(attributes);

        if (!"EUR".equals(ccy)) {
            error(new CcyException("Wrong Currency! Only 'EUR' is allowed.", locator));
        }
    }
}
