/*
 * pain.001.001.03 parser that validates against the container schema. It reuses the parent's
 * handling and reports every instructed amount whose currency is not EUR as a CcyException.
 */
package de.garvovio.format.ticket;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;

public class DK30CCTDisplayMessageGenerator extends Pain113DisplayMessageGenerator {

    @Override
    protected void addNamespace(StringBuilder buffer) {
        appendNamespaceSchemaLocation(buffer, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03",
                "/de/garvovio/format/sepa/containernnn00102/pain.001.001.03.xsd");
    }

    @Override
    public void startInstdAmt(Attributes attributes) throws SAXParseException {
        // Runs the parent first, so the ccy field read below holds whatever the parent set while
        // handling this element.
        super.startInstdAmt(attributes);

        if (!"EUR".equals(ccy)) {
            error(new CcyException("Wrong Currency! Only 'EUR' is allowed.", locator));
        }
    }
}
