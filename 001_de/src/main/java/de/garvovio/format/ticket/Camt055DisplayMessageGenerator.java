/*
 * Parses a camt.055.001.05 cancellation request with SAX and fills one Camt055DisplayMessage per
 * document. The static block builds the element paths, and each method tagged with @Callback is
 * bound by the name of one of those Path constants. startDocument creates a fresh ticket, and the
 * callbacks write into it as their elements are handled. The pmtInfCxl flag is shared by the start
 * of TxInf and the end of OrgnlPmtInfAndCxl to enforce rules C21 and C20. getMessage(InputStream)
 * parses the stream and returns that ticket.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.InputStream;
import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Camt055DisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator {
    // Header
    public static final Path P_ASSGNMT_ID;
    public static final Path P_ASSGNR_NM;
    public static final Path P_ASSGNE_BIC;
    public static final Path P_CRE_DT_TM;

    // Undrlyg (Underlying)
    public static final Path P_ORGNL_PMT_INF_AND_CXL;

    public static final Path P_CASE_ID;
    public static final Path P_CASE_ORG_BIC;
    public static final Path P_CASE_CRETR_ID;

    public static final Path P_ORGNL_PMT_INF_ID;
    public static final Path P_ORGNL_MSG_ID;
    public static final Path P_ORGNL_MSG_NM_ID;
    public static final Path P_ORGNL_NB_OF_TXS;
    public static final Path P_ORGNL_CTRL_SUM;
    public static final Path P_INF_CXL;
    public static final Path P_RSN_CD;
    public static final Path P_RSN_PRTRY;
    public static final Path P_ADDTL_INF;

    public static final Path P_TX_INF;
    public static final Path P_RSN_CD_TX;
    public static final Path P_RSN_PRTRY_TX;
    public static final Path P_ADDTL_INF_TX;
    public static final Path P_TX_INSTD_AMT;

    /**
     * Set from PmtInfCxl; while false, at least one TxInf is required (C20), and while true, no
     * TxInf is allowed (C21).
     */
    private boolean pmtInfCxl;
    /**
     * Holds the URI of the path under which the assignment Id was found; it stays null until that
     * element has been handled.
     */
    private String namespace;

    private Camt055DisplayMessage ticket;

    static {
        // Only the root carries the namespace URI; every other path chains a parent with a local
        // name, so each constant mirrors the element nesting from Document downward.
        Path document = new Path(null, "urn:iso:std:iso:20022:tech:xsd:camt.055.001.05", "Document");
        Path cstmrPmtCxlReq = new Path(document, "CstmrPmtCxlReq");

        Path assgnmt = new Path(cstmrPmtCxlReq, "Assgnmt");
        P_ASSGNMT_ID = new Path(assgnmt, "Id");
        Path assgnr = new Path(assgnmt, "Assgnr");
        Path assgnrPty = new Path(assgnr, "Pty");
        P_ASSGNR_NM = new Path(assgnrPty, "Nm");
        Path assgne = new Path(assgnmt, "Assgne");
        Path assgneAgt = new Path(assgne, "Agt");
        Path finInstnId = new Path(assgneAgt, "FinInstnId");
        P_ASSGNE_BIC = new Path(finInstnId, "BICFI");
        P_CRE_DT_TM = new Path(assgnmt, "CreDtTm");

        Path undrlyg = new Path(cstmrPmtCxlReq, "Undrlyg");
        P_ORGNL_PMT_INF_AND_CXL = new Path(undrlyg, "OrgnlPmtInfAndCxl");

        Path caseNode = new Path(P_ORGNL_PMT_INF_AND_CXL, "Case");
        P_CASE_ID = new Path(caseNode, "Id");
        Path cretr = new Path(caseNode, "Cretr");
        Path cretrPty = new Path(cretr, "Pty");
        Path cretrId = new Path(cretrPty, "Id");
        Path orgId = new Path(cretrId, "OrgId");
        P_CASE_ORG_BIC = new Path(orgId, "AnyBIC");
        Path othr = new Path(orgId, "Othr");
        P_CASE_CRETR_ID = new Path(othr, "Id"); // filled with the IBAN

        P_ORGNL_PMT_INF_ID = new Path(P_ORGNL_PMT_INF_AND_CXL, "OrgnlPmtInfId");
        Path orgnlGrpInf = new Path(P_ORGNL_PMT_INF_AND_CXL, "OrgnlGrpInf");
        P_ORGNL_MSG_ID = new Path(orgnlGrpInf, "OrgnlMsgId");
        P_ORGNL_MSG_NM_ID = new Path(orgnlGrpInf, "OrgnlMsgNmId");
        P_ORGNL_NB_OF_TXS = new Path(P_ORGNL_PMT_INF_AND_CXL, "NbOfTxs");
        P_ORGNL_CTRL_SUM = new Path(P_ORGNL_PMT_INF_AND_CXL, "CtrlSum");
        P_INF_CXL = new Path(P_ORGNL_PMT_INF_AND_CXL, "PmtInfCxl");
        Path cxlRsnInf = new Path(P_ORGNL_PMT_INF_AND_CXL, "CxlRsnInf");
        Path rsn = new Path(cxlRsnInf, "Rsn");
        P_RSN_CD = new Path(rsn, "Cd");
        P_RSN_PRTRY = new Path(rsn, "Prtry");
        P_ADDTL_INF = new Path(cxlRsnInf, "AddtlInf");

        P_TX_INF = new Path(P_ORGNL_PMT_INF_AND_CXL, "TxInf");
        P_TX_INSTD_AMT = new Path(P_TX_INF, "OrgnlInstdAmt");
        Path txCxlRsnInf = new Path(P_TX_INF, "CxlRsnInf");
        Path txRsn = new Path(txCxlRsnInf, "Rsn");
        P_RSN_CD_TX = new Path(txRsn, "Cd");
        P_RSN_PRTRY_TX = new Path(txRsn, "Prtry");
        P_ADDTL_INF_TX = new Path(txCxlRsnInf, "AddtlInf");
    }

    public String getNamespace() {
        return namespace;
    }

    @Callback("P_ASSGNMT_ID")
    public void setAssignmentId() {
        namespace = getPath().getUri();

        ticket.assignmentId = getString();
    }

    @Callback("P_ASSGNR_NM")
    public void setAssignerName() {
        ticket.assignerName = getString();
    }

    @Callback("P_ASSGNE_BIC")
    public void setAssigneeBic() {
        ticket.assigneeBic = getString();
    }

    @Callback("P_CRE_DT_TM")
    public void setCreationDateTime() throws SAXParseException {
        // Declares SAXParseException because converting the text to a date-time can reject it, as
        // with getLong, getDecimal and getBoolean below.
        ticket.creationDateTime = getDateTime();
    }

    @Callback("P_CASE_ID")
    public void setCaseId() {
        ticket.caseId = getString();
    }

    @Callback("P_CASE_ORG_BIC")
    public void setOriginatorBic() {
        ticket.caseCreatorBic = getString();
    }

    @Callback("P_CASE_CRETR_ID")
    public void setOriginatorIban() {
        ticket.caseCreatorIban = getString();
    }

    @Callback("P_ORGNL_PMT_INF_ID")
    public void setOriginalLogicalFileId() {
        ticket.originalLogicalFileId = getString();
    }

    @Callback("P_ORGNL_MSG_ID")
    public void setOriginalMessageId()	{
        ticket.originalMessageId = getString();
    }

    @Callback("P_ORGNL_MSG_NM_ID")
    public void setOriginalMessageName() {
        ticket.originalMessageName = getString();
    }

    @Callback("P_ORGNL_NB_OF_TXS")
    public void setOriginalNbOfTxs() throws SAXParseException {
        ticket.originalNbOfTxs = getLong();
    }

    @Callback("P_ORGNL_CTRL_SUM")
    public void setOriginalCtrlSum() throws SAXParseException {
        ticket.originalCtrlSum = getDecimal();
    }

    @Callback("P_INF_CXL")
    public void setPmtInfCxl() throws SAXParseException {
        pmtInfCxl = getBoolean();
    }

    /**
     * Cd and Prtry both feed the same field, so the group-level reason is whichever of the two is
     * handled last.
     */
    @Callback({"P_RSN_CD", "P_RSN_PRTRY"})
    public void setReasonCode() {
        ticket.reasonCode = getString();
    }

    @Callback("P_TX_INF")
    public void startTxInf(Attributes attributes) throws SAXParseException {
        // The check only works if PmtInfCxl has already been handled when a TxInf starts, because
        // the flag is read at that moment.
        if (pmtInfCxl)
            throw new SAXParseException("<TxInf> must not be present, if <PmtInfCxl> is true (C21).", locator); // Rule C21
    }

    @Callback("P_TX_INSTD_AMT")
    public BigDecimal setTxInstdAmt() throws SAXParseException {
        // Keeps a running total of the instructed amounts in ctrlSum, separate from the declared
        // originalCtrlSum; for example, 10.00 and then 5.50 give 10.00 and then 15.50.
        BigDecimal instdAmt = getDecimal();
        if (ticket.ctrlSum == null)
            ticket.ctrlSum = instdAmt;
        else
            ticket.ctrlSum = ticket.ctrlSum.add(instdAmt);
        return instdAmt;
    }

    @Callback({"P_RSN_CD_TX", "P_RSN_PRTRY_TX"})
    public void setReasonCodeTx() {
        String reasonCode = getString();
        // With no common code yet, the code is taken only while revokedNbOfTxs is 0, that is,
        // during the first transaction; otherwise any different code clears it. Example: AM09,
        // AM09 keeps AM09; then DUPL sets it to null, and it stays null because later transactions
        // have revokedNbOfTxs > 0.
        if (ticket.reasonCode == null) {
            if (ticket.revokedNbOfTxs == 0)
                ticket.reasonCode = reasonCode;
        } else {
            // Different transactions have different reason codes, so there is no common reason code.
            if (!reasonCode.equals(ticket.reasonCode)) {
                ticket.reasonCode = null;
            }
        }
    }

    @Callback("P_ADDTL_INF")
    public void setAddtlInf() {
        ticket.additionalCallbackInfo = getString();
    }

    @Callback("P_ADDTL_INF_TX")
    public void setAddtlInfTx() {
        // The first value wins, so a group-level AddtlInf already stored is kept and later
        // transaction-level texts are ignored.
        if (ticket.additionalCallbackInfo == null)
            ticket.additionalCallbackInfo = getString();
    }

    @Callback("P_TX_INF")
    public void endTxInf() {
        // Counts completed TxInf elements; setReasonCodeTx and the C20 check both read this count.
        ++ticket.revokedNbOfTxs;
    }

    @Callback("P_ORGNL_PMT_INF_AND_CXL")
    public void endOrgnlPmtInfAndCxl() throws SAXParseException {
        // The same rule holds when PmtInfCxl is absent, because the flag then stays false.
        if (!pmtInfCxl && ticket.revokedNbOfTxs == 0)
            throw new SAXParseException("<TxInf> must be present, if <PmtInfCxl> is false (C20).", locator); // Rule C20
    }

    /**
     * Returns the ticket from the most recent parse without parsing again; it is null before any
     * document has started.
     */
    public Camt055DisplayMessage getMessage() {
        return ticket;
    }

    @Override
    public Camt055DisplayMessage getMessage(final InputStream input) throws Exception {
        parse(input);

        return ticket;
    }

    // =========================================================
    // Preparations & Validations
    // =========================================================
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();

        // A new ticket per document keeps values from an earlier parse out of this one;
        // getMessage(InputStream) relies on this because it reuses the field.
        ticket = mkTicket();
    }

    /**
     * Factory hook that lets a subclass supply its own Camt055DisplayMessage subtype.
     */
    protected Camt055DisplayMessage mkTicket() {
        return new Camt055DisplayMessage();
    }

    @Override
    protected String getNamespaceSchemaLocations() {
        // Pairs the namespace URI with the bundled schema resource, separated by a space.
        return "urn:iso:std:iso:20022:tech:xsd:camt.055.001.05 /de/garvovio/format/dk31/camt.055.001.05_bl.xsd";
    }
}
