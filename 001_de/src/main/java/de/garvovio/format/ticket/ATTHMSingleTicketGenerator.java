/*
 * Parses pain.001 credit transfer XML in either of two ISO 20022 namespaces through SAX callbacks,
 * builds a Pain00100103Ticket, and checks the declared counts and sums against what it
 * accumulated. A static block builds one Path tree per namespace. Each @Callback lists the
 * constant names whose element triggers the method, so both namespaces share the same handlers
 * except for the amount's start handler. startDocument creates a fresh ticket, startPmtInf opens a
 * payment instruction that later callbacks fill in, and endPmtInf and endDocument compare the
 * declared NbOfTxs and CtrlSum with the totals. Errors pass through the overridden error method,
 * which can suppress the mixed payment type information error by a system property.
 */
package de.garvovio.format.ticket;

import de.garvovio.bankrechner.SystemProperties;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * A SAX handler for ATTHM pain.001 xml.
 */
public class ATTHMSingleTicketGenerator extends SmartDefaultHandler implements DisplayMessageGenerator {
	public static final Path P119_MSG_ID;
	public static final Path P119_CRE_DT_TM;
	public static final Path P119_HDR_NB_OF_TXS;
	public static final Path P119_HDR_CTRL_SUM;
	public static final Path P119_INITG_NM;
	public static final Path P119_INITG_ID;
	public static final Path P119_PMT_INF;
	public static final Path P119_PMT_INF_ID;
	public static final Path P119_PMT_NB_OF_TXS;
	public static final Path P119_PMT_CTRL_SUM;
	public static final Path P119_PMT_TP_INF;
	public static final Path P119_PMT_SVC_LVL;
	public static final Path P119_PMT_CTGY_PURP;
	public static final Path P119_PMT_REQD_EXCTN_DT;
	public static final Path P119_PMT_REQD_EXCTN_DT_TM;
	public static final Path P119_DBTR_NM;
	public static final Path P119_DBTR_IBAN;
	public static final Path P119_DBTR_BICFI;
	public static final Path P119_DBTR_ACCT_CCY;
	public static final Path P119_ULTMT_DBTR_ID;
	public static final Path P119_CDT_TRF_TX_INF;
	public static final Path P119_TX_PMT_TP_INF;
	public static final Path P119_TX_SVC_LVL;
	public static final Path P119_TX_CTGY_PURP;
	public static final Path P119_INSTD_AMT;
	public static final Path P119_PURP;
	public static final Path _P119_MSG_ID;
	public static final Path _P119_CRE_DT_TM;
	public static final Path _P119_HDR_NB_OF_TXS;
	public static final Path _P119_HDR_CTRL_SUM;
	public static final Path _P119_INITG_NM;
	public static final Path _P119_INITG_ID;
	public static final Path _P119_PMT_INF;
	public static final Path _P119_PMT_INF_ID;
	public static final Path _P119_PMT_NB_OF_TXS;
	public static final Path _P119_PMT_CTRL_SUM;
	public static final Path _P119_PMT_TP_INF;
	public static final Path _P119_PMT_SVC_LVL;
	public static final Path _P119_PMT_CTGY_PURP;
	public static final Path _P119_PMT_REQD_EXCTN_DT;
	public static final Path _P119_PMT_REQD_EXCTN_DT_TM;
	public static final Path _P119_DBTR_NM;
	public static final Path _P119_DBTR_IBAN;
	public static final Path _P119_DBTR_BICFI;
	public static final Path _P119_DBTR_ACCT_CCY;
	public static final Path _P119_ULTMT_DBTR_ID;
	public static final Path _P119_CDT_TRF_TX_INF;
	public static final Path _P119_TX_PMT_TP_INF;
	public static final Path _P119_TX_SVC_LVL;
	public static final Path _P119_TX_CTGY_PURP;
	public static final Path _P119_INSTD_AMT;
	public static final Path _P119_PURP;

	static {
		// Both trees are built from the same chain of local parents. NOOP and the other locals are
		// reassigned in the second half, so each constant here must be created before its parent
		// local is overwritten.
		Path NOOP = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09", "Document");
		Path STMT = new Path(NOOP, "CstmrCdtTrfInitn");
		Path GRP_HDR = new Path(STMT, "GrpHdr");

		P119_MSG_ID = new Path(GRP_HDR, "MsgId");
		P119_CRE_DT_TM = new Path(GRP_HDR, "CreDtTm");

		P119_HDR_NB_OF_TXS = new Path(GRP_HDR, "NbOfTxs");
		P119_HDR_CTRL_SUM = new Path(GRP_HDR, "CtrlSum");

		Path INITG_PTY = new Path(GRP_HDR, "InitgPty");
		P119_INITG_NM = new Path(INITG_PTY, "Nm");
		Path INITG_ID = new Path(INITG_PTY, "Id");
		Path ORG_ID = new Path(INITG_ID, "OrgId");
		Path OTHR = new Path(ORG_ID, "Othr");
		P119_INITG_ID = new Path(OTHR, "Id");

		P119_PMT_INF = new Path(STMT, "PmtInf");
		P119_PMT_INF_ID = new Path(P119_PMT_INF, "PmtInfId");
		P119_PMT_NB_OF_TXS = new Path(P119_PMT_INF, "NbOfTxs");
		P119_PMT_CTRL_SUM = new Path(P119_PMT_INF, "CtrlSum");
		P119_PMT_TP_INF = new Path(P119_PMT_INF, "PmtTpInf");
		Path SVC_LVL = new Path(P119_PMT_TP_INF, "SvcLvl");
		P119_PMT_SVC_LVL = new Path(SVC_LVL, "Cd");
		Path CTGY_PURP = new Path(P119_PMT_TP_INF, "CtgyPurp");
		P119_PMT_CTGY_PURP = new Path(CTGY_PURP, "Cd");
		Path REQD_EXCTN_DT = new Path(P119_PMT_INF, "ReqdExctnDt");
		P119_PMT_REQD_EXCTN_DT = new Path(REQD_EXCTN_DT, "Dt");
		P119_PMT_REQD_EXCTN_DT_TM = new Path(REQD_EXCTN_DT, "DtTm");

		Path DBTR = new Path(P119_PMT_INF, "Dbtr");
		P119_DBTR_NM = new Path(DBTR, "Nm");
		Path DBTR_ACCT = new Path(P119_PMT_INF, "DbtrAcct");
		Path DBTR_ACCT_ID = new Path(DBTR_ACCT, "Id");
		P119_DBTR_IBAN = new Path(DBTR_ACCT_ID, "IBAN");
		P119_DBTR_ACCT_CCY = new Path(DBTR_ACCT, "Ccy");

		Path DBTR_AGT = new Path(P119_PMT_INF, "DbtrAgt");
		Path FIN_INSTN_ID = new Path(DBTR_AGT, "FinInstnId");
		P119_DBTR_BICFI = new Path(FIN_INSTN_ID, "BICFI");

		Path ULTMT_DBTR = new Path(P119_PMT_INF, "UltmtDbtr");
		Path ID = new Path(ULTMT_DBTR, "Id");
		Path ORG_ID2 = new Path(ID, "OrgId");
		Path OTHR2 = new Path(ORG_ID2, "Othr");
		P119_ULTMT_DBTR_ID = new Path(OTHR2, "Id");

		P119_CDT_TRF_TX_INF = new Path(P119_PMT_INF, "CdtTrfTxInf");
		P119_TX_PMT_TP_INF = new Path(P119_CDT_TRF_TX_INF, "PmtTpInf");
		Path SVC_LVL2 = new Path(P119_TX_PMT_TP_INF, "SvcLvl");
		P119_TX_SVC_LVL = new Path(SVC_LVL2, "Cd");
		Path CTGY_PURP2 = new Path(P119_TX_PMT_TP_INF, "CtgyPurp");
		P119_TX_CTGY_PURP = new Path(CTGY_PURP2, "Cd");

		Path TX_AMT = new Path(P119_CDT_TRF_TX_INF, "Amt");
		P119_INSTD_AMT = new Path(TX_AMT, "InstdAmt");
		Path TX_PURP = new Path(P119_CDT_TRF_TX_INF, "Purp");
		P119_PURP = new Path(TX_PURP, "Cd");

		// The same structure again under the pain.001.101.09 namespace. Any element added above
		// needs a twin here and an entry in the matching @Callback lists.
		NOOP = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.101.09", "Document");
		STMT = new Path(NOOP, "CstmrCdtTrfInitn");
		GRP_HDR = new Path(STMT, "GrpHdr");
		_P119_MSG_ID = new Path(GRP_HDR, "MsgId");
		_P119_CRE_DT_TM = new Path(GRP_HDR, "CreDtTm");
		_P119_HDR_NB_OF_TXS = new Path(GRP_HDR, "NbOfTxs");
		_P119_HDR_CTRL_SUM = new Path(GRP_HDR, "CtrlSum");
		INITG_PTY = new Path(GRP_HDR, "InitgPty");
		_P119_INITG_NM = new Path(INITG_PTY, "Nm");
		INITG_ID = new Path(INITG_PTY, "Id");
		ORG_ID = new Path(INITG_ID, "OrgId");
		OTHR = new Path(ORG_ID, "Othr");
		_P119_INITG_ID = new Path(OTHR, "Id");
		_P119_PMT_INF = new Path(STMT, "PmtInf");
		_P119_PMT_INF_ID = new Path(_P119_PMT_INF, "PmtInfId");
		_P119_PMT_NB_OF_TXS = new Path(_P119_PMT_INF, "NbOfTxs");
		_P119_PMT_CTRL_SUM = new Path(_P119_PMT_INF, "CtrlSum");
		_P119_PMT_TP_INF = new Path(_P119_PMT_INF, "PmtTpInf");
		SVC_LVL = new Path(_P119_PMT_TP_INF, "SvcLvl");
		_P119_PMT_SVC_LVL = new Path(SVC_LVL, "Cd");
		CTGY_PURP = new Path(_P119_PMT_TP_INF, "CtgyPurp");
		_P119_PMT_CTGY_PURP = new Path(CTGY_PURP, "Cd");
		REQD_EXCTN_DT = new Path(_P119_PMT_INF, "ReqdExctnDt");
		_P119_PMT_REQD_EXCTN_DT = new Path(REQD_EXCTN_DT, "Dt");
		_P119_PMT_REQD_EXCTN_DT_TM = new Path(REQD_EXCTN_DT, "DtTm");
		DBTR = new Path(_P119_PMT_INF, "Dbtr");
		_P119_DBTR_NM = new Path(DBTR, "Nm");
		DBTR_ACCT = new Path(_P119_PMT_INF, "DbtrAcct");
		DBTR_ACCT_ID = new Path(DBTR_ACCT, "Id");
		_P119_DBTR_IBAN = new Path(DBTR_ACCT_ID, "IBAN");
		_P119_DBTR_ACCT_CCY = new Path(DBTR_ACCT, "Ccy");
		DBTR_AGT = new Path(_P119_PMT_INF, "DbtrAgt");
		FIN_INSTN_ID = new Path(DBTR_AGT, "FinInstnId");
		_P119_DBTR_BICFI = new Path(FIN_INSTN_ID, "BICFI");
		ULTMT_DBTR = new Path(_P119_PMT_INF, "UltmtDbtr");
		ID = new Path(ULTMT_DBTR, "Id");
		ORG_ID2 = new Path(ID, "OrgId");
		OTHR2 = new Path(ORG_ID2, "Othr");
		_P119_ULTMT_DBTR_ID = new Path(OTHR2, "Id");
		_P119_CDT_TRF_TX_INF = new Path(_P119_PMT_INF, "CdtTrfTxInf");
		_P119_TX_PMT_TP_INF = new Path(_P119_CDT_TRF_TX_INF, "PmtTpInf");
		SVC_LVL2 = new Path(_P119_TX_PMT_TP_INF, "SvcLvl");
		_P119_TX_SVC_LVL = new Path(SVC_LVL2, "Cd");
		CTGY_PURP2 = new Path(_P119_TX_PMT_TP_INF, "CtgyPurp");
		_P119_TX_CTGY_PURP = new Path(CTGY_PURP2, "Cd");
		TX_AMT = new Path(_P119_CDT_TRF_TX_INF, "Amt");
		_P119_INSTD_AMT = new Path(TX_AMT, "InstdAmt");
		TX_PURP = new Path(_P119_CDT_TRF_TX_INF, "Purp");
		_P119_PURP = new Path(TX_PURP, "Cd");
	}

	/**
	 * Returns the namespace URI captured when MsgId is handled, so a caller can tell which of the
	 * two schemas the parsed document used. It is null before any MsgId is handled.
	 */
	public String getNamespace() {
		return namespace;
	}

	/**
	 * Set when the current batch has its own PmtTpInf, and reset in startPmtInf for each batch;
	 * handleTxPmtTpInf reads it to detect type information at both levels.
	 */
	private boolean pmtTpInfSeen = false;
	private boolean pmtSvcLvlSeen = false;
	private boolean txSvcLvlSeen = false;

	@Override
	protected boolean requireXsd11() {
		return true;
	}

	/**
	 * Created fresh by startDocument through mkTicket, so it holds the result of the latest parse
	 * only.
	 */
	protected Pain00100103Ticket ticket;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// currentTicket is cleared so no callback can write into a batch from a previous document.
		// Payment-level counters are reset per batch in startPmtInf instead.
		ticket = mkTicket();
		currentTicket = null;
		hdrNbOfTxs = 0;
		hdrCtrlSum = null;
	}

	private Pain00100103PaymentInstruction currentTicket;
	/**
	 * An Integer, so that null can mark an absent batch NbOfTxs; endPmtInf skips its check in that
	 * case.
	 */
	private Integer pmtNbOfTxs;
	/**
	 * A primitive long, so a missing header NbOfTxs leaves 0, and a document with payments but no
	 * header count fails the check in endDocument.
	 */
	private long hdrNbOfTxs;
	private BigDecimal hdrCtrlSum;
	private BigDecimal pmtCtrlSum;
	private String namespace;

	@Override
	public void endDocument() throws SAXException {
		// The header count check always runs, and the message reports the counted value as the
		// expected one. For example, a header of 3 with 2 counted payments gives "expected 2".
		if (ticket.getTotalNumberOfPayments() != hdrNbOfTxs) {

			error(new NbOfTxsException("Wrong number of payments (expected " + ticket.getTotalNumberOfPayments() + ")", locator));
		}

		// compareTo ignores scale, so a header CtrlSum of 10.5 matches a total of 10.50. An absent
		// header sum skips the check.
		if (hdrCtrlSum != null && hdrCtrlSum.compareTo(ticket.getTotalAmount()) != 0) {
			error(new CtrlSumException("Wrong control sum (expected " + ticket.getTotalAmount() + ")", locator));
		}
	}

	@Override
	protected String getNamespaceSchemaLocations() {
		StringBuilder sb = new StringBuilder();
		addNamespaceSchemaLocations(sb);
		return finishNamespaceSchemaLocations(sb);
	}

	/**
	 * Maps each namespace to its bundled schema resource. It is protected so subclasses can append
	 * further namespaces before finishNamespaceSchemaLocations completes the string.
	 */
	protected void addNamespaceSchemaLocations(StringBuilder sb) {
		appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09", "/de/garvovio/format/stuzza/rb2023/ISO.pain.001.001.09.austrian.005.xsd");
		appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.001.101.09", "/de/garvovio/format/stuzza/rb2023/ISO.pain.001.101.09.austrian.006.N.THM.xsd");
	}

	@Callback({ "P119_MSG_ID", "_P119_MSG_ID" })
	public void setMsgId() {
		namespace = getPath().getUri();
		ticket.messageIdentification = getString();
	}

	@Callback({ "P119_CRE_DT_TM", "_P119_CRE_DT_TM" })
	public void setCreDtTm() throws SAXParseException {
		ticket.creationDateTime = getDateTime();
	}

	@Callback({ "P119_HDR_NB_OF_TXS", "_P119_HDR_NB_OF_TXS" })
	public void setHdrNbOfTxs() throws SAXParseException {
		hdrNbOfTxs = getLong();
	}

	@Callback({ "P119_HDR_CTRL_SUM", "_P119_HDR_CTRL_SUM" })
	public void setHdrCtrlSum() throws SAXParseException {
		hdrCtrlSum = getDecimal();
	}

	@Callback({ "P119_INITG_NM", "_P119_INITG_NM" })
	public void setInitiatorName() {
		ticket.initiatorName = getString();
	}

	@Callback({ "P119_INITG_ID", "_P119_INITG_ID" })
	public void setInitiatorId() {
		ticket.initiatorId = getString();
	}

	@Callback({ "P119_PMT_CTGY_PURP", "P119_TX_CTGY_PURP", "P119_PURP", "_P119_PMT_CTGY_PURP", "_P119_TX_CTGY_PURP", "_P119_PURP" })
	public void handleCtgyPurp() {
		@SuppressWarnings("unused")
		String ctgyPurp = getString();
	}

	@Callback({ "P119_PMT_INF", "_P119_PMT_INF" })
	public void startPmtInf(Attributes atts) {
		// Each PmtInf gets a new instruction that is appended to the ticket at once, and later
		// batch and transaction callbacks write into it through currentTicket. Those callbacks
		// would hit a null currentTicket if they ran before this one in a document.
		currentTicket = new Pain00100103PaymentInstruction();
		ticket.payments.add(currentTicket);
		pmtNbOfTxs = null;
		pmtCtrlSum = null;
		pmtTpInfSeen = false;
		pmtSvcLvlSeen = false;
	}

	@Callback({ "P119_PMT_TP_INF", "_P119_PMT_TP_INF" })
	public void handlePmtTpInf() {
		pmtTpInfSeen = true;
	}

	@Callback({ "P119_PMT_INF", "_P119_PMT_INF" })
	public void endPmtInf() throws SAXException {
		// This check runs only when the batch declared NbOfTxs; the message reports the value
		// counted on the instruction as the expected one.
		if (pmtNbOfTxs != null && currentTicket.numberOfPayments != pmtNbOfTxs.intValue()) {
			error(new NbOfTxsException("Wrong number of payments (expected " + currentTicket.numberOfPayments + ")", locator));
		}

		// Uses the same scale-insensitive comparison as endDocument, here against the sum held on
		// the current instruction.
		if (pmtCtrlSum != null && pmtCtrlSum.compareTo(currentTicket.ctrlSum) != 0) {
			error(new CtrlSumException("Wrong control sum (expected " + currentTicket.ctrlSum + ")", locator));
		}

	}

	@Callback({ "P119_PMT_INF_ID", "_P119_PMT_INF_ID" })
	public void setPmtInfId() {
		currentTicket.pmtInfId = getString();
	}

	@Callback({ "P119_PMT_NB_OF_TXS", "_P119_PMT_NB_OF_TXS" })
	public void setPmtNbOfTxs() throws SAXParseException {
		pmtNbOfTxs = getInt();
	}

	@Callback({ "P119_PMT_CTRL_SUM", "_P119_PMT_CTRL_SUM" })
	public void setPmtCtrlSum() throws SAXParseException {
		pmtCtrlSum = getDecimal();
	}

	@Callback({ "P119_PMT_SVC_LVL", "_P119_PMT_SVC_LVL" })
	public void setPmtSvcLvl() {
		// The batch code is written to the ticket-wide serviceLevel, replacing whatever earlier
		// batches or transactions left there.
		ticket.serviceLevel = getString();
		pmtSvcLvlSeen = true;
	}

	@Callback({ "P119_PMT_REQD_EXCTN_DT", "_P119_PMT_REQD_EXCTN_DT" })
	public void setReqdExctnDt() throws SAXParseException {
		currentTicket.reqdExctnDt = getDate();
	}

	@Callback({ "P119_PMT_REQD_EXCTN_DT_TM", "_P119_PMT_REQD_EXCTN_DT_TM" })
	public void setReqdExctnDtTm() throws SAXParseException {
		// A date-time is reduced to a YYMMDD built from its millisecond value. The Dt and DtTm
		// handlers write the same field, so the one handled last wins.
		currentTicket.reqdExctnDt = new YYMMDD(getDateTime().getTime());
	}

	@Callback({ "P119_DBTR_NM", "_P119_DBTR_NM" })
	public void setDbtrNm() {
		currentTicket.dbtrNm = getString();
	}

	@Callback({ "P119_DBTR_IBAN", "_P119_DBTR_IBAN" })
	public void setDbtrIban() {
		currentTicket.dbtrAcct = getString();
	}

	@Callback({ "P119_DBTR_BICFI", "_P119_DBTR_BICFI" })
	public void setDbtrBic() {
		currentTicket.dbtrAgt = getString();
	}

	@Callback({ "P119_DBTR_ACCT_CCY", "_P119_DBTR_ACCT_CCY" })
	public void setDbtrAcctCcy() {
		currentTicket.debitorAccountCcy = getString();
	}

	@Callback({ "P119_ULTMT_DBTR_ID", "_P119_ULTMT_DBTR_ID" })
	public void setAlternativeIban() {
		// the ultimate debtor id is ignored
	}

	@Callback({ "P119_CDT_TRF_TX_INF", "_P119_CDT_TRF_TX_INF" })
	public void startCdtTrfTxInf(Attributes atts) {
		txSvcLvlSeen = pmtSvcLvlSeen;
	}

	@Callback({ "P119_TX_PMT_TP_INF", "_P119_TX_PMT_TP_INF" })
	public void handleTxPmtTpInf() throws SAXException {
		// Payment type information is accepted at batch or transaction level but not both. Whether
		// this error is actually reported depends on the error override at the end of the class.
		if (pmtTpInfSeen) {
			error(new MltplPmtTpInfException("Payment type information already defined at batch level.", locator));
		}
	}

	@Callback({ "P119_TX_SVC_LVL", "_P119_TX_SVC_LVL" })
	public void setTxSvcLvl() {
		// Folds transaction codes into the single ticket serviceLevel: an empty value takes the
		// first code, and a different code clears it to null. Once null, it stays null because
		// this block is skipped. For codes SEPA, SEPA, URGP starting from empty, the value goes
		// SEPA, SEPA, null. The local named ccy holds the service level code.
		txSvcLvlSeen = true;
		if (ticket.serviceLevel != null) {
			String ccy = getString();
			if (ticket.serviceLevel.length() == 0) {
				ticket.serviceLevel = ccy;
			} else {
				if (!ccy.equals(ticket.serviceLevel)) {
					ticket.serviceLevel = null;
				}
			}
		}
	}

	/**
	 * Currency of the amount element being read. The start handler sets it and handleAmount
	 * consumes it, so the start handler must run first.
	 */
	private String ccy;

	@Callback("P119_INSTD_AMT")
	public void startInstdAmt(Attributes atts) throws SAXException {
		// getValue returns null for an absent attribute. That null passes this check and reaches
		// add in handleAmount unchanged.
		ccy = atts.getValue("Ccy");
		if (ccy != null && !"EUR".equals(ccy)) {
			error(new CcyException("Wrong currency " + ccy + " in Instructed Amount. Only EUR is allowed.", locator));
		}
	}

	@Callback("_P119_INSTD_AMT")
	public void startInstdAmtNonEUR(Attributes atts) throws SAXException {
		// The pain.001.101.09 namespace accepts any currency, so this handler has no EUR check.
		ccy = atts.getValue("Ccy");
	}

	@Callback({ "P119_INSTD_AMT", "_P119_INSTD_AMT" })
	public void handleAmount() throws SAXParseException {
		// Adds the decimal value to the current instruction under the currency captured by the
		// start handler.
		BigDecimal amount = getDecimal();
		currentTicket.add(ccy, amount);
	}

	@Override
	public Pain00100103Ticket getMessage(InputStream source) throws IOException, SAXException {
		// parse drives all callbacks, including startDocument and endDocument, before the ticket
		// is returned.
		parse(source);
		return ticket;
	}

	/**
	 * Returns the ticket of the last parse without parsing again; it is null if no parse has
	 * started.
	 */
	public Pain00100103Ticket getMessage() {
		return ticket;
	}

	/**
	 * A factory hook called once per document from startDocument; subclasses can return a subtype
	 * of the ticket.
	 */
	protected Pain00100103Ticket mkTicket() {
		return new Pain00100103Ticket();
	}

	@Override
	public void error(SAXParseException exception) throws SAXParseException {
		boolean transformMltplPmtTpInfToError = SystemProperties.isCustomerCreditMultiplePaymentTypeInformation();
		boolean isMltplPmtTpInf = (exception instanceof MltplPmtTpInfException);

		// Every other error goes to the base handler. A MltplPmtTpInfException is forwarded only
		// when the system property is false, so setting the property silences that one error.
		if (!isMltplPmtTpInf || (isMltplPmtTpInf && !transformMltplPmtTpInfToError)) {
			super.error(exception);
		}
	}
}
