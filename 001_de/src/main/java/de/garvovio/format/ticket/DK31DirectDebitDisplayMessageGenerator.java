/*
 * pain.008.001.02 parser on the GBIC_2 schema that requires EUR amounts and requires payment type
 * information for each direct-debit transaction, either on the payment or on the transaction
 * itself.
 */
package de.garvovio.format.ticket;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DK31DirectDebitDisplayMessageGenerator extends Pain812DisplayMessageGenerator {

    private boolean txPmtTpInfSeen;

    @Override
    protected void addNamespace(StringBuilder buffer) {
        appendNamespaceSchemaLocation(buffer, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02",
                "/de/garvovio/format/dk31/pain.008.001.02_GBIC_2.xsd");
    }

    @Override
    public void startDrctDbtTxInf(Attributes attributes) {
        // Seeds the flag from the payment level, so a payment-level PmtTpInf covers every
        // transaction beneath it.
        txPmtTpInfSeen = super.isPmtTpInfSeen();
    }

    @Override
    public void setTxPmtTpInf() {
        txPmtTpInfSeen = true;
    }

    @Override
    public void startInstdAmt(Attributes attributes) throws SAXException {
        super.startInstdAmt(attributes);

        if (!"EUR".equals(getCcy())) {
            error(new CcyException("Wrong currency! Only 'EUR' is allowed.", locator));
        }
    }

    @Override
    public void endDrctDbtTxInf() throws SAXException {
        super.endDrctDbtTxInf();

        // Evaluated once the whole transaction has been read, after the parent's own end handling.
        if (!txPmtTpInfSeen) {
            error(new MssngPmtTpInfException("Missing element 'PmtTpInf'.", locator));
        }
    }
}
