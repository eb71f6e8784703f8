/*
 * Parses a SEPA direct debit initiation (pain.008) XML document with SAX and builds a CDxTicket
 * holding header data plus one CDxSingleTicket per PmtInf block, which getMessage returns as the
 * display message. The static block builds one Path tree for each of five pain.008 namespaces, and
 * each @Callback method lists the constants it handles, so one method serves every version that
 * has that element. startDocument creates the ticket, startPmtInf opens the current block, and the
 * following creditor, date and amount callbacks fill it. The end callbacks then compare the
 * declared counts and control sums with the accumulated ones and report mismatches through error.
 * The dk flags decide which bundled XSD getNamespaceSchemaLocations offers for each namespace.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Generator für Beleg-Anzeige aus Einzu-Ticket
 *
 */
public class CDxDisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator {
	public static final Path P818_MSG_ID;
	public static final Path P818_CRE_DT_TM;

	public static final Path P818_HDR_NB_OF_TXS;
	public static final Path P818_HDR_CTRL_SUM;

	public static final Path P818_INITG_NM;
	public static final Path P818_INITG_ID;

	public static final Path P818_PMT_INF;
	public static final Path P818_PMT_INF_ID;
	public static final Path P818_PMT_NB_OF_TXS;
	public static final Path P818_PMT_CTRL_SUM;
	public static final Path P818_SVC_LVL;
	public static final Path P818_LCL_INSTRM;
	public static final Path P818_PMT_REQD_COLLTN_DT;
	public static final Path P818_CDTR_NM;
	public static final Path P818_CDTR_IBAN;
	public static final Path P818_CDTR_BIC;
	public static final Path P818_CDTR_ACCT_CCY;
	public static final Path P818_ULTMT_CDTR_ID;

	public static final Path P818_DRCT_DBT_TX_INF;
	public static final Path P818_TX_SVC_LVL;
	public static final Path P818_TX_LCL_INSTRM;
	public static final Path P818_INSTD_AMT;



	/**
	 * Paths for pain.008.001.02. They share the 001.08 layout except for the creditor agent BIC
	 * element name.
	 */
	public static final Path P812_MSG_ID;
	public static final Path P812_CRE_DT_TM;

	public static final Path P812_HDR_NB_OF_TXS;
	public static final Path P812_HDR_CTRL_SUM;

	public static final Path P812_INITG_NM;
	public static final Path P812_INITG_ID;

	public static final Path P812_PMT_INF;
	public static final Path P812_PMT_INF_ID;
	public static final Path P812_PMT_NB_OF_TXS;
	public static final Path P812_PMT_CTRL_SUM;
	public static final Path P812_SVC_LVL;
	public static final Path P812_LCL_INSTRM;
	public static final Path P812_PMT_REQD_COLLTN_DT;
	public static final Path P812_CDTR_NM;
	public static final Path P812_CDTR_IBAN;
	public static final Path P812_CDTR_BIC;
	public static final Path P812_CDTR_ACCT_CCY;
	public static final Path P812_ULTMT_CDTR_ID;

	public static final Path P812_DRCT_DBT_TX_INF;
	public static final Path P812_TX_SVC_LVL;
	public static final Path P812_TX_LCL_INSTRM;
	public static final Path P812_INSTD_AMT;



	/**
	 * Paths for pain.008.003.02. There are no transaction-level service level or local instrument
	 * paths here, so the per-transaction checks in endDrctDbtTxInf never run for this version.
	 */
	public static final Path P832_MSG_ID;
	public static final Path P832_CRE_DT_TM;

	public static final Path P832_HDR_NB_OF_TXS;
	public static final Path P832_HDR_CTRL_SUM;

	public static final Path P832_INITG_NM;
	public static final Path P832_INITG_ID;

	public static final Path P832_PMT_INF;
	public static final Path P832_PMT_INF_ID;
	public static final Path P832_PMT_NB_OF_TXS;
	public static final Path P832_PMT_CTRL_SUM;
	public static final Path P832_SVC_LVL;
	public static final Path P832_LCL_INSTRM;
	public static final Path P832_PMT_REQD_COLLTN_DT;
	public static final Path P832_CDTR_NM;
	public static final Path P832_CDTR_IBAN;
	public static final Path P832_CDTR_BIC;
	public static final Path P832_CDTR_ACCT_CCY;
	public static final Path P832_ULTMT_CDTR_ID;

	public static final Path P832_INSTD_AMT;


	/**
	 * Paths for pain.008.002.02. Like 003.02, this version has only PmtInf-level service level and
	 * local instrument checks.
	 */
	public static final Path P822_MSG_ID;
	public static final Path P822_CRE_DT_TM;

	public static final Path P822_HDR_NB_OF_TXS;
	public static final Path P822_HDR_CTRL_SUM;

	public static final Path P822_INITG_NM;
	public static final Path P822_INITG_ID;

	public static final Path P822_PMT_INF;
	public static final Path P822_PMT_INF_ID;
	public static final Path P822_PMT_NB_OF_TXS;
	public static final Path P822_PMT_CTRL_SUM;
	public static final Path P822_SVC_LVL;
	public static final Path P822_LCL_INSTRM;
	public static final Path P822_PMT_REQD_COLLTN_DT;
	public static final Path P822_CDTR_NM;
	public static final Path P822_CDTR_IBAN;
	public static final Path P822_CDTR_BIC;
	public static final Path P822_CDTR_ACCT_CCY;
	public static final Path P822_ULTMT_CDTR_ID;

	public static final Path P822_INSTD_AMT;


	/**
	 * Paths for the oldest namespace. It has no initiator id, no PmtInf NbOfTxs or CtrlSum and no
	 * ultimate creditor, so those callbacks never fire for it and the per-block count checks are
	 * skipped.
	 */
	public static final Path P821_MSG_ID;
	public static final Path P821_CRE_DT_TM;

	public static final Path P821_HDR_NB_OF_TXS;
	public static final Path P821_HDR_CTRL_SUM;

	public static final Path P821_INITG_NM;

	public static final Path P821_PMT_INF;
	public static final Path P821_PMT_INF_ID;
	public static final Path P821_SVC_LVL;
	public static final Path P821_LCL_INSTRM;
	public static final Path P821_PMT_REQD_COLLTN_DT;
	public static final Path P821_CDTR_NM;
	public static final Path P821_CDTR_IBAN;
	public static final Path P821_CDTR_BIC;
	public static final Path P821_CDTR_ACCT_CCY;

	public static final Path P821_INSTD_AMT;


	static {
		// p and p1 are scratch cursors that are reassigned while walking down each tree. Only root
		// and the named constants keep their meaning between steps.
		Path p = null;
		Path p1 = null;
		Path root = null;

		// Only the Document node carries the namespace URI. The two-argument Path constructor
		// hangs each child element under the given parent.
		p = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.08", "Document");
		root = new Path(p, "CstmrDrctDbtInitn");
		p = new Path(root, "GrpHdr");
		P818_MSG_ID = new Path(p, "MsgId");
		P818_CRE_DT_TM = new Path(p, "CreDtTm");
		P818_HDR_NB_OF_TXS = new Path(p, "NbOfTxs");
		P818_HDR_CTRL_SUM = new Path(p, "CtrlSum");
		p1 = new Path(p, "InitgPty");
		P818_INITG_NM = new Path(p1, "Nm");
		p = new Path(p1, "Id");
		p = new Path(p, "OrgId");
		p = new Path(p, "Othr");
		P818_INITG_ID = new Path(p, "Id");
		// PmtInf is kept as its own constant because the start and end callbacks bind to it
		// directly, and every block-level path below hangs from it.
		P818_PMT_INF = new Path(root, "PmtInf");
		P818_PMT_INF_ID = new Path(P818_PMT_INF, "PmtInfId");
		P818_PMT_NB_OF_TXS = new Path(P818_PMT_INF, "NbOfTxs");
		P818_PMT_CTRL_SUM = new Path(P818_PMT_INF, "CtrlSum");
		p = new Path(P818_PMT_INF, "PmtTpInf");
		p1 = new Path(p, "SvcLvl");
		P818_SVC_LVL = new Path(p1, "Cd");
		p1 = new Path(p, "LclInstrm");
		P818_LCL_INSTRM = new Path(p1, "Cd");
		P818_PMT_REQD_COLLTN_DT = new Path(P818_PMT_INF, "ReqdColltnDt");
		p = new Path(P818_PMT_INF, "Cdtr");
		P818_CDTR_NM = new Path(p, "Nm");
		p = new Path(P818_PMT_INF, "CdtrAcct");
		p1 = new Path(p, "Id");
		P818_CDTR_IBAN = new Path(p1, "IBAN");
		// Ccy is a sibling of Id under CdtrAcct, which is why it is built from p (CdtrAcct) and
		// not from p1 (Id).
		P818_CDTR_ACCT_CCY = new Path(p, "Ccy");
		p = new Path(P818_PMT_INF, "CdtrAgt");
		p = new Path(p, "FinInstnId");
		// In 001.08 the agent BIC element is BICFI. The three older trees below use BIC.
		P818_CDTR_BIC = new Path(p, "BICFI");
		p = new Path(P818_PMT_INF, "UltmtCdtr");
		p = new Path(p, "Id");
		p = new Path(p, "OrgId");
		p = new Path(p, "Othr");
		P818_ULTMT_CDTR_ID = new Path(p, "Id");
		P818_DRCT_DBT_TX_INF = new Path(P818_PMT_INF, "DrctDbtTxInf");
		p = new Path(P818_DRCT_DBT_TX_INF, "PmtTpInf");
		p1 = new Path(p, "SvcLvl");
		P818_TX_SVC_LVL = new Path(p1, "Cd");
		p1 = new Path(p, "LclInstrm");
		P818_TX_LCL_INSTRM = new Path(p1, "Cd");
		P818_INSTD_AMT = new Path(P818_DRCT_DBT_TX_INF, "InstdAmt");


		// The pain.008.001.02 tree repeats the 001.08 structure step by step under its own
		// namespace.
		p = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02", "Document");
		root = new Path(p, "CstmrDrctDbtInitn");
		p = new Path(root, "GrpHdr");
		P812_MSG_ID = new Path(p, "MsgId");
		P812_CRE_DT_TM = new Path(p, "CreDtTm");
		P812_HDR_NB_OF_TXS = new Path(p, "NbOfTxs");
		P812_HDR_CTRL_SUM = new Path(p, "CtrlSum");
		p1 = new Path(p, "InitgPty");
		P812_INITG_NM = new Path(p1, "Nm");
		p = new Path(p1, "Id");
		p = new Path(p, "OrgId");
		p = new Path(p, "Othr");
		P812_INITG_ID = new Path(p, "Id");
		P812_PMT_INF = new Path(root, "PmtInf");
		P812_PMT_INF_ID = new Path(P812_PMT_INF, "PmtInfId");
		P812_PMT_NB_OF_TXS = new Path(P812_PMT_INF, "NbOfTxs");
		P812_PMT_CTRL_SUM = new Path(P812_PMT_INF, "CtrlSum");
		p = new Path(P812_PMT_INF, "PmtTpInf");
		p1 = new Path(p, "SvcLvl");
		P812_SVC_LVL = new Path(p1, "Cd");
		p1 = new Path(p, "LclInstrm");
		P812_LCL_INSTRM = new Path(p1, "Cd");
		P812_PMT_REQD_COLLTN_DT = new Path(P812_PMT_INF, "ReqdColltnDt");
		p = new Path(P812_PMT_INF, "Cdtr");
		P812_CDTR_NM = new Path(p, "Nm");
		p = new Path(P812_PMT_INF, "CdtrAcct");
		p1 = new Path(p, "Id");
		P812_CDTR_IBAN = new Path(p1, "IBAN");
		P812_CDTR_ACCT_CCY = new Path(p, "Ccy");
		p = new Path(P812_PMT_INF, "CdtrAgt");
		p = new Path(p, "FinInstnId");
		P812_CDTR_BIC = new Path(p, "BIC");
		p = new Path(P812_PMT_INF, "UltmtCdtr");
		p = new Path(p, "Id");
		p = new Path(p, "OrgId");
		p = new Path(p, "Othr");
		P812_ULTMT_CDTR_ID = new Path(p, "Id");
		P812_DRCT_DBT_TX_INF = new Path(P812_PMT_INF, "DrctDbtTxInf");
		p = new Path(P812_DRCT_DBT_TX_INF, "PmtTpInf");
		p1 = new Path(p, "SvcLvl");
		P812_TX_SVC_LVL = new Path(p1, "Cd");
		p1 = new Path(p, "LclInstrm");
		P812_TX_LCL_INSTRM = new Path(p1, "Cd");
		P812_INSTD_AMT = new Path(P812_DRCT_DBT_TX_INF, "InstdAmt");


		p = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.003.02", "Document");
		root = new Path(p, "CstmrDrctDbtInitn");
		p = new Path(root, "GrpHdr");
		P832_MSG_ID = new Path(p, "MsgId");
		P832_CRE_DT_TM = new Path(p, "CreDtTm");
		P832_HDR_NB_OF_TXS = new Path(p, "NbOfTxs");
		P832_HDR_CTRL_SUM = new Path(p, "CtrlSum");
		p1 = new Path(p, "InitgPty");
		P832_INITG_NM = new Path(p1, "Nm");
		p = new Path(p1, "Id");
		p = new Path(p, "OrgId");
		p = new Path(p, "Othr");
		P832_INITG_ID = new Path(p, "Id");
		P832_PMT_INF = new Path(root, "PmtInf");
		P832_PMT_INF_ID = new Path(P832_PMT_INF, "PmtInfId");
		P832_PMT_NB_OF_TXS = new Path(P832_PMT_INF, "NbOfTxs");
		P832_PMT_CTRL_SUM = new Path(P832_PMT_INF, "CtrlSum");
		p = new Path(P832_PMT_INF, "PmtTpInf");
		p1 = new Path(p, "SvcLvl");
		P832_SVC_LVL = new Path(p1, "Cd");
		p1 = new Path(p, "LclInstrm");
		P832_LCL_INSTRM = new Path(p1, "Cd");
		P832_PMT_REQD_COLLTN_DT = new Path(P832_PMT_INF, "ReqdColltnDt");
		p = new Path(P832_PMT_INF, "Cdtr");
		P832_CDTR_NM = new Path(p, "Nm");
		p = new Path(P832_PMT_INF, "CdtrAcct");
		p1 = new Path(p, "Id");
		P832_CDTR_IBAN = new Path(p1, "IBAN");
		P832_CDTR_ACCT_CCY = new Path(p, "Ccy");
		p = new Path(P832_PMT_INF, "CdtrAgt");
		p = new Path(p, "FinInstnId");
		P832_CDTR_BIC = new Path(p, "BIC");
		p = new Path(P832_PMT_INF, "UltmtCdtr");
		p = new Path(p, "Id");
		p = new Path(p, "OrgId");
		p = new Path(p, "Othr");
		P832_ULTMT_CDTR_ID = new Path(p, "Id");
		// Only the amount is needed under DrctDbtTxInf for this version, so the node is built in
		// the scratch variable and not kept as a constant.
		p = new Path(P832_PMT_INF, "DrctDbtTxInf");
		P832_INSTD_AMT = new Path(p, "InstdAmt");


		p = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.002.02", "Document");
		root = new Path(p, "CstmrDrctDbtInitn");
		p = new Path(root, "GrpHdr");
		P822_MSG_ID = new Path(p, "MsgId");
		P822_CRE_DT_TM = new Path(p, "CreDtTm");
		P822_HDR_NB_OF_TXS = new Path(p, "NbOfTxs");
		P822_HDR_CTRL_SUM = new Path(p, "CtrlSum");
		p1 = new Path(p, "InitgPty");
		P822_INITG_NM = new Path(p1, "Nm");
		p = new Path(p1, "Id");
		p = new Path(p, "OrgId");
		p = new Path(p, "Othr");
		P822_INITG_ID = new Path(p, "Id");
		P822_PMT_INF = new Path(root, "PmtInf");
		P822_PMT_INF_ID = new Path(P822_PMT_INF, "PmtInfId");
		P822_PMT_NB_OF_TXS = new Path(P822_PMT_INF, "NbOfTxs");
		P822_PMT_CTRL_SUM = new Path(P822_PMT_INF, "CtrlSum");
		p = new Path(P822_PMT_INF, "PmtTpInf");
		p1 = new Path(p, "SvcLvl");
		P822_SVC_LVL = new Path(p1, "Cd");
		p1 = new Path(p, "LclInstrm");
		P822_LCL_INSTRM = new Path(p1, "Cd");
		P822_PMT_REQD_COLLTN_DT = new Path(P822_PMT_INF, "ReqdColltnDt");
		p = new Path(P822_PMT_INF, "Cdtr");
		P822_CDTR_NM = new Path(p, "Nm");
		p = new Path(P822_PMT_INF, "CdtrAcct");
		p1 = new Path(p, "Id");
		P822_CDTR_IBAN = new Path(p1, "IBAN");
		P822_CDTR_ACCT_CCY = new Path(p, "Ccy");
		p = new Path(P822_PMT_INF, "CdtrAgt");
		p = new Path(p, "FinInstnId");
		P822_CDTR_BIC = new Path(p, "BIC");
		p = new Path(P822_PMT_INF, "UltmtCdtr");
		p = new Path(p, "Id");
		p = new Path(p, "OrgId");
		p = new Path(p, "Othr");
		P822_ULTMT_CDTR_ID = new Path(p, "Id");
		p = new Path(P822_PMT_INF, "DrctDbtTxInf");
		P822_INSTD_AMT = new Path(p, "InstdAmt");


		// This namespace uses a different root element name under Document than the
		// CstmrDrctDbtInitn root used by the other four trees.
		p = new Path(null, "urn:swift:xsd:$pain.008.002.01", "Document");
		root = new Path(p, "pain.008.001.01");
		p = new Path(root, "GrpHdr");
		P821_MSG_ID = new Path(p, "MsgId");
		P821_CRE_DT_TM = new Path(p, "CreDtTm");
		P821_HDR_NB_OF_TXS = new Path(p, "NbOfTxs");
		P821_HDR_CTRL_SUM = new Path(p, "CtrlSum");
		p1 = new Path(p, "InitgPty");
		P821_INITG_NM = new Path(p1, "Nm");
		P821_PMT_INF = new Path(root, "PmtInf");
		P821_PMT_INF_ID = new Path(P821_PMT_INF, "PmtInfId");
		p = new Path(P821_PMT_INF, "PmtTpInf");
		p1 = new Path(p, "SvcLvl");
		P821_SVC_LVL = new Path(p1, "Cd");
		p1 = new Path(p, "LclInstrm");
		P821_LCL_INSTRM = new Path(p1, "Cd");
		P821_PMT_REQD_COLLTN_DT = new Path(P821_PMT_INF, "ReqdColltnDt");
		p = new Path(P821_PMT_INF, "Cdtr");
		P821_CDTR_NM = new Path(p, "Nm");
		p = new Path(P821_PMT_INF, "CdtrAcct");
		p1 = new Path(p, "Id");
		P821_CDTR_IBAN = new Path(p1, "IBAN");
		P821_CDTR_ACCT_CCY = new Path(p, "Ccy");
		p = new Path(P821_PMT_INF, "CdtrAgt");
		p = new Path(p, "FinInstnId");
		P821_CDTR_BIC = new Path(p, "BIC");
		p = new Path(P821_PMT_INF, "DrctDbtTxInf");
		P821_INSTD_AMT = new Path(p, "InstdAmt");
	}

	/**
	 * When true, setAlternativeIban replaces the creditor account with the ultimate creditor's id
	 * and clears the BIC.
	 */
	private boolean bundesbank;

	/**
	 * Turns schema selection for all seven dk variants on or off in one call. setNoSchema is the
	 * same as passing false.
	 */
	public void setValidateScheme(boolean validateScheme) {
		this.dk39 = this.dk37 = this.dk31 = this.dk30 = this.dk27 = this.dk25 = this.dk24 = validateScheme;
	}

	/**
	 * The result of the current or most recent parse. It is replaced by a fresh mkTicket() on
	 * every startDocument and is null until the first parse starts.
	 */
	protected CDxTicket ticket;

	/**
	 * The PmtInf block being filled. It is null between startDocument and the first PmtInf, so
	 * block-level callbacks depend on PmtInf opening before its children.
	 */
	private CDxSingleTicket current;

	/**
	 * All dk flags default to true, so unless a caller changes them every bundled schema is
	 * offered for its namespace.
	 */
	private boolean dk39 = true;
	private boolean dk37 = true;
	private boolean dk31 = true;
	private boolean dk30 = true;
	private boolean dk27 = true;
	private boolean dk25 = true;
	private boolean dk24 = true;

	/**
	 * The NbOfTxs declared in the current PmtInf. It is null when that block declares none, and
	 * then endPmtInf skips the count check. It is reset at each PmtInf start.
	 */
	private Integer pmtNbOfTxs;
	/**
	 * Stays 0 when the header has no NbOfTxs. In that case endDocument passes only if no payments
	 * were counted.
	 */
	private long hdrNbOfTxs;
	/**
	 * Null means no header CtrlSum was read, and endDocument then skips the sum check.
	 */
	private BigDecimal hdrCtrlSum;
	private BigDecimal pmtCtrlSum;
	/**
	 * Records that a PmtInf-level service level was read. startDrctDbtTxInf copies it as the
	 * starting value of txSvcLvlSeen.
	 */
	protected boolean pmtSvcLvlSeen = false;
	/**
	 * Must be true by the end of each transaction (001.02 and 001.08 only). Otherwise
	 * endDrctDbtTxInf reports a missing service level.
	 */
	protected boolean txSvcLvlSeen = false;
    /**
     * The namespace URI of the MsgId element last read, which tells which of the five versions
     * matched.
     */
    private String namespace;

	public void setNoSchema() {
        dk24 = false;
        dk25 = false;
        dk27 = false;
        dk30 = false;
        dk31 = false;
        dk37 = false;
        dk39 = false;
	}

    /**
     * Returns the namespace recorded by setMsgId. It is null if no MsgId element has been read.
     */
    public String getNamespace() {
        return namespace;
    }

    @Override
	public void startDocument() throws SAXException {
		// The superclass runs first, and then per-document state is reset. Without the reset,
		// counts and the ticket would carry over when the handler is reused for another parse.
		super.startDocument();
		this.ticket = mkTicket();
		this.current = null;
		this.hdrNbOfTxs = 0;
		this.hdrCtrlSum = null;
		this.pmtSvcLvlSeen = false;
	}

	@Override
	public void endDocument() throws SAXException {
		// Compares the header NbOfTxs with the counted payments. Example: header 3 with two
		// InstdAmt elements gives an error whose message carries the counted value 2.
		if (ticket.getTotalNumberOfPayments() != hdrNbOfTxs)
			error(new NbOfTxsException("Wrong number of payments (expected " + ticket.getTotalNumberOfPayments() + ")", locator));
		// compareTo ignores BigDecimal scale, so a header CtrlSum of 10.0 matches a computed total
		// of 10.00, where equals would not.
		if (hdrCtrlSum != null && hdrCtrlSum.compareTo(ticket.getTotalAmount()) != 0)
			error(new CtrlSumException("Wrong control sum (expected " +
					ticket.getTotalAmount() + ")", locator));
	}

	@Override
	protected String getNamespaceSchemaLocations() {
		// Builds the namespace-to-XSD list. For each namespace at most one schema is appended, and
		// the flags pick which one.
		StringBuilder r = new StringBuilder();
		// For pain.008.001.08, dk39 takes precedence over dk37. If both are false, no schema is
		// listed for that namespace.
		if (dk39) {
			appendNamespaceSchemaLocation(r, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.08",
					"/de/garvovio/format/dk39/pain.008.001.08_GBIC_5.xsd");
		} else if (dk37) {
			appendNamespaceSchemaLocation(r, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.08",
					"/de/garvovio/format/dk37/pain.008.001.08_GBIC_4.xsd");
		}
		// Two flags give four cases for pain.008.001.02. dk30 with dk31 gives the combined GBIC
		// 1and2 schema, dk30 alone gives the plain schema, dk31 alone gives the GBIC 2 schema, and
		// neither gives nothing.
		if (dk30) {
			if (dk31) {
				appendNamespaceSchemaLocation(r, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02",
						"/de/garvovio/format/sepa/containernnn00102/pain.008.001.02_GBIC_1and2.xsd");
			} else {
				appendNamespaceSchemaLocation(r, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02",
						"/de/garvovio/format/sepa/containernnn00102/pain.008.001.02.xsd");
			}
		} else {
			if (dk31) {
				appendNamespaceSchemaLocation(r, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02",
						"/de/garvovio/format/dk31/pain.008.001.02_GBIC_2.xsd");
			} 
		}
		// The remaining three namespaces each depend on a single flag, independent of the others.
		if (dk27) {
			appendNamespaceSchemaLocation(r, "urn:iso:std:iso:20022:tech:xsd:pain.008.003.02",
					"/de/garvovio/format/sepa/pain00800302/pain.008.003.02.xsd");
		}
		if (dk25) {
			appendNamespaceSchemaLocation(r, "urn:iso:std:iso:20022:tech:xsd:pain.008.002.02",
					"/de/garvovio/format/sepa/pain00800202/pain.008.002.02.xsd");
		}
		if (dk24) {
			appendNamespaceSchemaLocation(r, "urn:swift:xsd:$pain.008.002.01",
					"/de/garvovio/format/sepa/pain00800201/pain.008.002.01.xsd");
		}
		return finishNamespaceSchemaLocations(r);
	}

	/**
	 * Besides storing the message id, this method captures the namespace URI of the matched path,
	 * which is how getNamespace learns the version of the parsed file.
	 */
	@Callback({ "P812_MSG_ID", "P818_MSG_ID", "P832_MSG_ID", "P822_MSG_ID", "P821_MSG_ID" })
	public void setMsgId() {
        namespace = getPath().getUri();
        ticket.messageIdentification = getString();
	}

	@Callback({ "P812_CRE_DT_TM", "P818_CRE_DT_TM", "P832_CRE_DT_TM", "P822_CRE_DT_TM", "P821_CRE_DT_TM" })
	public void setCreDtTm() throws SAXParseException {
		// getDateTime, like the other typed getters, declares SAXParseException, so an element
		// value that cannot be parsed fails the parse here.
		ticket.creationDateTime = getDateTime();
	}

	@Callback({ "P812_HDR_NB_OF_TXS", "P818_HDR_NB_OF_TXS", "P832_HDR_NB_OF_TXS", "P822_HDR_NB_OF_TXS", "P821_HDR_NB_OF_TXS" })
	public void setHdrNbOfTxs() throws SAXParseException {
		// A header NbOfTxs that cannot be read as a long raises SAXParseException instead of
		// leaving the default 0.
		hdrNbOfTxs = getLong();
	}

	@Callback({ "P812_HDR_CTRL_SUM", "P818_HDR_CTRL_SUM", "P832_HDR_CTRL_SUM", "P822_HDR_CTRL_SUM", "P821_HDR_CTRL_SUM" })
	public void setHdrCtrlSum() throws SAXParseException {
		hdrCtrlSum = getDecimal();
	}

	@Callback({ "P812_INITG_NM", "P818_INITG_NM", "P832_INITG_NM", "P822_INITG_NM", "P821_INITG_NM" })
	public void setInitiatorName() {
		ticket.initiatorName = getString();
	}

	/**
	 * The oldest namespace has no initiator id path, so initiatorId is not set by this handler for
	 * such files.
	 */
	@Callback({ "P812_INITG_ID", "P818_INITG_ID", "P832_INITG_ID", "P822_INITG_ID" })
	public void setInitiatorId() {
		ticket.initiatorId = getString();
	}

	/**
	 * Opens a new block, registers it in the ticket right away, and clears the block's declared
	 * count and sum. Without that clearing, values from the previous PmtInf would be checked
	 * against this one.
	 */
	@Callback({ "P812_PMT_INF", "P818_PMT_INF", "P832_PMT_INF", "P822_PMT_INF", "P821_PMT_INF" })
	public void startPmtInf(Attributes atts) {
		this.current = new CDxSingleTicket();
		ticket.singleTickets.add(this.current);
		pmtNbOfTxs = null;
		pmtCtrlSum = null;

	}
	
	/**
	 * Registered on the same paths as startPmtInf but takes no Attributes. It checks the block's
	 * declared NbOfTxs and CtrlSum against the amounts handleAmount added while the block was
	 * open.
	 */
	@Callback({ "P812_PMT_INF", "P818_PMT_INF", "P832_PMT_INF", "P822_PMT_INF", "P821_PMT_INF" })
	public void endPmtInf() throws SAXException {
		// A block declaring NbOfTxs 2 that holds three InstdAmt elements is reported, with the
		// counted 3 in the message.
		if (pmtNbOfTxs != null && current.numberOfPayments != pmtNbOfTxs)
			error(new NbOfTxsException("Wrong number of payments (expected " + current.numberOfPayments + ")", locator));
		// Like the header check, this compares by value through compareTo, so differences in scale
		// alone are not reported.
		if (pmtCtrlSum != null && pmtCtrlSum.compareTo(current.ctrlSum) != 0)
			error(new CtrlSumException("Wrong control sum (expected " +
					current.ctrlSum + ")", locator));
	}

	@Callback({ "P812_PMT_INF_ID", "P818_PMT_INF_ID", "P832_PMT_INF_ID", "P822_PMT_INF_ID", "P821_PMT_INF_ID" })
	public void setPmtInfId() {
		current.paymentInformationIdentification = getString();
	}

	/**
	 * getInt fails with SAXParseException on a value that is not an integer.
	 */
	@Callback({ "P812_PMT_NB_OF_TXS", "P818_PMT_NB_OF_TXS", "P832_PMT_NB_OF_TXS", "P822_PMT_NB_OF_TXS" })
	public void setPmtNbOfTxs() throws SAXParseException {
		pmtNbOfTxs = getInt();
	}

	@Callback({ "P812_PMT_CTRL_SUM", "P818_PMT_CTRL_SUM", "P832_PMT_CTRL_SUM", "P822_PMT_CTRL_SUM" })
	public void setPmtCtrlSum() throws SAXParseException {
		this.pmtCtrlSum = getDecimal();
	}

	/**
	 * Anything other than the exact string SEPA, including different case, is reported as an
	 * error. Parsing goes on, and the level still counts as seen.
	 */
	@Callback({ "P812_SVC_LVL", "P818_SVC_LVL", "P832_SVC_LVL", "P822_SVC_LVL", "P821_SVC_LVL" })
	public void setSvcLvl() throws SAXException  {
		if (!"SEPA".equals(getString() ) ) {
			error(new SvcLvlException("Service level must be SEPA", locator));
		}
		pmtSvcLvlSeen = true;
	}
	
	/**
	 * Bound only to the 001.02 and 001.08 paths. Each transaction starts with txSvcLvlSeen set to
	 * whether a block-level service level was read, so a transaction may inherit it or supply its
	 * own.
	 */
	@Callback({ "P812_DRCT_DBT_TX_INF",  "P818_DRCT_DBT_TX_INF" })
	public void startDrctDbtTxInf(Attributes atts) {
		txSvcLvlSeen = pmtSvcLvlSeen;		
	}
	
	/**
	 * Same SEPA rule as setSvcLvl, applied to the transaction-level PmtTpInf. It marks this
	 * transaction as having a service level.
	 */
	@Callback({ "P812_TX_SVC_LVL", "P818_TX_SVC_LVL"})
	public void setTxSvcLvl() throws SAXException  {
		if (!"SEPA".equals(getString() ) ) {
			error(new SvcLvlException("Service level must be SEPA", locator));
		}
		txSvcLvlSeen = true;
	}
	
	/**
	 * Per-transaction checks for the two versions with transaction-level payment type paths. They
	 * cover a missing service level and the local instrument state left by handleLocalInstrument.
	 */
	@Callback({ "P812_DRCT_DBT_TX_INF",  "P818_DRCT_DBT_TX_INF" })
	public void endDrctDbtTxInf() throws SAXException {
		if ( !txSvcLvlSeen ) {
			error(new SvcLvlException("Service level not defined. Service level must be SEPA", locator));
		}
		// A null debitType means conflicting local instruments were seen. Once null it stays null,
		// so every later transaction in the document reports the same error.
		if (ticket.debitType == null) {
			error(new LclInstException("Multiple Local instruments were defined.", locator));
		}
		else if (ticket.debitType.length() == 0) {
			error(new LclInstException("Local Instrument not defined", locator));
		}
	}
	
	/**
	 * Tracks one local instrument for the whole document in ticket.debitType, from block and
	 * transaction level alike. Empty means none yet, a string means one code, and null means a
	 * conflict.
	 */
	@Callback({ "P812_LCL_INSTRM", "P812_TX_LCL_INSTRM", "P818_LCL_INSTRM", "P818_TX_LCL_INSTRM", "P832_LCL_INSTRM", "P822_LCL_INSTRM", "P821_LCL_INSTRM" })
	public void handleLocalInstrument() {
		// After a conflict has set debitType to null, later codes are ignored. Example: CORE, then
		// CORE keeps CORE, then B2B sets null for good.
		if (ticket.debitType != null) {
			final String instrument = getString();
			if (ticket.debitType.length() == 0) {
				ticket.debitType = instrument;
			}
			else if (!instrument.equals(ticket.debitType)) {
				ticket.debitType = null;
			}
		}
	}

	/**
	 * getDate can throw, so an unreadable collection date aborts the parse.
	 */
	@Callback({ "P812_PMT_REQD_COLLTN_DT", "P818_PMT_REQD_COLLTN_DT", "P832_PMT_REQD_COLLTN_DT", "P822_PMT_REQD_COLLTN_DT", "P821_PMT_REQD_COLLTN_DT" })
	public void setReqdColltnDt() throws SAXException {
		current.requestedCollectionDate = getDate();
	}

	@Callback({ "P812_CDTR_NM", "P818_CDTR_NM", "P832_CDTR_NM", "P822_CDTR_NM", "P821_CDTR_NM" })
	public void setCdtrNm() {
		current.creditorName = getString();
	}

	@Callback({ "P812_CDTR_IBAN", "P818_CDTR_IBAN", "P832_CDTR_IBAN", "P822_CDTR_IBAN", "P821_CDTR_IBAN" })
	public void setCdtrIban() {
		current.creditorAccount = getString();
	}

	@Callback({ "P812_CDTR_ACCT_CCY", "P818_CDTR_ACCT_CCY", "P832_CDTR_ACCT_CCY", "P822_CDTR_ACCT_CCY", "P821_CDTR_ACCT_CCY" })
	public void setCdtrAcctCcy() {
		current.creditorAccountCcy = getString();
	}

	/**
	 * In 001.08 this is fed from BICFI, in the older versions from BIC.
	 */
	@Callback({ "P812_CDTR_BIC", "P818_CDTR_BIC", "P832_CDTR_BIC", "P822_CDTR_BIC", "P821_CDTR_BIC" })
	public void setCdtrBic() {
		current.creditorBIC = getString();
	}

	/**
	 * The overwrite only has effect because UltmtCdtr follows CdtrAcct and CdtrAgt in the
	 * document. A later setCdtrIban or setCdtrBic in the same block would overwrite it again.
	 * Without the bundesbank flag this method does nothing.
	 */
	@Callback({ "P812_ULTMT_CDTR_ID", "P818_ULTMT_CDTR_ID", "P832_ULTMT_CDTR_ID", "P822_ULTMT_CDTR_ID" })
	public void setAlternativeIban() {
		// Bundesbank: die Kennung des letzten Zahlungsempfaengers ersetzt das Empfaengerkonto
		if (bundesbank) {
			current.creditorBIC = null;
			current.creditorAccount = getString();
		}
	}

	/**
	 * Runs with the element's attributes. A missing Ccy attribute passes, while any other code
	 * such as USD is reported but does not stop the amount from being added.
	 */
	@Callback({ "P812_INSTD_AMT", "P818_INSTD_AMT", "P832_INSTD_AMT", "P822_INSTD_AMT", "P821_INSTD_AMT", })
	public void startInstdAmt(Attributes atts) throws SAXException {
		final String ccy = atts.getValue("Ccy");
		if (ccy != null && !"EUR".equals(ccy)) {
			error(new CcyException("Wrong currency " + ccy + " in Instructed Amount. Only EUR is allowed.", locator));
		}
	}
	
	/**
	 * Adds the amount to the current block's running sum and counts one payment. These running
	 * values are what endPmtInf compares against the declared NbOfTxs and CtrlSum.
	 */
	@Callback({ "P812_INSTD_AMT", "P818_INSTD_AMT", "P832_INSTD_AMT", "P822_INSTD_AMT", "P821_INSTD_AMT", })
	public void handleAmount() throws SAXParseException {
		current.ctrlSum = current.ctrlSum.add(getDecimal());
		current.numberOfPayments++;
	}
	
	@Override
	public DisplayMessage getMessage(InputStream in) throws IOException, SAXException {
		// parse drives all callbacks, from startDocument to endDocument, so by the time it returns
		// the ticket is complete or an error was raised.
		parse(in);
		return ticket;
	}

	/**
	 * Returns the ticket from the last parse without parsing again. It is null if no parse has
	 * started.
	 */
	public CDxTicket getMessage() {
		return ticket;
	}

	/**
	 * Schalter fuer Sonderbehandlung der Bundesbank.
	 */
	public void setBundesbank(boolean bundesbank) {
		this.bundesbank = bundesbank;
	}

	/**
	 * Factory used by startDocument, so a subclass can return its own CDxTicket subtype for every
	 * parse.
	 */
	protected CDxTicket mkTicket() {
		return new CDxTicket();
	}

    /**
     * The dk getters and setters adjust single schema variants. They are read when
     * getNamespaceSchemaLocations builds the list.
     */
    public boolean isDk39() {
        return dk39;
    }

    public void setDk39(boolean dk39) {
        this.dk39 = dk39;
    }

    public boolean isDk37() {
        return dk37;
    }

    public void setDk37(boolean dk37) {
        this.dk37 = dk37;
    }

    public boolean isDk31() {
        return dk31;
    }

    public void setDk31(boolean dk31) {
        this.dk31 = dk31;
    }

    public boolean isDk30() {
        return dk30;
    }

    public void setDk30(boolean dk30) {
        this.dk30 = dk30;
    }

    public boolean isDk27() {
        return dk27;
    }

    public void setDk27(boolean dk27) {
        this.dk27 = dk27;
    }

    public boolean isDk25() {
        return dk25;
    }

    public void setDk25(boolean dk25) {
        this.dk25 = dk25;
    }

    public boolean isDk24() {
        return dk24;
    }

    public void setDk24(boolean dk24) {
        this.dk24 = dk24;
    }
}
