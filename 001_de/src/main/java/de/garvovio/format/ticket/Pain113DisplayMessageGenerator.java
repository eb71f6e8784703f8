/*
 * Reads an ISO 20022 pain.001.001.03 credit-transfer initiation with SAX callbacks and builds a
 * Pain00100103Ticket that holds one Pain00100103PaymentInstruction per PmtInf block. The static
 * Path constants spell out the element tree. Each @Callback method is named by one of those
 * constants and fills in ticket or payment fields when its element is met. The MsgId callback
 * creates the ticket and the PmtInfId callback creates the current payment, so later callbacks
 * write into whichever objects those two created. Declared transaction counts and control sums are
 * checked when each PmtInf closes and again at document end, and every failure goes through
 * error(), which may drop the multiple-PmtTpInf error depending on a system property.
 */
package de.garvovio.format.ticket;

import de.garvovio.bankrechner.SystemProperties;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Pain113DisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator {

    public static final Path P113_PURP;
    public static final Path P113_INITG_NM;
    public static final Path P113_INITG_ID;
    public static final Path P113_DBTR_ACCT_CCY;
    public static final Path P113_TX_CTGY_PURP;

    public static final Path P113_MSG_ID;
    public static final Path P113_CRE_DT_TM;
    public static final Path P113_HDR_NB_OF_TXS;
    public static final Path P113_HDR_CTRL_SUM;

    /**
     * Serves both as the parent of the batch-level paths and as the callback key for the PmtInf
     * element itself, where the per-batch count and sum checks run.
     */
    public static final Path P113_PMT_INF;
    public static final Path P113_PMT_INF_ID;
    public static final Path P113_PMT_NB_OF_TXS;
    public static final Path P113_PMT_CTRL_SUM;
    public static final Path P113_PMT_TP_INF;
    public static final Path P113_PMT_SVC_LVL;
    public static final Path P113_PMT_CTGY_PURP;


    public static final Path P113_PMT_REQD_EXCTN_DT;
    public static final Path P113_DBTR_NM;
    public static final Path P113_DBTR_ACCT_IBAN;
    public static final Path P113_DBTR_ACCT_OTHR;
    public static final Path P113_DBTR_AGT_BIC;
    public static final Path P113_DBTR_AGT_CLR_SYS_MMB_ID;
    public static final Path P113_DBTR_AGT_NM;

    public static final Path P113_TX_PMT_TP_INF;
    public static final Path P113_TX_SVC_LVL;

    public static final Path P113_INSTD_AMT;
    public static final Path P113_EQVT_AMT;

    /**
     * Category purpose codes that mark the document as containing salary payments; handleCtgyPurp
     * checks batch codes, transaction codes and Purp codes against this set.
     */
    protected static final HashSet<String> salariesCodes = new HashSet<String>(3);
    static {
        salariesCodes.add("BONU"); // bonus payment
        salariesCodes.add("PENS"); // pension payment
        salariesCodes.add("SALA"); // salary payment
    }

    /**
     * true if validation to schema is required
     */
    private boolean validateScheme;

    //
    // current variable state
    //
    private String namespace;

    /**
     * Created by the MsgId callback; all group-header and payment callbacks write through it, so
     * they rely on MsgId having been seen first.
     */
    private Pain00100103Ticket p113Message;
    /**
     * The payment of the PmtInf block being parsed. It is replaced on each PmtInfId and added to
     * the ticket's payment list, so later debtor and amount callbacks update the listed entry.
     */
    private Pain00100103PaymentInstruction p113Payment;
    private boolean bundesbank;
    /**
     * Null means the current PmtInf gave no NbOfTxs, which skips its count check; it is reset to
     * null after each PmtInf.
     */
    private Integer pmtNbOfTxs;
    /**
     * Zero means there is no header count to check: startDocument resets it to 0 and endDocument
     * skips the comparison at 0.
     */
    private long hdrNbOfTxs;
    private BigDecimal hdrCtrlSum, pmtCtrlSum;
    protected boolean salary;

    /** Indica se un pmttpinf a livello di batch è gia' stato osservato */
    private boolean pmtTpInfSeen = false;

    /**
     * Ccy attribute from the InstdAmt start tag, held until the element's text is read in
     * setInstdAmt.
     */
    protected String ccy;
    protected String eqvtCcy;

    private boolean success = false;

    static {
        // The root path carries the pain.001.001.03 namespace, and every other path extends a
        // parent by one element name, so P113_MSG_ID stands for
        // Document/CstmrCdtTrfInitn/GrpHdr/MsgId.
        Path document = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", "Document");  //$NON-NLS-1$ //$NON-NLS-2$
        Path cstmrCdtTrfInitn = new Path(document, "CstmrCdtTrfInitn"); //$NON-NLS-1$

        Path grpHdr = new Path(cstmrCdtTrfInitn, "GrpHdr"); //$NON-NLS-1$
        P113_MSG_ID = new Path(grpHdr, "MsgId"); //$NON-NLS-1$
        P113_CRE_DT_TM = new Path(grpHdr, "CreDtTm"); //$NON-NLS-1$
        P113_HDR_NB_OF_TXS = new Path(grpHdr, "NbOfTxs"); //$NON-NLS-1$
        P113_HDR_CTRL_SUM = new Path(grpHdr, "CtrlSum"); //$NON-NLS-1$
        Path initgPty = new Path(grpHdr, "InitgPty"); //$NON-NLS-1$
        P113_INITG_NM = new Path(initgPty, "Nm"); //$NON-NLS-1$
        Path id = new Path(initgPty, "Id"); //$NON-NLS-1$
        Path orgId = new Path(id, "OrgId"); //$NON-NLS-1$
        Path othr = new Path(orgId, "Othr"); //$NON-NLS-1$
        P113_INITG_ID = new Path(othr, "Id"); //$NON-NLS-1$

        P113_PMT_INF = new Path(cstmrCdtTrfInitn, "PmtInf"); //$NON-NLS-1$
        P113_PMT_INF_ID = new Path(P113_PMT_INF, "PmtInfId"); //$NON-NLS-1$
        P113_PMT_NB_OF_TXS = new Path(P113_PMT_INF, "NbOfTxs"); //$NON-NLS-1$
        P113_PMT_CTRL_SUM = new Path(P113_PMT_INF, "CtrlSum"); //$NON-NLS-1$
        P113_PMT_TP_INF = new Path(P113_PMT_INF, "PmtTpInf"); //$NON-NLS-1$
        Path pmtSvcLvl = new Path(P113_PMT_TP_INF, "SvcLvl"); //$NON-NLS-1$
        P113_PMT_SVC_LVL = new Path(pmtSvcLvl, "Cd"); //$NON-NLS-1$
        Path pmtCtgyPurp = new Path(P113_PMT_TP_INF, "CtgyPurp"); //$NON-NLS-1$
        P113_PMT_CTGY_PURP = new Path(pmtCtgyPurp, "Cd"); //$NON-NLS-1$

        P113_PMT_REQD_EXCTN_DT = new Path(P113_PMT_INF, "ReqdExctnDt"); //$NON-NLS-1$
        Path dbtr = new Path(P113_PMT_INF, "Dbtr"); //$NON-NLS-1$
        P113_DBTR_NM = new Path(dbtr, "Nm"); //$NON-NLS-1$
        Path dbtrAcct = new Path(P113_PMT_INF, "DbtrAcct"); //$NON-NLS-1$
        Path dbtrAcctId = new Path(dbtrAcct, "Id"); //$NON-NLS-1$
        P113_DBTR_ACCT_IBAN = new Path(dbtrAcctId, "IBAN"); //$NON-NLS-1$
        Path dbtrAcctOthr = new Path(dbtrAcctId, "Othr"); //$NON-NLS-1$
        P113_DBTR_ACCT_OTHR = new Path(dbtrAcctOthr, "Id"); //$NON-NLS-1$
        P113_DBTR_ACCT_CCY = new Path(dbtrAcct, "Ccy"); //$NON-NLS-1$
        Path dbtrAgt = new Path(P113_PMT_INF, "DbtrAgt"); //$NON-NLS-1$
        Path finInstnId = new Path(dbtrAgt, "FinInstnId"); //$NON-NLS-1$
        P113_DBTR_AGT_BIC = new Path(finInstnId, "BIC"); //$NON-NLS-1$
        Path clrSysMmbId = new Path(finInstnId, "ClrSysMmbId"); //$NON-NLS-1$
        P113_DBTR_AGT_CLR_SYS_MMB_ID = new Path(clrSysMmbId, "MmbId"); //$NON-NLS-1$
        P113_DBTR_AGT_NM = new Path(finInstnId, "Nm"); //$NON-NLS-1$

        Path cdtTrfTxInf = new Path(P113_PMT_INF, "CdtTrfTxInf"); //$NON-NLS-1$
        P113_TX_PMT_TP_INF = new Path(cdtTrfTxInf, "PmtTpInf"); //$NON-NLS-1$
        Path txSvcLvl = new Path(P113_TX_PMT_TP_INF, "SvcLvl"); //$NON-NLS-1$
        P113_TX_SVC_LVL = new Path(txSvcLvl, "Cd"); //$NON-NLS-1$
        Path txCtgyPurp = new Path(P113_TX_PMT_TP_INF, "CtgyPurp"); //$NON-NLS-1$
        P113_TX_CTGY_PURP = new Path(txCtgyPurp, "Cd"); //$NON-NLS-1$

        Path amt = new Path(cdtTrfTxInf, "Amt"); //$NON-NLS-1$
        P113_INSTD_AMT = new Path(amt, "InstdAmt"); //$NON-NLS-1$
        Path eqvtAmt = new Path(amt, "EqvtAmt"); //$NON-NLS-1$
        P113_EQVT_AMT = new Path(eqvtAmt, "Amt"); //$NON-NLS-1$

        Path purp = new Path(cdtTrfTxInf, "Purp"); //$NON-NLS-1$
        P113_PURP = new Path(purp, "Cd"); //$NON-NLS-1$
    }

    public Pain113DisplayMessageGenerator() {
    }

    public void setValidateScheme(boolean validateScheme) {
        this.validateScheme = validateScheme;
    }

    public boolean containsSalary() {
        return salary;
    }

    public Pain00100103Ticket getMessage() {
        return p113Message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBundesbank(boolean bundesbank) {
        this.bundesbank = bundesbank;
    }

    public String getNamespace() {
        return namespace;
    }

    @Override
    protected String getNamespaceSchemaLocations() {
        StringBuilder b = new StringBuilder();
        // Schema locations are added only when validation was requested; otherwise the builder
        // stays empty before it is finished.
        if (validateScheme) {
            addNamespace(b);
        }
        return finishNamespaceSchemaLocations(b);
    }

    /**
     * Appends namespace/schema location pairs to the supplied {@code StringBuilder}.
     *
     * @param b the builder
     */
    protected void addNamespace(StringBuilder b) {
        appendNamespaceSchemaLocation(b, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", "/de/garvovio/format/iso20022/pain.001.001.03.xsd"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public DisplayMessage getMessage(InputStream in) throws IOException, SAXException {
        // Parsing drives all callbacks, and the ticket returned is the one created by the last
        // MsgId seen.
        parse(in);
        return p113Message;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // Only these values are reset per document; batch-level fields are cleared at the end of
        // each PmtInf instead.
        success = false;
        salary = false;
        hdrCtrlSum = null;
        hdrNbOfTxs = 0;
    }

    @Callback("P113_MSG_ID")
    public void setP113MsgId() {
        namespace = getPath().getUri();
        p113Message = new Pain00100103Ticket();
        p113Message.messageIdentification = getString();
    }

    @Callback("P113_CRE_DT_TM")
    public void setP113CreDtTm() throws SAXParseException {
        p113Message.creationDateTime = getDateTime();
    }

    @Callback("P113_PMT_INF_ID")
    public void setP113PmtInfId() {
        // Starting a new payment here is what routes the following batch callbacks to this PmtInf.
        p113Payment = new Pain00100103PaymentInstruction();
        p113Payment.pmtInfId = getString();
        p113Message.payments.add(p113Payment);
    }

    @Callback("P113_INITG_NM")
    public void setP113InitiatorName() {
        p113Message.initiatorName = getString();
    }

    @Callback("P113_INITG_ID")
    public void setP113InitiatorId() {
        p113Message.initiatorId = getString();
    }

    @Callback("P113_PMT_TP_INF")
    public void handlePmtTpInf() {
        // Marks that the current batch defined PmtTpInf, so a PmtTpInf inside one of its
        // transactions raises MltplPmtTpInfException; the mark is cleared when the PmtInf ends.
        pmtTpInfSeen = true;
    }

    @Callback({"P113_PMT_SVC_LVL", "P113_TX_SVC_LVL"})
    public void handleServiceLevel() {
        // Shared by batch and transaction service levels. An empty level adopts the first code, a
        // different code sets it to null, and null stops further changes. For example, SEPA then
        // SEPA keeps SEPA, while SEPA then URGP leaves null.
        if (p113Message.serviceLevel != null) {
            String level = getString();
            if (p113Message.serviceLevel.length() == 0) {
                p113Message.serviceLevel = level;
            } else if (!level.equals(p113Message.serviceLevel)) {
                p113Message.serviceLevel = null;
            }
        }
    }

    @Callback({"P113_PMT_CTGY_PURP", "P113_TX_CTGY_PURP", "P113_PURP"})
    public void handleCtgyPurp() {
        String ctgyPurp = getString();
        // OR-ing keeps salary true once any batch code, transaction category code or Purp code is
        // BONU, PENS or SALA; only startDocument clears it.
        salary |= salariesCodes.contains(ctgyPurp);
    }

    @Callback("P113_DBTR_ACCT_CCY")
    public void setDbtrAcctCcy() {
        p113Payment.debitorAccountCcy = getString();
    }

    @Callback("P113_PMT_REQD_EXCTN_DT")
    public void setP113PmtReqdExtnDt() throws SAXException {
        p113Payment.reqdExctnDt = getDate();
    }

    @Callback("P113_DBTR_NM")
    public void setP113PmtDbtrNm() {
        p113Payment.dbtrNm = getString();
    }

    @Callback("P113_DBTR_ACCT_IBAN")
    public void setP113PmtDbtrIban() {
        p113Payment.dbtrAcct = getString();
        // Flag bits record how the debtor was identified: 1 for an IBAN, 2 for a generic account
        // id, 0x10 for a BIC agent.
        p113Payment.dbtrFlags |= 1; // account id is an IBAN
    }

    @Callback("P113_DBTR_ACCT_OTHR")
    public void setP113PmtDbtrAcctOthr() {
        p113Payment.dbtrAcct = getString();
        p113Payment.dbtrFlags |= 2; // account id is a generic id
    }

    @Callback("P113_DBTR_AGT_BIC")
    public void setP113PmtDbtrBic() {
        p113Payment.dbtrAgt = getString();
        p113Payment.dbtrFlags |= 0x10; // agent is a BIC
    }

    @Callback("P113_DBTR_AGT_CLR_SYS_MMB_ID")
    public void setP113PmtDbtrAgt() {
        // Fills the agent only when it is empty and sets no flag, while the BIC callback
        // overwrites unconditionally. So a BIC always wins, and dbtrFlags shows whether the agent
        // is one.
        if (p113Payment.dbtrAgt == null) {
            // treat ClrSysMmbId like BIC for our purposes
            p113Payment.dbtrAgt = getString();
        }
    }

    @Callback("P113_DBTR_AGT_NM")
    public void setP113PmtDbtrAgtNm() {
        p113Payment.dbtrAgtNm = getString();
    }

    @Callback("P113_INSTD_AMT")
    public void startInstdAmt(Attributes atts) throws SAXParseException {
        // getValue returns null when the Ccy attribute is absent, so ccy is null when that amount
        // is added.
        ccy = atts.getValue("Ccy");
    }

    /**
     * This no-argument overload for the same path reads the element's text and books it under the
     * currency taken from the start tag.
     */
    @Callback("P113_INSTD_AMT")
    public void setInstdAmt() throws SAXParseException {
        p113Payment.add(ccy, getDecimal());
    }

    @Callback("P113_EQVT_AMT")
    public void startEqvtAmt(Attributes atts) {
        eqvtCcy = atts.getValue("Ccy");
    }

    @Callback("P113_EQVT_AMT")
    public void setEqvtAmt() throws SAXParseException {
        // Without a Ccy attribute the equivalent amount is booked as EUR. startEqvtAmt resets
        // eqvtCcy for each element, so a previous currency never carries over.
        if (eqvtCcy == null) {
            eqvtCcy = "EUR";
        }
        p113Payment.add(eqvtCcy, getDecimal());
    }

    @Callback("P113_PMT_NB_OF_TXS")
    public void setPmtNbOfTxs() throws SAXParseException {
        pmtNbOfTxs = Integer.valueOf(getInt());
    }

    @Callback("P113_PMT_CTRL_SUM")
    public void setPmtCtrlSum() throws SAXParseException {
        pmtCtrlSum = getDecimal();
    }

    @Callback("P113_HDR_NB_OF_TXS")
    public void setHdrNbOfTxs() throws SAXParseException {
        hdrNbOfTxs = getLong();
    }

    @Callback("P113_HDR_CTRL_SUM")
    public void setHdrCtrlSum() throws SAXParseException {
        hdrCtrlSum = getDecimal();
    }

    @Callback("P113_PMT_INF")
    public void end113PmtInf2() throws SAXException {
        // Compares the batch's declared NbOfTxs and CtrlSum with the payment's numberOfPayments
        // and ctrlSum; the message shows the payment's own value as the expected one. compareTo
        // ignores scale, so 10.0 and 10.00 match.
        if (pmtNbOfTxs != null && p113Payment.numberOfPayments!= pmtNbOfTxs) {
            error(new NbOfTxsException("Wrong number of payments (expected " + p113Payment.numberOfPayments + ")", locator));
        }
        if (pmtCtrlSum != null && pmtCtrlSum.compareTo(p113Payment.ctrlSum) != 0) {
            error(new CtrlSumException("Wrong control sum (expected " + p113Payment.ctrlSum + ")", locator));
        }
        // batch-level values must not carry over to the next PmtInf
        pmtNbOfTxs = null;
        pmtCtrlSum = null;
        pmtTpInfSeen = false;
    }

    @Callback("P113_TX_PMT_TP_INF")
    public void handleTxPmtTpInf() throws SAXException {
        // Reports only transactions whose batch already had PmtTpInf; the error override below may
        // suppress this error.
        if (pmtTpInfSeen) {
            // si verifica l'errore
            error(new MltplPmtTpInfException("Payment type information already defined at batch level.", locator));
        }
    }

    @Override
    public void endDocument() throws SAXException {
        // success is set before the header checks, which then report through error().
        success = true;

        // The header count is checked only when it is nonzero. For example, NbOfTxs 3 in GrpHdr
        // while getTotalNumberOfPayments returns 2 raises NbOfTxsException.
        if (p113Message.getTotalNumberOfPayments() != hdrNbOfTxs && hdrNbOfTxs != 0) {
            error(new NbOfTxsException("Wrong number of payments (expected " + p113Message.getTotalNumberOfPayments() + ")", locator));
        }

        // A missing header CtrlSum leaves hdrCtrlSum null and skips the sum check.
        if (hdrCtrlSum != null && hdrCtrlSum.compareTo(p113Message.getTotalAmount()) != 0) {
            error(new CtrlSumException("Wrong control sum (expected " + p113Message.getTotalAmount() + ")", locator));
        }
    }

    protected CCTTicket mkTicket() {
        return new CCTTicket();
    }

    @Override
    public void error(SAXParseException ex) throws SAXParseException {
        boolean customerCreditMultiplePaymentTypeInformation = SystemProperties.isCustomerCreditMultiplePaymentTypeInformation();
        boolean isMultiplePmtTpInf = ex instanceof MltplPmtTpInfException;
        // si verifica l'eccezione ma se non richiesto dalle SystemProperties rinunciamo ad effettuarne l'handling
        if ((!isMultiplePmtTpInf) || (isMultiplePmtTpInf && !customerCreditMultiplePaymentTypeInformation)) {
            // Reached for every error except a MltplPmtTpInfException while the system property is
            // true; with the property false, that exception is reported like any other.
            super.error(ex);
        }
    }
}
