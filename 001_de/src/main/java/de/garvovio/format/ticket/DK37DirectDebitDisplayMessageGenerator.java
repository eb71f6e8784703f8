/*
 * pain.008.001.08 parser on the GBIC_4 schema that adds several checks. Service level codes must
 * be SEPA at the payment and transaction levels, amounts must be in EUR, and payment type
 * information must appear at one of the two levels. Each transaction must also resolve to exactly
 * one local instrument. The per-transaction flag is cleared at each transaction start, set by the
 * transaction-level PmtTpInf callback and checked at transaction end together with the parent's
 * payment-level flag.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.xml.SmartDefaultHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DK37DirectDebitDisplayMessageGenerator extends Pain818DisplayMessageGenerator {

    private boolean txPmtTpInfSeen;
    /**
     * Both paths extend the parent's PmtTpInf paths down to SvcLvl/Cd, so the two callbacks below
     * fire for the payment-level and the transaction-level code respectively.
     */
    public static final SmartDefaultHandler.Path P818_SVC_LVL = new Path(new Path(P818_PMT_TP_INF, "SvcLvl"), "Cd");
    public static final SmartDefaultHandler.Path P818_TX_SVC_LVL = new Path(new Path(P818_TX_PMT_TP_INF, "SvcLvl"), "Cd");

    protected boolean isTxPmtTpInfSeen() {
        return txPmtTpInfSeen;
    }

    @Override
    public void addNamespace(StringBuilder builder) {
        appendNamespaceSchemaLocation(builder, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.08",
                "/de/garvovio/format/dk37/pain.008.001.08_GBIC_4.xsd");
    }

    @Override
    public void startDrctDbtTxInf(final Attributes attributes) {
        // Unlike the DK30 and DK31 generators, the flag starts false here; the payment-level state
        // is checked separately through isPmtTpInfSeen at the end of the transaction.
        txPmtTpInfSeen = false;
    }

    @Override
    public void setTxPmtTpInf() throws SAXException {
        super.setTxPmtTpInf();

        txPmtTpInfSeen = true;
    }

    @Callback("P818_SVC_LVL")
    public void setPmtSvcLvl() throws SAXException {
        // Any code other than exactly SEPA is reported, including an empty one.
        if (!"SEPA".equals(getString()))
            error(new SvcLvlException("Service level must be 'SEPA'.", locator));
    }

    @Callback("P818_TX_SVC_LVL")
    public void setTxSvcLvl() throws SAXException {
        if (!"SEPA".equals(getString()))
            error(new SvcLvlException("Service level must be 'SEPA'.", locator));
    }

    @Override
    public void setInstdAmt() throws SAXException {
        // The parent runs first, and the currency check then reads getCcy.
        super.setInstdAmt();

        if (!"EUR".equals(getCcy())) {
            error(new CcyException("Instructed Amount Currency must be 'EUR'.", locator));
        }
    }

    @Override
    public void endDrctDbtTxInf() throws SAXException {
        super.endDrctDbtTxInf();

        // An error is reported only when neither the payment nor the transaction carried PmtTpInf.
        if (!isPmtTpInfSeen() && !isTxPmtTpInfSeen()) {
            error(new MssngPmtTpInfException("Payment Type Information is not defined.", locator));
        }

        // null marks conflicting local instruments, an empty string a missing one
        if (p818Message.debitType == null) {
            error(new LclInstException("Multiple Local Instruments were defined.", locator));
        } else if (p818Message.debitType.length() == 0) {
            error(new LclInstException("Local Instrument is not defined.", locator));
        }
    }

}
