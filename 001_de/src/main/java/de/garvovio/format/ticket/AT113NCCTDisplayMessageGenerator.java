/*
 * Parses a pain.001.001.03 customer credit transfer initiation into a Pain00100103Ticket and
 * checks it along the way, in either the ISO namespace or the Austrian STUZZA 003 namespace. Two
 * static blocks build matching Path trees for the two namespaces. Each @Callback method names the
 * fields it handles, so one method serves both variants. getMessage(InputStream) runs the parse:
 * startDocument resets per-run flags, the group header MsgId creates the ticket, and each PmtInfId
 * opens a payment instruction that later callbacks fill. The PmtInf and document-end callbacks
 * compare declared counts and control sums with the accumulated ones. All state lives in instance
 * fields, so an instance handles one parse at a time.
 */
package de.garvovio.format.ticket;

import de.garvovio.bankrechner.SystemProperties;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AT113NCCTDisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator {
	public static final Path P113_PURP;
	public static final Path P113_INITG_NM;
	public static final Path P113_INITG_ID;
	public static final Path P113_DBTR_ACCT_CCY;
	public static final Path P113_TX_PMT_TP_INF;
	public static final Path P113_TX_SVC_LVL;
	public static final Path P113_TX_CTGY_PURP;
	public static final Path P113_MSG_ID;
	public static final Path P113_CRE_DT_TM;
	public static final Path P113_HDR_NB_OF_TXS;
	public static final Path P113_HDR_CTRL_SUM;
	public static final Path P113_PMT_INF;
	public static final Path P113_PMT_INF_ID;
	public static final Path P113_PMT_NB_OF_TXS;
	public static final Path P113_PMT_CTRL_SUM;
	public static final Path P113_PMT_REQD_EXCTN_DT;
	public static final Path P113_PMT_TP_INF;
	public static final Path P113_PMT_SVC_LVL;
	public static final Path P113_PMT_CTGY_PURP;
	public static final Path P113_DBTR_NM;
	public static final Path P113_DBTR_ACCT_IBAN;
	public static final Path P113_DBTR_ACCT_OTHR;
	public static final Path P113_DBTR_AGT_BIC;
	public static final Path P113_DBTR_AGT_CLR_SYS_MMB_ID;
	public static final Path P113_DBTR_AGT_NM;
	public static final Path P113_INSTD_AMT;
	public static final Path P113_EQVT_AMT;

	/**
	 * The same element paths under the STUZZA 003 namespace. This tree has no entries for the
	 * debtor account Othr id, the agent clearing member id or the agent name, so those three
	 * callbacks fire only for ISO documents.
	 */
	public static final Path P113_AT3_PURP;
	public static final Path P113_AT3_INITG_NM;
	public static final Path P113_AT3_INITG_ID;
	public static final Path P113_AT3_DBTR_ACCT_CCY;
	public static final Path P113_AT3_TX_PMT_TP_INF;
	public static final Path P113_AT3_TX_SVC_LVL;
	public static final Path P113_AT3_TX_CTGY_PURP;
	public static final Path P113_AT3_MSG_ID;
	public static final Path P113_AT3_CRE_DT_TM;
	public static final Path P113_AT3_HDR_NB_OF_TXS;
	public static final Path P113_AT3_HDR_CTRL_SUM;
	public static final Path P113_AT3_PMT_INF;
	public static final Path P113_AT3_PMT_INF_ID;
	public static final Path P113_AT3_PMT_NB_OF_TXS;
	public static final Path P113_AT3_PMT_CTRL_SUM;
	public static final Path P113_AT3_PMT_REQD_EXCTN_DT;
	public static final Path P113_AT3_PMT_TP_INF;
	public static final Path P113_AT3_PMT_SVC_LVL;
	public static final Path P113_AT3_PMT_CTGY_PURP;
	public static final Path P113_AT3_DBTR_NM;
	public static final Path P113_AT3_DBTR_ACCT_IBAN;
	public static final Path P113_AT3_DBTR_AGT_BIC;
	public static final Path P113_AT3_INSTD_AMT;
	public static final Path P113_AT3_EQVT_AMT;

	// Paths of the ISO 20022 pain.001.001.03 namespace
	static {
		// The root carries the namespace URI and a null parent, and every other path chains up to
		// it; setP113MsgId stores getPath().getUri() as the document's namespace.
		Path document = new Path(null,
				"urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", "Document");
		Path cstmrCdtTrfInitn = new Path(document, "CstmrCdtTrfInitn");
		Path grpHdr = new Path(cstmrCdtTrfInitn, "GrpHdr");
		P113_MSG_ID = new Path(grpHdr, "MsgId");
		P113_CRE_DT_TM = new Path(grpHdr, "CreDtTm");
		P113_HDR_NB_OF_TXS = new Path(grpHdr, "NbOfTxs");
		P113_HDR_CTRL_SUM = new Path(grpHdr, "CtrlSum");
		Path initgPty = new Path(grpHdr, "InitgPty");
		P113_INITG_NM = new Path(initgPty, "Nm");
		Path initgPtyId = new Path(initgPty, "Id");
		Path orgId = new Path(initgPtyId, "OrgId");
		Path orgIdOthr = new Path(orgId, "Othr");
		P113_INITG_ID = new Path(orgIdOthr, "Id");
		// PmtInf itself is kept as a constant because its callback runs the per-payment count and
		// control sum checks.
		P113_PMT_INF = new Path(cstmrCdtTrfInitn, "PmtInf");
		P113_PMT_INF_ID = new Path(P113_PMT_INF, "PmtInfId");
		P113_PMT_NB_OF_TXS = new Path(P113_PMT_INF, "NbOfTxs");
		P113_PMT_CTRL_SUM = new Path(P113_PMT_INF, "CtrlSum");
		P113_PMT_TP_INF = new Path(P113_PMT_INF, "PmtTpInf");
		Path pmtSvcLvl = new Path(P113_PMT_TP_INF, "SvcLvl");
		P113_PMT_SVC_LVL = new Path(pmtSvcLvl, "Cd");
		Path pmtCtgyPurp = new Path(P113_PMT_TP_INF, "CtgyPurp");
		P113_PMT_CTGY_PURP = new Path(pmtCtgyPurp, "Cd");
		P113_PMT_REQD_EXCTN_DT = new Path(P113_PMT_INF, "ReqdExctnDt");
		Path dbtr = new Path(P113_PMT_INF, "Dbtr");
		P113_DBTR_NM = new Path(dbtr, "Nm");
		Path dbtrAcct = new Path(P113_PMT_INF, "DbtrAcct");
		Path dbtrAcctId = new Path(dbtrAcct, "Id");
		P113_DBTR_ACCT_IBAN = new Path(dbtrAcctId, "IBAN");
		Path dbtrAcctOthr = new Path(dbtrAcctId, "Othr");
		P113_DBTR_ACCT_OTHR = new Path(dbtrAcctOthr, "Id");
		P113_DBTR_ACCT_CCY = new Path(dbtrAcct, "Ccy");
		Path dbtrAgt = new Path(P113_PMT_INF, "DbtrAgt");
		Path finInstnId = new Path(dbtrAgt, "FinInstnId");
		// BIC and ClrSysMmbId both sit under FinInstnId; setP113PmtDbtrAgt decides which of them
		// ends up in dbtrAgt.
		P113_DBTR_AGT_BIC = new Path(finInstnId, "BIC");
		Path clrSysMmbId = new Path(finInstnId, "ClrSysMmbId");
		P113_DBTR_AGT_CLR_SYS_MMB_ID = new Path(clrSysMmbId, "MmbId");
		P113_DBTR_AGT_NM = new Path(finInstnId, "Nm");
		Path cdtTrfTxInf = new Path(P113_PMT_INF, "CdtTrfTxInf");
		P113_TX_PMT_TP_INF = new Path(cdtTrfTxInf, "PmtTpInf");
		Path txSvcLvl = new Path(P113_TX_PMT_TP_INF, "SvcLvl");
		P113_TX_SVC_LVL = new Path(txSvcLvl, "Cd");
		Path txCtgyPurp = new Path(P113_TX_PMT_TP_INF, "CtgyPurp");
		P113_TX_CTGY_PURP = new Path(txCtgyPurp, "Cd");
		Path amt = new Path(cdtTrfTxInf, "Amt");
		P113_INSTD_AMT = new Path(amt, "InstdAmt");
		Path eqvtAmt = new Path(amt, "EqvtAmt");
		P113_EQVT_AMT = new Path(eqvtAmt, "Amt");
		Path purp = new Path(cdtTrfTxInf, "Purp");
		P113_PURP = new Path(purp, "Cd");
	}

	// Paths of the Austrian STUZZA 003 namespace
	static {
		Path document = new Path(null,
				"ISO:pain.001.001.03:APC:STUZZA:payments:003:N", "Document");
		Path cstmrCdtTrfInitn = new Path(document, "CstmrCdtTrfInitn");
		Path grpHdr = new Path(cstmrCdtTrfInitn, "GrpHdr");
		P113_AT3_MSG_ID = new Path(grpHdr, "MsgId");
		P113_AT3_CRE_DT_TM = new Path(grpHdr, "CreDtTm");
		P113_AT3_HDR_NB_OF_TXS = new Path(grpHdr, "NbOfTxs");
		P113_AT3_HDR_CTRL_SUM = new Path(grpHdr, "CtrlSum");
		Path initgPty = new Path(grpHdr, "InitgPty");
		P113_AT3_INITG_NM = new Path(initgPty, "Nm");
		Path initgPtyId = new Path(initgPty, "Id");
		Path orgId = new Path(initgPtyId, "OrgId");
		Path orgIdOthr = new Path(orgId, "Othr");
		P113_AT3_INITG_ID = new Path(orgIdOthr, "Id");
		P113_AT3_PMT_INF = new Path(cstmrCdtTrfInitn, "PmtInf");
		P113_AT3_PMT_INF_ID = new Path(P113_AT3_PMT_INF, "PmtInfId");
		P113_AT3_PMT_NB_OF_TXS = new Path(P113_AT3_PMT_INF, "NbOfTxs");
		P113_AT3_PMT_CTRL_SUM = new Path(P113_AT3_PMT_INF, "CtrlSum");
		P113_AT3_PMT_TP_INF = new Path(P113_AT3_PMT_INF, "PmtTpInf");
		Path pmtSvcLvl = new Path(P113_AT3_PMT_TP_INF, "SvcLvl");
		P113_AT3_PMT_SVC_LVL = new Path(pmtSvcLvl, "Cd");
		Path pmtCtgyPurp = new Path(P113_AT3_PMT_TP_INF, "CtgyPurp");
		P113_AT3_PMT_CTGY_PURP = new Path(pmtCtgyPurp, "Cd");
		P113_AT3_PMT_REQD_EXCTN_DT = new Path(P113_AT3_PMT_INF, "ReqdExctnDt");
		Path dbtr = new Path(P113_AT3_PMT_INF, "Dbtr");
		P113_AT3_DBTR_NM = new Path(dbtr, "Nm");
		Path dbtrAcct = new Path(P113_AT3_PMT_INF, "DbtrAcct");
		Path dbtrAcctId = new Path(dbtrAcct, "Id");
		P113_AT3_DBTR_ACCT_IBAN = new Path(dbtrAcctId, "IBAN");
		P113_AT3_DBTR_ACCT_CCY = new Path(dbtrAcct, "Ccy");
		Path dbtrAgt = new Path(P113_AT3_PMT_INF, "DbtrAgt");
		Path finInstnId = new Path(dbtrAgt, "FinInstnId");
		P113_AT3_DBTR_AGT_BIC = new Path(finInstnId, "BIC");
		Path cdtTrfTxInf = new Path(P113_AT3_PMT_INF, "CdtTrfTxInf");
		P113_AT3_TX_PMT_TP_INF = new Path(cdtTrfTxInf, "PmtTpInf");
		Path txSvcLvl = new Path(P113_AT3_TX_PMT_TP_INF, "SvcLvl");
		P113_AT3_TX_SVC_LVL = new Path(txSvcLvl, "Cd");
		Path txCtgyPurp = new Path(P113_AT3_TX_PMT_TP_INF, "CtgyPurp");
		P113_AT3_TX_CTGY_PURP = new Path(txCtgyPurp, "Cd");
		Path amt = new Path(cdtTrfTxInf, "Amt");
		P113_AT3_INSTD_AMT = new Path(amt, "InstdAmt");
		Path eqvtAmt = new Path(amt, "EqvtAmt");
		P113_AT3_EQVT_AMT = new Path(eqvtAmt, "Amt");
		Path purp = new Path(cdtTrfTxInf, "Purp");
		P113_AT3_PURP = new Path(purp, "Cd");
	}

	/**
	 * The ticket being built. It is null until MsgId is handled, and the callbacks dereference it
	 * without checks, so they rely on the group header coming first in the document.
	 */
	private Pain00100103Ticket p113Message;
	/**
	 * The current payment instruction, replaced at each PmtInfId; debtor and amount callbacks
	 * write into whichever instruction is current.
	 */
	private Pain00100103PaymentInstruction p113Payment;
	private String namespace;
	/**
	 * Declared NbOfTxs of the current PmtInf; it is boxed so that null can mean the element was
	 * absent, which skips the check.
	 */
	private Integer pmtNbOfTxs;
	/**
	 * Header NbOfTxs as a primitive, so 0 doubles as not given and disables the header count
	 * check.
	 */
	private long hdrNbOfTxs;
	private BigDecimal hdrCtrlSum;
	private BigDecimal pmtCtrlSum;
	/**
	 * When true, getNamespaceSchemaLocations registers the bundled schemas for both namespaces.
	 */
	private boolean at113n = false;

	public void setAt113n(boolean at113n) {
		this.at113n = at113n;
	}

	/**
	 * Writes the same flag as setAt113n, so both setters switch schema registration on and off
	 * together.
	 */
	public void setValidateScheme(boolean validateScheme) {
		this.at113n = validateScheme;
	}

	public AT113NCCTDisplayMessageGenerator() {
		super();
	}

	public String getNamespace() {
		return namespace;
	}

	/**
	 * Maps each namespace URI to a bundled XSD resource path; without the flag nothing is appended
	 * and the empty builder goes straight to finishNamespaceSchemaLocations.
	 */
	@Override
	protected String getNamespaceSchemaLocations() {
		StringBuilder sb = new StringBuilder();

		if(at113n) {
			appendNamespaceSchemaLocation(sb,
					"urn:iso:std:iso:20022:tech:xsd:pain.001.001.03",
					"/de/garvovio/format/stuzza/pain00100103at04/" +
					"ISO.pain.001.001.03.austrian.004.N.Korrigendum.xsd");
			appendNamespaceSchemaLocation(sb,
					"ISO:pain.001.001.03:APC:STUZZA:payments:003:N",
					"/de/garvovio/format/stuzza/pain00100103at03/" +
					"ISO.pain.001.001.03.austrian.003.N.xsd");
		}

		return finishNamespaceSchemaLocations(sb);
	}

	/**
	 * Runs the SAX parse over the stream, which fires the callbacks below, then returns the ticket
	 * they assembled.
	 */
	@Override
	public Pain00100103Ticket getMessage(InputStream is) throws IOException, SAXException {
		parse(is);
		return p113Message;
	}

	/**
	 * Clears the per-document flags and header totals before any callback fires; pmtNbOfTxs and
	 * pmtCtrlSum are reset per PmtInfId instead.
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		success = false;
		salary = false;
		hdrNbOfTxs = 0;
		hdrCtrlSum = null;
		pmtTpInfSeen = false;
	}

	/**
	 * Records the namespace URI of the matched path, which tells callers which variant was parsed,
	 * and starts a fresh ticket.
	 */
	@Callback({ "P113_MSG_ID", "P113_AT3_MSG_ID" })
	public void setP113MsgId() {
		namespace = getPath().getUri();
		p113Message = new Pain00100103Ticket();
		p113Message.messageIdentification = getString();
	}

	@Callback({ "P113_CRE_DT_TM", "P113_AT3_CRE_DT_TM" })
	public void setP113CreDtTm() throws SAXParseException {
		p113Message.creationDateTime = getDateTime();
	}

	/**
	 * Creates the payment instruction and attaches it to the ticket before its child elements
	 * arrive, so the following callbacks fill it in place.
	 */
	@Callback({ "P113_PMT_INF_ID", "P113_AT3_PMT_INF_ID" })
	public void setP113PmtInfId() {
		p113Payment = new Pain00100103PaymentInstruction();
		p113Payment.pmtInfId = getString();
		p113Message.payments.add(p113Payment);
		// control values apply to the current payment information only
		pmtNbOfTxs = null;
		pmtCtrlSum = null;
	}

	@Callback({ "P113_INITG_NM", "P113_AT3_INITG_NM" })
	public void setP113InitiatorName() {
		p113Message.initiatorName = getString();
	}

	@Callback({ "P113_INITG_ID", "P113_AT3_INITG_ID" })
	public void setP113InitiatorId() {
		p113Message.initiatorId = getString();
	}

	/**
	 * Set when a PmtInf-level PmtTpInf appears. It is cleared only in startDocument, so it stays
	 * set for every later PmtInf of the same document.
	 */
	private boolean pmtTpInfSeen;

	@Callback({ "P113_PMT_TP_INF", "P113_AT3_PMT_TP_INF" })
	public void handlePmtTpInf() {
		pmtTpInfSeen = true;
	}

	/**
	 * A transaction-level PmtTpInf seen after a payment-level one is reported as
	 * MltplPmtTpInfException through error, which drops it when the system property allows it.
	 */
	@Callback({ "P113_TX_PMT_TP_INF", "P113_AT3_TX_PMT_TP_INF" })
	public void handleTxPmtTpInf() throws SAXException {
		if(pmtTpInfSeen) {
			error(new MltplPmtTpInfException(
					"Payment type information already defined at payment information", locator));
		}
	}

	/**
	 * Keeps a single service level for the whole ticket. An empty value means none seen yet and
	 * takes the first code; an equal code leaves it unchanged; a differing code sets null, and
	 * null then stays null. Example: SEPA then SEPA keeps SEPA, while SEPA then URGP ends as null.
	 */
	@Callback({ "P113_PMT_SVC_LVL", "P113_TX_SVC_LVL", "P113_AT3_PMT_SVC_LVL", "P113_AT3_TX_SVC_LVL" })
	public void handleServiceLevel() {
		if(p113Message.serviceLevel != null) {
			String serviceLevel = getString();
			if(p113Message.serviceLevel.length() == 0) {
				p113Message.serviceLevel = serviceLevel;
			} else if(!serviceLevel.equals(p113Message.serviceLevel)) {
				p113Message.serviceLevel = null;
			}
		}
	}

	/**
	 * Codes that mark the document as containing salary-type payments.
	 */
	protected static final HashSet<String> salariesCodes = new HashSet<>(3);
	static {
		salariesCodes.add("BONU");
		salariesCodes.add("PENS");
		salariesCodes.add("SALA");
	}

	protected boolean salary;

	/**
	 * Covers category purpose codes at payment and transaction level as well as Purp codes, and
	 * OR-accumulates them, so one matching code anywhere makes containsSalary true. Example: SUPP
	 * then SALA gives true, and a later SUPP keeps it true.
	 */
	@Callback({ "P113_PMT_CTGY_PURP", "P113_TX_CTGY_PURP", "P113_PURP", "P113_AT3_PMT_CTGY_PURP", "P113_AT3_TX_CTGY_PURP", "P113_AT3_PURP" })
	public void handleCtgyPurp() {
		String ctgyPurp = getString();
		salary |= salariesCodes.contains(ctgyPurp);
	}

	@Callback({ "P113_DBTR_ACCT_CCY", "P113_AT3_DBTR_ACCT_CCY" })
	public void setDbtrAcctCcy() {
		p113Payment.debitorAccountCcy = getString();
	}

	@Callback({ "P113_PMT_REQD_EXCTN_DT", "P113_AT3_PMT_REQD_EXCTN_DT" })
	public void setP113PmtReqdExtnDt() throws SAXException {
		p113Payment.reqdExctnDt = getDate();
	}

	@Callback({ "P113_DBTR_NM", "P113_AT3_DBTR_NM" })
	public void setP113PmtDbtrNm() {
		p113Payment.dbtrNm = getString();
	}

	/**
	 * Stores the IBAN as the debtor account and sets bit 0x0001 in dbtrFlags. The Othr id sets
	 * 0x0002 and the agent BIC sets 0x0010, so the flags record which identifier forms the
	 * instruction used.
	 */
	@Callback({ "P113_DBTR_ACCT_IBAN", "P113_AT3_DBTR_ACCT_IBAN" })
	public void setP113PmtDbtrIban() {
		p113Payment.dbtrAcct = getString();
		p113Payment.dbtrFlags |= 0x0001;
	}

	/**
	 * Shares dbtrAcct with the IBAN callback, so whichever element is handled later wins, while
	 * both flag bits remain set.
	 */
	@Callback("P113_DBTR_ACCT_OTHR")
	public void setP113PmtDbtrAcctOthr() {
		p113Payment.dbtrAcct = getString();
		p113Payment.dbtrFlags |= 0x0002;
	}

	@Callback({ "P113_DBTR_AGT_BIC", "P113_AT3_DBTR_AGT_BIC" })
	public void setP113PmtDbtrBic() {
		p113Payment.dbtrAgt = getString();
		p113Payment.dbtrFlags |= 0x0010;
	}

	/**
	 * The clearing member id fills dbtrAgt only when no BIC was stored for this instruction, and
	 * the BIC callback overwrites unconditionally, so a BIC takes precedence in either order.
	 */
	@Callback("P113_DBTR_AGT_CLR_SYS_MMB_ID")
	public void setP113PmtDbtrAgt() {
		if(p113Payment.dbtrAgt == null) p113Payment.dbtrAgt = getString();
	}

	@Callback("P113_DBTR_AGT_NM")
	public void setP113PmtDbtrAgtNm() {
		p113Payment.dbtrAgtNm = getString();
	}

	/**
	 * Currency of the amount element being handled, taken from its Ccy attribute.
	 */
	private String ccy;

	/**
	 * Takes the element's attributes and covers the same four paths as setP113InstdAmt, supplying
	 * the currency that method uses; a missing Ccy attribute yields null here.
	 */
	@Callback({ "P113_INSTD_AMT", "P113_AT3_INSTD_AMT", "P113_EQVT_AMT", "P113_AT3_EQVT_AMT" })
	public void startInstdAmt(Attributes atts) throws SAXParseException {
		ccy = atts.getValue("Ccy");
	}

	/**
	 * Falls back to EUR when the element had no Ccy attribute. Both InstdAmt and the Amt inside
	 * EqvtAmt are added to the current instruction under their currency.
	 */
	@Callback({ "P113_INSTD_AMT", "P113_EQVT_AMT", "P113_AT3_INSTD_AMT", "P113_AT3_EQVT_AMT" })
	public void setP113InstdAmt() throws SAXParseException {
		if(ccy == null) ccy = "EUR";
		p113Payment.add(ccy, getDecimal());
	}

	@Callback({ "P113_PMT_NB_OF_TXS", "P113_AT3_PMT_NB_OF_TXS" })
	public void setPmtNbOfTxs() throws SAXParseException {
		pmtNbOfTxs = getInt();
	}

	@Callback({ "P113_PMT_CTRL_SUM", "P113_AT3_PMT_CTRL_SUM" })
	public void setPmtCtrlSum() throws SAXParseException {
		pmtCtrlSum = getDecimal();
	}

	@Callback({ "P113_HDR_NB_OF_TXS", "P113_AT3_HDR_NB_OF_TXS" })
	public void setHdrNbOfTxs() throws SAXParseException {
		hdrNbOfTxs = getLong();
	}

	@Callback({ "P113_HDR_CTRL_SUM", "P113_AT3_HDR_CTRL_SUM" })
	public void setHdrCtrlSum() throws SAXParseException {
		hdrCtrlSum = getDecimal();
	}

	public boolean containsSalary() {
		return salary;
	}

	public Pain00100103Ticket getMessage() {
		return p113Message;
	}

	/**
	 * Set at document end, before the header checks run.
	 */
	private boolean success = false;

	public boolean isSuccess() {
		return success;
	}

	/**
	 * Compares the current PmtInf's declared NbOfTxs and CtrlSum with the instruction's
	 * numberOfPayments and ctrlSum; a value that was not declared skips its check. compareTo
	 * ignores scale, so a declared 100.0 matches a computed 100.00. Each message reports the
	 * computed value as the expected one.
	 */
	@Callback({ "P113_PMT_INF", "P113_AT3_PMT_INF" })
	public void end113PmtInf2() throws SAXException {
		if(pmtNbOfTxs != null && p113Payment.numberOfPayments != pmtNbOfTxs) {
			error(new NbOfTxsException("Wrong number of payments (expected "+p113Payment.numberOfPayments+")", locator));
		}
		if(pmtCtrlSum != null && pmtCtrlSum.compareTo(p113Payment.ctrlSum) != 0) {
			error(new CtrlSumException("Wrong control sum (expected "+p113Payment.ctrlSum+")", locator));
		}
	}

	/**
	 * Checks the header NbOfTxs against the ticket's total number of payments unless it is 0, and
	 * the header CtrlSum against the total amount unless it is absent. Example: header NbOfTxs 3
	 * with two payments counted raises NbOfTxsException reporting 2.
	 */
	@Override
	public void endDocument() throws SAXException {
		success = true;
		if(p113Message.getTotalNumberOfPayments() != hdrNbOfTxs && hdrNbOfTxs != 0) {
			error(new NbOfTxsException("Wrong number of payments (expected "+p113Message.getTotalNumberOfPayments()+")", locator));
		}
		if(hdrCtrlSum != null && hdrCtrlSum.compareTo(p113Message.getTotalAmount()) != 0) {
			error(new CtrlSumException("Wrong control sum (expected "+p113Message.getTotalAmount()+")", locator));
		}
	}

	// multiple payment type information is tolerated when enabled in the system properties
	@Override
	public void error(SAXParseException e) throws SAXParseException {
		boolean customerCreditMultiplePaymentTypeInformation = SystemProperties.isCustomerCreditMultiplePaymentTypeInformation();
		boolean isMultiplePaymentTypeException = (e instanceof MltplPmtTpInfException);

		// Forwards every error except MltplPmtTpInfException, which is dropped while the property
		// is enabled; the condition reduces to "not a multiple-type error, or property off".
		if(!isMultiplePaymentTypeException || (isMultiplePaymentTypeException && !customerCreditMultiplePaymentTypeInformation)) {
			super.error(e);
		}
	}
}
