/*
 * Parses an ISO pain.001.001.03 credit-transfer document in one of two Austrian namespaces into a
 * Pain00100103Ticket, with a payment instruction for each PmtInf block. Each annotated method runs
 * when the parser reaches the element path named in its @Callback. The MsgId callback creates the
 * ticket and each PmtInfId callback creates the current payment instruction that later callbacks
 * write to. Declared transaction counts and control sums are checked against the collected values
 * when each PmtInf block closes and again at document end. Mismatches are reported through
 * error(...) with the position where the declared value was read.
 */
package de.garvovio.format.stuzza.rb7;

import de.garvovio.format.ticket.CcyException;
import de.garvovio.format.ticket.CtrlSumException;
import de.garvovio.format.ticket.DisplayMessageGenerator;
import de.garvovio.format.ticket.NbOfTxsException;
import de.garvovio.format.ticket.Pain00100103PaymentInstruction;
import de.garvovio.format.ticket.Pain00100103Ticket;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.Locator2Impl;

/**
 * Extends the path-driven SAX handler, so the same instance keeps state across callbacks and is
 * reset in startDocument for each parse.
 */
public class AT113RB7CCTDisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator {
    /**
     * Element paths in the first namespace, which accepts only EUR amounts. They are built once in
     * the static block below.
     */
    public static final Path P113_AT4_PURP;
    public static final Path P113_AT4_INITG_NM;
    public static final Path P113_AT4_INITG_ID;

    public static final Path P113_AT4_DBTR_ACCT_CCY;
    public static final Path P113_AT4_TX_SVC_LVL;
    public static final Path P113_AT4_TX_CTGY_PURP;

    public static final Path P113_AT4_MSG_ID;
    public static final Path P113_AT4_CRE_DT_TM;
    public static final Path P113_AT4_HDR_NB_OF_TXS;
    public static final Path P113_AT4_HDR_CTRL_SUM;

    public static final Path P113_AT4_PMT_INF;
    public static final Path P113_AT4_PMT_INF_ID;
    public static final Path P113_AT4_PMT_NB_OF_TXS;
    public static final Path P113_AT4_PMT_CTRL_SUM;
    public static final Path P113_AT4_PMT_REQD_EXCTN_DT;
    public static final Path P113_AT4_PMT_SVC_LVL;
    public static final Path P113_AT4_PMT_CTGY_PURP;
    public static final Path P113_AT4_DBTR_NM;
    public static final Path P113_AT4_DBTR_ACCT_IBAN;
    public static final Path P113_AT4_DBTR_AGT_BIC;
    public static final Path P113_AT4_INSTD_AMT;

    /**
     * Element paths in the ":N" namespace. This tree has an equivalent-amount path but no
     * transaction-level service level or category purpose.
     */
    public static final Path P113_AT4N_PURP;
    public static final Path P113_AT4N_INITG_NM;
    public static final Path P113_AT4N_INITG_ID;
    public static final Path P113_AT4N_DBTR_ACCT_CCY;
    public static final Path P113_AT4N_MSG_ID;
    public static final Path P113_AT4N_CRE_DT_TM;
    public static final Path P113_AT4N_HDR_NB_OF_TXS;
    public static final Path P113_AT4N_HDR_CTRL_SUM;
    public static final Path P113_AT4N_PMT_INF;
    public static final Path P113_AT4N_PMT_INF_ID;
    public static final Path P113_AT4N_PMT_NB_OF_TXS;
    public static final Path P113_AT4N_PMT_CTRL_SUM;
    public static final Path P113_AT4N_PMT_REQD_EXCTN_DT;
    public static final Path P113_AT4N_PMT_SVC_LVL;
    public static final Path P113_AT4N_PMT_CTGY_PURP;
    public static final Path P113_AT4N_DBTR_NM;
    public static final Path P113_AT4N_DBTR_ACCT_IBAN;
    public static final Path P113_AT4N_DBTR_AGT_BIC;
    public static final Path P113_AT4N_INSTD_AMT;
    public static final Path P113_AT4N_EQVT_AMT;

    /**
     * Current ticket and current payment instruction. Callbacks that write to them rely on the
     * MsgId and PmtInfId callbacks having already run for the enclosing elements.
     */
    private Pain00100103Ticket p113Message;
    private Pain00100103PaymentInstruction p113Payment;

    /**
     * Namespace URI of the document just parsed, taken from the MsgId element, so callers can tell
     * which of the two variants was read.
     */
    private String namespace;

    /**
     * When true, getNamespaceSchemaLocations maps both namespaces to their bundled schemas.
     */
    private boolean at113rb7 = false;

    /**
     * Set if any category-purpose or purpose code in the document is one of salariesCodes. It is
     * never cleared during a parse.
     */
    protected boolean salary;

    public boolean containsSalary() {
        return salary;
    }

    /**
     * Codes that mark a document as a salary payment.
     */
    protected static final HashSet<String> salariesCodes;

    public Pain00100103Ticket getMessage() {
        return p113Message;
    }

    /**
     * Set only in endDocument, so it stays false if parsing stops before the document ends.
     */
    private boolean success = false;
    /**
     * Currency from the Ccy attribute of the amount element currently being read. setP113InstdAmt
     * consumes it.
     */
    private String ccy;

    /**
     * Boxed so that null means this PmtInf block declared no NbOfTxs and its count check is
     * skipped.
     */
    private Integer pmtNbOfTxs;
    private Locator pmtNbOfTxsLocator;

    /**
     * A primitive, so 0 stands for "not declared". A header that explicitly says 0 is therefore
     * also not checked.
     */
    private long hdrNbOfTxs;
    private Locator hdrNbOfTxsLocator;

    /**
     * Null means not declared, and the matching control-sum check is skipped.
     */
    private BigDecimal hdrCtrlSum, pmtCtrlSum;

    private Locator hdrCtrlSumLocator, pmtCtrlSumLocator;

    public boolean isSuccess() {
        return success;
    }

    public void setAt113rb7(boolean at113rb7) {
        this.at113rb7 = at113rb7;
    }

    public String getNamespace() {
        return namespace;
    }

    /**
     * Besides storing the message ID, this callback records the namespace and starts a fresh
     * ticket. Any header value read before MsgId would be written to the previous ticket.
     */
    @Callback({"P113_AT4_MSG_ID", "P113_AT4N_MSG_ID"})
    public void setP113MsgId() {
        namespace = getPath().getUri();

        p113Message = new Pain00100103Ticket();
        p113Message.messageIdentification = getString();
    }

    @Callback({"P113_AT4_CRE_DT_TM", "P113_AT4N_CRE_DT_TM"})
    public void setP113CreDtTm() throws SAXParseException {
        p113Message.creationDateTime = getDateTime();
    }

    @Callback({"P113_AT4_PMT_INF_ID", "P113_AT4N_PMT_INF_ID"})
    public void setP113PmtInfId() {
        p113Payment = new Pain00100103PaymentInstruction();
        p113Payment.pmtInfId = getString();

        p113Message.payments.add(p113Payment);
    }

    @Callback({"P113_AT4_INITG_NM", "P113_AT4N_INITG_NM"})
    public void setP113InitiatorName() {
        p113Message.initiatorName = getString();
    }

    @Callback({"P113_AT4_INITG_ID", "P113_AT4N_INITG_ID"})
    public void setP113InitiatorId() {
        p113Message.initiatorId = getString();
    }

    /**
     * Keeps one service level for the whole ticket. Nothing is recorded unless serviceLevel is
     * already non-null. An empty string takes the first code seen; a later differing code sets it
     * to null for good. Example: "SEPA" then "SEPA" keeps "SEPA"; "SEPA" then "URGP" gives null.
     */
    @Callback({"P113_AT4_PMT_SVC_LVL", "P113_AT4_TX_SVC_LVL", "P113_AT4N_PMT_SVC_LVL"})
    public void handleServiceLevel() {
        if (p113Message.serviceLevel != null) {
            String value = getString();
            if (p113Message.serviceLevel.length() == 0) {
                p113Message.serviceLevel = value;
            } else if (!value.equals(p113Message.serviceLevel))
                p113Message.serviceLevel = null;
        }
    }

    static {
        // Each Path is a parent plus a local name, and the root carries the namespace URI. The two
        // trees below differ only in namespace and in the leaves noted on the fields.
        Path document = new Path(null, "ISO:pain.001.001.03:APC:STUZZA:payments:004", "Document");
        Path cstmrCdtTrfInitn = new Path(document, "CstmrCdtTrfInitn");

        Path grpHdr = new Path(cstmrCdtTrfInitn, "GrpHdr");
        P113_AT4_MSG_ID = new Path(grpHdr, "MsgId");
        P113_AT4_CRE_DT_TM = new Path(grpHdr, "CreDtTm");
        P113_AT4_HDR_NB_OF_TXS = new Path(grpHdr, "NbOfTxs");
        P113_AT4_HDR_CTRL_SUM = new Path(grpHdr, "CtrlSum");

        Path initgPty = new Path(grpHdr, "InitgPty");
        P113_AT4_INITG_NM = new Path(initgPty, "Nm");

        Path initgId = new Path(initgPty, "Id");
        Path initgOrgId = new Path(initgId, "OrgId");
        Path initgOthr = new Path(initgOrgId, "Othr");
        P113_AT4_INITG_ID = new Path(initgOthr, "Id");

        P113_AT4_PMT_INF = new Path(cstmrCdtTrfInitn, "PmtInf");
        P113_AT4_PMT_INF_ID = new Path(P113_AT4_PMT_INF, "PmtInfId");
        P113_AT4_PMT_NB_OF_TXS = new Path(P113_AT4_PMT_INF, "NbOfTxs");
        P113_AT4_PMT_CTRL_SUM = new Path(P113_AT4_PMT_INF, "CtrlSum");

        Path pmtTpInf = new Path(P113_AT4_PMT_INF, "PmtTpInf");
        Path pmtSvcLvl = new Path(pmtTpInf, "SvcLvl");
        P113_AT4_PMT_SVC_LVL = new Path(pmtSvcLvl, "Cd");
        Path pmtCtgyPurp = new Path(pmtTpInf, "CtgyPurp");
        P113_AT4_PMT_CTGY_PURP = new Path(pmtCtgyPurp, "Cd");
        P113_AT4_PMT_REQD_EXCTN_DT = new Path(P113_AT4_PMT_INF, "ReqdExctnDt");

        Path pmtDbtr = new Path(P113_AT4_PMT_INF, "Dbtr");
        P113_AT4_DBTR_NM = new Path(pmtDbtr, "Nm");
        Path pmtDbtrAcct = new Path(P113_AT4_PMT_INF, "DbtrAcct");
        Path pmtDbtrAcctId = new Path(pmtDbtrAcct, "Id");
        P113_AT4_DBTR_ACCT_IBAN = new Path(pmtDbtrAcctId, "IBAN");
        P113_AT4_DBTR_ACCT_CCY = new Path(pmtDbtrAcct, "Ccy");
        Path pmtDbtrAgt = new Path(P113_AT4_PMT_INF, "DbtrAgt");
        Path pmtDbtrFinInstnId = new Path(pmtDbtrAgt, "FinInstnId");
        P113_AT4_DBTR_AGT_BIC = new Path(pmtDbtrFinInstnId, "BIC");

        Path cdtTrfTxInf = new Path(P113_AT4_PMT_INF, "CdtTrfTxInf");
        Path txPmtTpInf = new Path(cdtTrfTxInf, "PmtTpInf");
        Path txSvcLvl = new Path(txPmtTpInf, "SvcLvl");
        P113_AT4_TX_SVC_LVL = new Path(txSvcLvl, "Cd");
        Path txCtgyPurp = new Path(txPmtTpInf, "CtgyPurp");
        P113_AT4_TX_CTGY_PURP = new Path(txCtgyPurp, "Cd");
        Path txAmt = new Path(cdtTrfTxInf, "Amt");
        P113_AT4_INSTD_AMT = new Path(txAmt, "InstdAmt");
        Path txPurp = new Path(cdtTrfTxInf, "Purp");
        P113_AT4_PURP = new Path(txPurp, "Cd");

        Path documentN = new Path(null, "ISO:pain.001.001.03:APC:STUZZA:payments:004:N", "Document");
        Path cstmrCdtTrfInitnN = new Path(documentN, "CstmrCdtTrfInitn");

        Path grpHdrN = new Path(cstmrCdtTrfInitnN, "GrpHdr");
        P113_AT4N_MSG_ID = new Path(grpHdrN, "MsgId");
        P113_AT4N_CRE_DT_TM = new Path(grpHdrN, "CreDtTm");
        P113_AT4N_HDR_NB_OF_TXS = new Path(grpHdrN, "NbOfTxs");
        P113_AT4N_HDR_CTRL_SUM = new Path(grpHdrN, "CtrlSum");

        Path initgPtyN = new Path(grpHdrN, "InitgPty");
        P113_AT4N_INITG_NM = new Path(initgPtyN, "Nm");

        Path initgIdN = new Path(initgPtyN, "Id");
        Path initgOrgIdN = new Path(initgIdN, "OrgId");
        Path initgOthrN = new Path(initgOrgIdN, "Othr");
        P113_AT4N_INITG_ID = new Path(initgOthrN, "Id");

        P113_AT4N_PMT_INF = new Path(cstmrCdtTrfInitnN, "PmtInf");
        P113_AT4N_PMT_INF_ID = new Path(P113_AT4N_PMT_INF, "PmtInfId");
        P113_AT4N_PMT_NB_OF_TXS = new Path(P113_AT4N_PMT_INF, "NbOfTxs");
        P113_AT4N_PMT_CTRL_SUM = new Path(P113_AT4N_PMT_INF, "CtrlSum");

        Path pmtTpInfN = new Path(P113_AT4N_PMT_INF, "PmtTpInf");
        Path pmtSvcLvlN = new Path(pmtTpInfN, "SvcLvl");
        P113_AT4N_PMT_SVC_LVL = new Path(pmtSvcLvlN, "Cd");
        Path pmtCtgyPurpN = new Path(pmtTpInfN, "CtgyPurp");
        P113_AT4N_PMT_CTGY_PURP = new Path(pmtCtgyPurpN, "Cd");
        P113_AT4N_PMT_REQD_EXCTN_DT = new Path(P113_AT4N_PMT_INF, "ReqdExctnDt");

        Path pmtDbtrN = new Path(P113_AT4N_PMT_INF, "Dbtr");
        P113_AT4N_DBTR_NM = new Path(pmtDbtrN, "Nm");
        Path pmtDbtrAcctN = new Path(P113_AT4N_PMT_INF, "DbtrAcct");
        Path pmtDbtrAcctIdN = new Path(pmtDbtrAcctN, "Id");
        P113_AT4N_DBTR_ACCT_IBAN = new Path(pmtDbtrAcctIdN, "IBAN");
        P113_AT4N_DBTR_ACCT_CCY = new Path(pmtDbtrAcctN, "Ccy");
        Path pmtDbtrAgtN = new Path(P113_AT4N_PMT_INF, "DbtrAgt");
        Path pmtDbtrFinInstnIdN = new Path(pmtDbtrAgtN, "FinInstnId");
        P113_AT4N_DBTR_AGT_BIC = new Path(pmtDbtrFinInstnIdN, "BIC");

        Path cdtTrfTxInfN = new Path(P113_AT4N_PMT_INF, "CdtTrfTxInf");
        Path amtN = new Path(cdtTrfTxInfN, "Amt");
        P113_AT4N_INSTD_AMT = new Path(amtN, "InstdAmt");
        Path eqvtAmtN = new Path(amtN, "EqvtAmt");
        P113_AT4N_EQVT_AMT = new Path(eqvtAmtN, "Amt");
        Path purpN = new Path(cdtTrfTxInfN, "Purp");
        P113_AT4N_PURP = new Path(purpN, "Cd");

        // Capacity 3 matches the three codes added.
        salariesCodes = new HashSet<String>(3);
        salariesCodes.add("BONU");
        salariesCodes.add("PENS");
        salariesCodes.add("SALA");
    }

    /**
     * Payment-level and transaction-level codes count alike. Example: a single transaction with
     * Purp "SALA" among many others sets salary for the whole document.
     */
    @Callback({"P113_AT4_PMT_CTGY_PURP", "P113_AT4_TX_CTGY_PURP", "P113_AT4_PURP", "P113_AT4N_PMT_CTGY_PURP", "P113_AT4N_PURP"})
    public void handleCtgyPurp() {
        String value = getString();
        // OR-assignment keeps salary true once any matching code is seen; a later non-matching
        // code does not reset it.
        salary |= salariesCodes.contains(value);
    }

    @Callback({"P113_AT4_DBTR_ACCT_CCY", "P113_AT4N_DBTR_ACCT_CCY"})
    public void setDbtrAcctCcy() {
        p113Payment.debitorAccountCcy = getString();
    }

    @Callback({"P113_AT4_PMT_REQD_EXCTN_DT", "P113_AT4N_PMT_REQD_EXCTN_DT"})
    public void setP113PmtReqdExtnDt() throws SAXException {
        p113Payment.reqdExctnDt = getDate();
    }

    @Callback({"P113_AT4_DBTR_NM", "P113_AT4N_DBTR_NM"})
    public void setP113PmtDbtrNm() {
        p113Payment.dbtrNm = getString();
    }

    @Callback({"P113_AT4_DBTR_ACCT_IBAN", "P113_AT4N_DBTR_ACCT_IBAN"})
    public void setP113PmtDbtrIban() {
        p113Payment.dbtrAcct = getString();
        // Sets bit 0x1 so the IBAN's presence can be read from dbtrFlags independently of the BIC
        // bit set in setP113PmtDbtrBic.
        p113Payment.dbtrFlags |= 1;
    }

    @Callback({"P113_AT4_DBTR_AGT_BIC", "P113_AT4N_DBTR_AGT_BIC"})
    public void setP113PmtDbtrBic() {
        p113Payment.dbtrAgt = getString();
        // Sets bit 0x10, leaving the IBAN bit untouched. Both present gives 0x11.
        p113Payment.dbtrFlags |= 0x10;
    }

    /**
     * Reads the currency attribute of InstdAmt. setP113InstdAmt, registered on the same path, uses
     * ccy, so it relies on this callback having run first.
     */
    @Callback({"P113_AT4_INSTD_AMT"})
    public void setP113InstAmtCcy(Attributes attributes) throws SAXException {
        ccy = attributes.getValue("Ccy");

        // The constant is placed first so that a missing Ccy attribute (null) reaches the error
        // instead of throwing.
        if (!"EUR".equals(ccy)) {
            // only EUR is allowed in the SEPA namespace
            error(new CcyException("Wrong Currency! Only 'EUR' allowed.", locator));
        }
    }

    /**
     * In the ":N" namespace any currency is taken as is, including null if the attribute is
     * absent.
     */
    @Callback({"P113_AT4N_INSTD_AMT", "P113_AT4N_EQVT_AMT"})
    public void setP113InstAmtCcyNonSEPA(Attributes attributes) throws SAXException {
        ccy = attributes.getValue("Ccy");
    }

    /**
     * Adds the amount under the currency captured from the element's attribute. The payment
     * instruction keeps the totals that the count and control-sum checks compare against.
     */
    @Callback({"P113_AT4_INSTD_AMT", "P113_AT4N_INSTD_AMT", "P113_AT4N_EQVT_AMT"})
    public void setP113InstdAmt() throws SAXParseException {
        p113Payment.add(ccy, getDecimal());
    }

    /**
     * Resets per-document state so one handler can parse several documents in turn.
     */
    public void startDocument() throws SAXException {
        super.startDocument();

        success = false;
        salary = false;
        hdrNbOfTxs = 0;
        hdrCtrlSum = null;
    }

    protected String getNamespaceSchemaLocations() {
        StringBuilder namespaceSchemaLocation = new StringBuilder();

        // Without the flag the builder stays empty and only finishNamespaceSchemaLocations decides
        // the result.
        if (at113rb7) {
            appendNamespaceSchemaLocation(namespaceSchemaLocation, "ISO:pain.001.001.03:APC:STUZZA:payments:004", "/de/garvovio/format/stuzza/rb7/ISO.pain.001.001.03.austrian.004.xsd");
            appendNamespaceSchemaLocation(namespaceSchemaLocation, "ISO:pain.001.001.03:APC:STUZZA:payments:004:N", "/de/garvovio/format/stuzza/rb7/ISO.pain.001.001.03.austrian.004.N.xsd");
        }

        return finishNamespaceSchemaLocations(namespaceSchemaLocation);
    }

    /**
     * Parses the whole stream and returns the ticket built from it. Validation problems go through
     * error(...) during parse.
     */
    public Pain00100103Ticket getMessage(InputStream inputStream) throws IOException, SAXException {
        parse(inputStream);
        return p113Message;
    }

    /**
     * Clears the previous block's declared values, so a PmtInf without NbOfTxs or CtrlSum is not
     * checked against stale numbers.
     */
    @Callback({"P113_AT4_PMT_INF", "P113_AT4N_PMT_INF"})
    public void startP113PmtInf(Attributes attributes) {
        pmtNbOfTxs = null;
        pmtCtrlSum = null;
    }

    @Callback({"P113_AT4_PMT_NB_OF_TXS", "P113_AT4N_PMT_NB_OF_TXS"})
    public void setPmtNbOfTxs() throws SAXParseException {
        pmtNbOfTxs = getInt();
        // Copies the live SAX locator, which keeps moving as parsing continues, so the error can
        // point at the NbOfTxs element itself.
        pmtNbOfTxsLocator = new Locator2Impl(locator);
    }

    @Callback({"P113_AT4_PMT_CTRL_SUM", "P113_AT4N_PMT_CTRL_SUM"})
    public void setPmtCtrlSum() throws SAXParseException {
        pmtCtrlSum = getDecimal();
        pmtCtrlSumLocator = new Locator2Impl(locator);
    }


    /**
     * Header values are stored with snapshot locators because they are checked only in
     * endDocument, long after the header was read.
     */
    @Callback({"P113_AT4_HDR_NB_OF_TXS", "P113_AT4N_HDR_NB_OF_TXS"})
    public void setHdrNbOfTxs() throws SAXParseException {
        hdrNbOfTxs = getLong();
        hdrNbOfTxsLocator = new Locator2Impl(locator);
    }

    @Callback({"P113_AT4_HDR_CTRL_SUM", "P113_AT4N_HDR_CTRL_SUM"})
    public void setHdrCtrlSum() throws SAXParseException {
        hdrCtrlSum = getDecimal();
        hdrCtrlSumLocator = new Locator2Impl(locator);
    }

    /**
     * Compares the block's declared values with those the current payment instruction collected.
     * Example: NbOfTxs 3 with two collected transactions reports "expected 2" at the NbOfTxs
     * position.
     */
    @Callback({"P113_AT4_PMT_INF", "P113_AT4N_PMT_INF"})
    public void end113PmtInf2() throws SAXException {
        if (pmtNbOfTxs != null && p113Payment.numberOfPayments != pmtNbOfTxs) {
            error(new NbOfTxsException("Wrong number of payments (expected " + p113Payment.numberOfPayments + ")", pmtNbOfTxsLocator));
        }

        // compareTo ignores scale, so a declared 10.0 matches a collected 10.00, where equals
        // would not.
        if (pmtCtrlSum != null && pmtCtrlSum.compareTo(p113Payment.ctrlSum) != 0) {
            error(new CtrlSumException("Wrong control sum (expected " + p113Payment.ctrlSum + ")", pmtCtrlSumLocator));
        }
    }

    @Override
    public void endDocument() throws SAXException {
        // Success is set before the header checks, so it depends on reaching the document end, not
        // on the checks' outcome.
        success = true;
        // Compares the ticket's total count across all payment instructions with the header value,
        // unless the header gave 0 or none.
        if (p113Message.getTotalNumberOfPayments() != hdrNbOfTxs && hdrNbOfTxs != 0) {
            error(new NbOfTxsException("Wrong number of payments (expected " + p113Message.getTotalNumberOfPayments() + ")", hdrNbOfTxsLocator));
        }

        // Checks the header sum against the ticket's total amount with the same scale-insensitive
        // comparison as the per-block check.
        if (hdrCtrlSum != null && hdrCtrlSum.compareTo(p113Message.getTotalAmount()) != 0) {
            error(new CtrlSumException("Wrong control sum (expected " + p113Message.getTotalAmount() + ")", hdrCtrlSumLocator));
        }
    }
}
