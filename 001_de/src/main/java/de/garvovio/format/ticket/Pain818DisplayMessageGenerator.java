/*
 * Parses a pain.008.001.08 direct-debit initiation with SAX and builds a Pain00800102Ticket that
 * holds one payment instruction per PmtInf block. Each @Callback method is bound to one constant
 * Path from the static block and reads the current element's text or attributes into the ticket or
 * into running state. The message object must exist first: the MsgId callback creates it, and
 * every later callback writes into it or into the instruction opened by the PmtInf start. Declared
 * transaction counts and control sums are checked when each PmtInf block closes and again when the
 * document ends, and the errors go through the filtering error override.
 */
package de.garvovio.format.ticket;

import de.garvovio.bankrechner.SystemProperties;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Pain818DisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator
{
    /**
     * Also used as the target namespace when the bundled schema is attached for validation.
     */
    public static final String P818_NAMESPACE = "urn:iso:std:iso:20022:tech:xsd:pain.008.001.08";

    public static final Path P818_HDR_NB_OF_TXS;
    public static final Path P818_HDR_CTRL_SUM;
    public static final Path P818_INITG_NM;
    public static final Path P818_INITG_ID;
    public static final Path P818_PMT_INF;
    public static final Path P818_PMT_NB_OF_TXS;
    public static final Path P818_PMT_CTRL_SUM;
    public static final Path P818_PMT_TP_INF;
    public static final Path P818_LCL_INSTRM;
    public static final Path P818_CDTR_ACCT_CCY;

    public static final Path P818_MSG_ID;
    public static final Path P818_CRE_DT_TM;
    public static final Path P818_PMT_INF_ID;
    public static final Path P818_PMT_REQD_COLLTN_DT;
    public static final Path P818_CDTR_NM;
    public static final Path P818_CDTR_ACCT_IBAN;
    public static final Path P818_CDTR_ACCT_OTHR;
    public static final Path P818_CDTR_AGT_BIC;
    public static final Path P818_CDTR_AGT_CLR_SYS_MMB_ID;
    public static final Path P818_CDTR_AGT_NM;
    public static final Path P818_DRCT_DBT_TX_INF;
    public static final Path P818_TX_PMT_TP_INF;
    public static final Path P818_TX_SVC_LVL;
    public static final Path P818_TX_LCL_INSTRM;
    public static final Path P818_INSTD_AMT;

    static
    {
        Path p818 = new Path(null, P818_NAMESPACE, "Document");
        Path cstmr = new Path(p818, "CstmrDrctDbtInitn");
        Path cluster = new Path(cstmr, "GrpHdr");
        P818_MSG_ID = new Path(cluster, "MsgId");
        P818_CRE_DT_TM = new Path(cluster, "CreDtTm");
        P818_HDR_NB_OF_TXS = new Path(cluster, "NbOfTxs");
        P818_HDR_CTRL_SUM = new Path(cluster, "CtrlSum");
        Path initgPty = new Path(cluster, "InitgPty");
        P818_INITG_NM = new Path(initgPty, "Nm");
        Path initgId = new Path(initgPty, "Id");
        Path orgId = new Path(initgId, "OrgId");
        Path initgOthr = new Path(orgId, "Othr");
        P818_INITG_ID = new Path(initgOthr, "Id");

        P818_PMT_INF = new Path(cstmr, "PmtInf");
        P818_PMT_INF_ID = new Path(P818_PMT_INF, "PmtInfId");
        P818_PMT_NB_OF_TXS = new Path(P818_PMT_INF, "NbOfTxs");
        P818_PMT_CTRL_SUM = new Path(P818_PMT_INF, "CtrlSum");
        P818_PMT_TP_INF = new Path(P818_PMT_INF, "PmtTpInf");
        Path pmtTpInf = new Path(P818_PMT_TP_INF, "LclInstrm");
        P818_LCL_INSTRM = new Path(pmtTpInf, "Cd");
        P818_PMT_REQD_COLLTN_DT = new Path(P818_PMT_INF, "ReqdColltnDt");
        Path cdtr = new Path(P818_PMT_INF, "Cdtr");
        P818_CDTR_NM = new Path(cdtr, "Nm");
        Path cdtrAcct = new Path(P818_PMT_INF, "CdtrAcct");
        Path cdtrAcctId = new Path(cdtrAcct, "Id");
        P818_CDTR_ACCT_IBAN = new Path(cdtrAcctId, "IBAN");
        Path cdtrAcctOthr = new Path(cdtrAcctId, "Othr");
        P818_CDTR_ACCT_OTHR = new Path(cdtrAcctOthr, "Id");
        P818_CDTR_ACCT_CCY = new Path(cdtrAcct, "Ccy");
        Path cdtrAgt = new Path(P818_PMT_INF, "CdtrAgt");
        Path cdtrAgtFinInstnId = new Path(cdtrAgt, "FinInstnId");
        P818_CDTR_AGT_BIC = new Path(cdtrAgtFinInstnId, "BICFI");
        Path clrSysMmbId = new Path(cdtrAgtFinInstnId, "ClrSysMmbId");
        P818_CDTR_AGT_CLR_SYS_MMB_ID = new Path(clrSysMmbId, "MmbId");
        P818_CDTR_AGT_NM = new Path(cdtrAgtFinInstnId, "Nm");
        P818_DRCT_DBT_TX_INF = new Path(P818_PMT_INF, "DrctDbtTxInf");
        P818_TX_PMT_TP_INF = new Path(P818_DRCT_DBT_TX_INF, "PmtTpInf");
        Path svcLvl = new Path(P818_TX_PMT_TP_INF, "SvcLvl");
        P818_TX_SVC_LVL = new Path(svcLvl, "Cd");
        Path lclInstrm = new Path(P818_TX_PMT_TP_INF, "LclInstrm");
        P818_TX_LCL_INSTRM = new Path(lclInstrm, "Cd");
        P818_INSTD_AMT = new Path(P818_DRCT_DBT_TX_INF, "InstdAmt");
    }

    /**
     * When set, the pain.008.001.08 schema location is offered for validation; setPain818 and
     * setValidateScheme both write this one flag.
     */
    private boolean pain818;
    protected CDxTicket ticket;
    protected Pain00800102Ticket p818Message;
    protected Pain00800102PaymentInstruction p818Payment;
    private String namespace;
    /**
     * Null means the current PmtInf block gave no NbOfTxs, which skips its count check.
     */
    private Integer pmtNbOfTxs;
    /**
     * Zero means the group header gave no NbOfTxs, so a header that declares 0 is never checked.
     */
    private long hdrNbOfTxs;
    private BigDecimal hdrCtrlSum;
    private BigDecimal pmtCtrlSum;
    /**
     * Set by a payment-level PmtTpInf and cleared at the start of each PmtInf block, so it only
     * describes the block being parsed.
     */
    private boolean pmtTpInfSeen;
    /**
     * Holds the Ccy attribute of the InstdAmt being read; getCcy returns the value from the last
     * amount parsed.
     */
    private String ccy;

    public Pain818DisplayMessageGenerator()
    {
    }

    public void setPain818(boolean pain818)
    {
        this.pain818 = pain818;
    }

    public void setValidateScheme(boolean validateScheme)
    {
        this.pain818 = validateScheme;
    }

    protected boolean isPmtTpInfSeen()
    {
        return pmtTpInfSeen;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public String getCcy()
    {
        return ccy;
    }

    public String getNamespace()
    {
        return namespace;
    }

    /**
     * Returns only what finishNamespaceSchemaLocations makes of an empty builder unless the
     * pain818 flag adds the bundled XSD.
     */
    @Override
    protected String getNamespaceSchemaLocations()
    {
        StringBuilder builder = new StringBuilder();

        if (pain818)
        {
            addNamespace(builder);
        }

        return finishNamespaceSchemaLocations(builder);
    }

    protected void addNamespace(StringBuilder builder)
    {
        appendNamespaceSchemaLocation(builder, P818_NAMESPACE, "/de/garvovio/format/iso20022/pain.008.001.08.xsd");
    }

    private DisplayMessage toReturn;

    /**
     * Clears toReturn before parsing so that a message left over from an earlier stream is not
     * returned; if no MsgId was met, it falls back to the ticket field.
     */
    @Override
    public DisplayMessage getMessage(InputStream inStream) throws IOException, SAXException
    {
        toReturn = null;
        parse(inStream);

        if(toReturn != null)
        {
            return toReturn;
        }

        return ticket;
    }

    /**
     * Returns the result of the last parse without parsing again.
     */
    public DisplayMessage getMessage()
    {
        if (toReturn != null)
        {
            return toReturn;
        }

        return ticket;
    }

    private boolean success = false;

    /**
     * Resets the header totals and the success flag so a handler reused for another stream starts
     * clean.
     */
    @Override
    public void startDocument() throws SAXException
    {
        super.startDocument();
        success = false;
        hdrNbOfTxs = 0;
        hdrCtrlSum = null;
    }

    /**
     * Must run before any other message callback, since they all write into the ticket created
     * here; it also records the namespace URI of the matched path.
     */
    @Callback("P818_MSG_ID")
    public void setMsgId()
    {
        namespace = getPath().getUri();
        toReturn = p818Message = new Pain00800102Ticket();
        p818Message.messageIdentification = getString();
    }

    @Callback("P818_CRE_DT_TM")
    public void setCreDtTm() throws SAXParseException
    {
        p818Message.creationDateTime = getDateTime();
    }

    @Callback("P818_HDR_NB_OF_TXS")
    public void setHdrNbOfTxs() throws SAXParseException
    {
        hdrNbOfTxs = getLong();
    }

    @Callback("P818_HDR_CTRL_SUM")
    public void setHdrCtrlSum() throws SAXParseException
    {
        hdrCtrlSum = getDecimal();
    }

    @Callback("P818_INITG_NM")
    public void setInitiatorName()
    {
        p818Message.initiatorName = getString();
    }

    @Callback("P818_INITG_ID")
    public void setInitiatorId()
    {
        p818Message.initiatorId = getString();
    }

    /**
     * Opens a new payment instruction, appends it to the message, and resets the per-block count,
     * sum and PmtTpInf flag that endPmtInf checks.
     */
    @Callback("P818_PMT_INF")
    public void starPmtInf(Attributes attributes) throws SAXParseException
    {
        p818Payment = new Pain00800102PaymentInstruction();
        p818Message.payments.add(p818Payment);
        pmtNbOfTxs = null;
        pmtCtrlSum = null;
        pmtTpInfSeen = false;
    }

    @Callback("P818_PMT_INF_ID")
    public void setPmtInfId()
    {
        p818Payment.pmtInfId = getString();
    }

    @Callback("P818_PMT_NB_OF_TXS")
    public void setPmtNbOfTxs() throws SAXParseException
    {
        pmtNbOfTxs = getInt();
    }

    @Callback("P818_PMT_CTRL_SUM")
    public void setPmtCtrlSum() throws SAXParseException
    {
        pmtCtrlSum = getDecimal();
    }

    @Callback("P818_PMT_TP_INF")
    public void setPmtTpInf()
    {
        pmtTpInfSeen = true;
    }

    @Callback("P818_PMT_REQD_COLLTN_DT")
    public void setPmtReqdExtnDt() throws SAXParseException
    {
        p818Payment.reqdColltnDt = getDate();
    }

    @Callback("P818_CDTR_NM")
    public void setPmtCdtrNm()
    {
        p818Payment.cdtrNm = getString();
    }

    /**
     * Element choice is recorded as bits in cdtrFlags: IBAN sets 0x1, Othr sets 0x2 and BICFI sets
     * 0x10, ORed so earlier bits are kept.
     */
    @Callback("P818_CDTR_ACCT_IBAN")
    public void setPmtCdtrIban()
    {
        p818Payment.cdtrAcct = getString();
        p818Payment.cdtrFlags |= 0x1;
    }

    @Callback("P818_CDTR_ACCT_OTHR")
    public void setPmtCdtrAcct()
    {
        p818Payment.cdtrAcct = getString();
        p818Payment.cdtrFlags |= 0x2;
    }

    @Callback("P818_CDTR_AGT_BIC")
    public void setPmtCdtrBic()
    {
        p818Payment.cdtrAgt = getString();
        p818Payment.cdtrFlags |= 0x10;
    }

    /**
     * A clearing member id is stored as the creditor agent only when no BICFI was stored; a BICFI
     * that arrives later still overwrites it.
     */
    @Callback("P818_CDTR_AGT_CLR_SYS_MMB_ID")
    public void setPmtCdtrAgt()
    {
        if (p818Payment.cdtrAgt == null)
        {
            p818Payment.cdtrAgt = getString();
        }
    }

    @Callback("P818_CDTR_AGT_NM")
    public void setPmtCdtrAgtNm()
    {
        p818Payment.cdtrAgtNm = getString();
    }

    /**
     * Start and end hooks for each transaction; both do nothing at present.
     */
    @Callback("P818_DRCT_DBT_TX_INF")
    public void startDrctDbtTxInf(Attributes attributes) throws SAXException
    {
    }

    @Callback("P818_DRCT_DBT_TX_INF")
    public void endDrctDbtTxInf() throws SAXException
    {
    }

    /**
     * Transaction-level PmtTpInf is reported as an error when the enclosing block already had one;
     * error() may drop it depending on a system property.
     */
    @Callback("P818_TX_PMT_TP_INF")
    public void setTxPmtTpInf() throws SAXException
    {
        if (pmtTpInfSeen)
        {
            error(new MltplPmtTpInfException("Multiple Definition of PmtTpInf", locator));
        }
    }

    /**
     * Captures the currency attribute while the element starts, before its text is read by
     * setInstdAmt.
     */
    @Callback("P818_INSTD_AMT")
    public void startInstdAmt(Attributes attributes) throws SAXException
    {
        ccy = attributes.getValue("Ccy");
    }

    /**
     * A missing Ccy attribute defaults to EUR, and the amount and currency are passed to the
     * current payment instruction.
     */
    @Callback("P818_INSTD_AMT")
    public void setInstdAmt() throws SAXException
    {
        if (ccy == null)
        {
            ccy = "EUR";
        }

        p818Payment.add(ccy, getDecimal());
    }

    /**
     * Tracks one local instrument code for the whole message: an empty debitType takes the first
     * code seen, the same code again keeps it, and a different code sets it to null, after which
     * the check is skipped. For example, CORE then CORE stays CORE, but CORE then B2B gives null.
     */
    @Callback({"P818_LCL_INSTRM", "P818_TX_LCL_INSTRM"})
    public void handleLocalInstrument()
    {
        if (p818Message.debitType != null)
        {
            String debitType = getString();

            if (p818Message.debitType.length() == 0)
            {
                p818Message.debitType = debitType;
            } else if (!debitType.equals(p818Message.debitType))
            {
                p818Message.debitType = null;
            }
        }
    }

    /**
     * Compares the block's declared NbOfTxs and CtrlSum with the totals kept by the payment
     * instruction. For example, NbOfTxs 3 with two transactions reports "expected 2"; compareTo
     * ignores scale, so a declared 10.0 matches 10.00.
     */
    @Callback("P818_PMT_INF")
    public void endPmtInf() throws SAXException
    {
        if (pmtNbOfTxs != null && p818Payment.numberOfPayments != pmtNbOfTxs)
        {
            error(new NbOfTxsException("Wrong number of payments (expected " + p818Payment.numberOfPayments + ")", locator));
        }

        if (pmtCtrlSum != null && pmtCtrlSum.compareTo(p818Payment.ctrlSum) != 0)
        {
            error(new CtrlSumException("Wrong control sum (expected " + p818Payment.ctrlSum + ")", locator));
        }
    }

    @Callback("P818_CDTR_ACCT_CCY")
    public void setCdtrAcctCcy()
    {
        p818Payment.creditorAccountCcy = getString();
    }

    /**
     * Sets success before comparing the header totals with the sums over all payment instructions;
     * each check runs only when the header gave a value.
     */
    @Override
    public void endDocument() throws SAXException
    {
        success = true;

        if (p818Message.getTotalNumberOfPayments() != hdrNbOfTxs && hdrNbOfTxs != 0)
        {
            error(new NbOfTxsException("Wrong number of payments (expected " + p818Message.getTotalNumberOfPayments() + ")", locator));
        }

        if (hdrCtrlSum != null && hdrCtrlSum.compareTo(p818Message.getTotalAmount()) != 0)
        {
            error(new CtrlSumException("Wrong control sum (expected " + p818Message.getTotalAmount() + ")", locator));
        }
    }

    /**
     * Factory for the ticket object, which subclasses can override to supply another CDxTicket.
     */
    protected CDxTicket mkTicket()
    {
        return new CDxTicket();
    }

    /**
     * A MltplPmtTpInfException is passed on only when the system property disallows multiple
     * payment type information, and is dropped otherwise; every other exception is always passed
     * to the parent handler.
     */
    @Override
    public void error(SAXParseException exception) throws SAXParseException
    {
        boolean allowMultiplePaymentTypeInfo = SystemProperties.isDirectdebitMultiplePaymentTypeInformation();
        boolean isMultiplePaymentException = exception instanceof MltplPmtTpInfException;

        if (isMultiplePaymentException && !allowMultiplePaymentTypeInfo)
        {
            super.error(exception);
        } else if (!isMultiplePaymentException)
        {
            super.error(exception);
        }
    }
}
