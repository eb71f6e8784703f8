/*
 * Parses an ISO 20022 pain.001.001.09 customer credit transfer document with SAX into a
 * Pain00100103Ticket and its payment instructions. Each @Callback names one of the Path constants
 * below and fills a field when the parser reaches that element. The message-id callback creates
 * the ticket, and each PmtInfId callback appends a new payment instruction that later debtor and
 * amount callbacks write into, so those elements must come first. Batch totals are checked when a
 * PmtInf closes and header totals in endDocument. All errors go through error(), which can drop
 * the multiple payment type error depending on a system property.
 */
package de.garvovio.format.ticket;

import de.garvovio.bankrechner.SystemProperties;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Pain119DisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator {
	/**
	 * Used both to build every Path below and to tie the bundled XSD to this namespace when schema
	 * validation is switched on.
	 */
	public static final String P119_NAMESPACE = "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09";

	/**
	 * Each Path wraps a parent Path and a local element name; the innermost one has no parent and
	 * carries the namespace, so this names Document/CstmrCdtTrfInitn/PmtInf/CdtTrfTxInf/Purp/Cd.
	 */
	public static final Path P119_PURP = new Path(new Path(new Path(new Path(new Path(new Path(null, P119_NAMESPACE, "Document"),
			"CstmrCdtTrfInitn"), "PmtInf"), "CdtTrfTxInf"), "Purp"), "Cd");
	public static final Path P119_INITG_NM = new Path(new Path(new Path(new Path(new Path(null, P119_NAMESPACE, "Document"),
				"CstmrCdtTrfInitn"), "GrpHdr"), "InitgPty"), "Nm");
	public static final Path P119_INITG_ID = new Path(new Path(new Path(new Path(new Path(new Path(new Path(new Path(null,
				P119_NAMESPACE, "Document"), "CstmrCdtTrfInitn"), "GrpHdr"), "InitgPty"), "Id"), "OrgId"), "Othr"), "Id");

	public static final Path P119_DBTR_ACCT_CCY = new Path(new Path(new Path(new Path(new Path(null, P119_NAMESPACE, "Document"),
			"CstmrCdtTrfInitn"), "PmtInf"), "DbtrAcct"), "Ccy");

	public static final Path P119_TX_CTGY_PURP = new Path(new Path(new Path(new Path(new Path(new Path(new Path(null, P119_NAMESPACE,
			"Document"), "CstmrCdtTrfInitn"), "PmtInf"), "CdtTrfTxInf"), "PmtTpInf"), "CtgyPurp"), "Cd");

	public static final Path P119_MSG_ID = new Path(new Path(new Path(new Path(null, P119_NAMESPACE, "Document"), "CstmrCdtTrfInitn"),
			"GrpHdr"), "MsgId");
	public static final Path P119_CRE_DT_TM = new Path(new Path(new Path(new Path(null, P119_NAMESPACE, "Document"), "CstmrCdtTrfInitn"),
			"GrpHdr"), "CreDtTm");
	public static final Path P119_HDR_NB_OF_TXS = new Path(new Path(new Path(new Path(null, P119_NAMESPACE, "Document"), "CstmrCdtTrfInitn"),
			"GrpHdr"), "NbOfTxs");
	public static final Path P119_HDR_CTRL_SUM = new Path(new Path(new Path(new Path(null, P119_NAMESPACE, "Document"), "CstmrCdtTrfInitn"),
			"GrpHdr"), "CtrlSum");

	/**
	 * Common prefix for the batch-level paths that follow, so each of them adds only its own
	 * trailing elements.
	 */
	public static final Path P119_PMT_INF = new Path(new Path(new Path(null, P119_NAMESPACE, "Document"), "CstmrCdtTrfInitn"), "PmtInf");
	public static final Path P119_PMT_INF_ID = new Path(P119_PMT_INF, "PmtInfId");
	public static final Path P119_PMT_NB_OF_TXS = new Path(P119_PMT_INF, "NbOfTxs");
	public static final Path P119_PMT_CTRL_SUM = new Path(P119_PMT_INF, "CtrlSum");
	public static final Path P119_PMT_TP_INF = new Path(P119_PMT_INF, "PmtTpInf");
	public static final Path P119_PMT_SVC_LVL = new Path(new Path(P119_PMT_TP_INF, "SvcLvl"), "Cd");
	public static final Path P119_PMT_CTGY_PURP = new Path(new Path(P119_PMT_TP_INF, "CtgyPurp"), "Cd");

	/**
	 * ReqdExctnDt holds either Dt or DtTm; both paths write the same reqdExctnDt field, so
	 * whichever appears is kept.
	 */
	public static final Path P119_PMT_REQD_EXCTN_DT = new Path(new Path(P119_PMT_INF, "ReqdExctnDt"), "Dt");
	public static final Path P119_PMT_REQD_EXCTN_DT_TM = new Path(new Path(P119_PMT_INF, "ReqdExctnDt"), "DtTm");

	public static final Path P119_DBTR_NM = new Path(new Path(P119_PMT_INF, "Dbtr"), "Nm");
	public static final Path P119_DBTR_ACCT_IBAN = new Path(new Path(new Path(P119_PMT_INF, "DbtrAcct"), "Id"), "IBAN");
	public static final Path P119_DBTR_ACCT_OTHR = new Path(new Path(new Path(new Path(P119_PMT_INF, "DbtrAcct"), "Id"), "Othr"), "Id");
	public static final Path P119_DBTR_AGT_BIC = new Path(new Path(new Path(P119_PMT_INF, "DbtrAgt"), "FinInstnId"), "BICFI");
	public static final Path P119_DBTR_AGT_CLR_SYS_MMB_ID = new Path(new Path(new Path(new Path(P119_PMT_INF, "DbtrAgt"), "FinInstnId"),
			"ClrSysMmbId"), "MmbId");
	public static final Path P119_DBTR_AGT_NM = new Path(new Path(new Path(P119_PMT_INF, "DbtrAgt"), "FinInstnId"), "Nm");

	public static final Path P119_TX_PMT_TP_INF = new Path(new Path(P119_PMT_INF, "CdtTrfTxInf"), "PmtTpInf");
	public static final Path P119_TX_SVC_LVL = new Path(new Path(P119_TX_PMT_TP_INF, "SvcLvl"), "Cd");

	public static final Path P119_INSTD_AMT = new Path(new Path(new Path(P119_PMT_INF, "CdtTrfTxInf"), "Amt"), "InstdAmt");
	public static final Path P119_EQVT_AMT = new Path(new Path(new Path(new Path(P119_PMT_INF, "CdtTrfTxInf"), "Amt"), "EqvtAmt"), "Amt");

	/**
	 * When false, getNamespaceSchemaLocations adds no schema location, so the document is parsed
	 * without the pain.001.001.09 XSD.
	 */
	private boolean validateScheme;

	/**
	 * Taken from the URI of the matched MsgId path, so it reports the namespace the document
	 * actually used.
	 */
	private String namespace;

	/**
	 * Sets the validateScheme
	 * 
	 * @param validateScheme
	 *            The validateScheme to set
	 */
	public void setValidateScheme(boolean validateScheme) {
		this.validateScheme = validateScheme;
	}

	private Pain00100103Ticket p119Message;

	public boolean containsSalary() {
		return salary;
	}

	public Pain00100103Ticket getMessage() {
		return p119Message;
	}

	private Pain00100103PaymentInstruction p119Payment;
	/**
	 * Null means the current batch declared no NbOfTxs, and the per-batch count check is then
	 * skipped.
	 */
	private Integer pmtNbOfTxs;
	/**
	 * Zero doubles as "not given": endDocument skips the header count check when this is 0.
	 */
	private long hdrNbOfTxs;
	private BigDecimal hdrCtrlSum;
	private BigDecimal pmtCtrlSum;

	/**
	 * Becomes true once any purpose or category purpose code is in salariesCodes, and stays true
	 * for the rest of the document.
	 */
	protected boolean salary;
	private boolean pmtTpInfSeen = false;

	protected String ccy;
	/**
	 * Holds the Ccy attribute of the current EqvtAmt until its value is read; EUR is used when the
	 * attribute is missing.
	 */
	protected String eqvtCcy;

	/**
	 * Reset at startDocument and set only in endDocument, so it is false for a parse that stopped
	 * before the document ended.
	 */
	private boolean success = false;

	public boolean isSuccess() {
		return success;
	}

	public String getNamespace() {
		return namespace;
	}

	@Override
	protected String getNamespaceSchemaLocations() {
		StringBuilder builder = new StringBuilder();
		if (validateScheme)
			addNamespace(builder);
		return finishNamespaceSchemaLocations(builder);
	}

	protected void addNamespace(StringBuilder builder) {
		appendNamespaceSchemaLocation(builder, P119_NAMESPACE, "/de/garvovio/format/iso20022/pain.001.001.09.xsd");
	}

	@Override
	public Pain00100103Ticket getMessage(InputStream ticket) throws IOException, SAXException {
		parse(ticket);
		return p119Message;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Per-document state is reset here so one handler instance can parse several tickets in
		// turn.
		success = false;
		salary = false;
		hdrNbOfTxs = 0L;
		hdrCtrlSum = null;
	}

	@Callback("P119_MSG_ID")
	public void setP113MsgId() {
		namespace = getPath().getUri();
		// The ticket is created only here, so callbacks that write into p119Message assume MsgId
		// has already been parsed.
		p119Message = new Pain00100103Ticket();
		p119Message.messageIdentification = getString();
	}

	@Callback("P119_CRE_DT_TM")
	public void setP113CreDtTm() throws SAXParseException {
		p119Message.creationDateTime = getDateTime();
	}

	@Callback("P119_PMT_INF_ID")
	public void setP113PmtInfId() {
		p119Payment = new Pain00100103PaymentInstruction();
		p119Payment.pmtInfId = getString();
		// The new instruction is added to the ticket at once; the following batch callbacks mutate
		// it through p119Payment.
		p119Message.payments.add(p119Payment);
	}

	@Callback("P119_INITG_NM")
	public void setP113InitiatorName() {
		p119Message.initiatorName = getString();
	}

	@Callback("P119_INITG_ID")
	public void setP113InitiatorId() {
		p119Message.initiatorId = getString();
	}

	@Callback({"P119_PMT_TP_INF"})
	public void handlePmtTpInf() {
		pmtTpInfSeen = true;
	}

	@Callback({"P119_PMT_SVC_LVL", "P119_TX_SVC_LVL"})
	public void handleServiceLevel() {
		// A null service level marks conflicting values and blocks further updates, while an empty
		// one means none recorded yet. For example, SEPA then SEPA keeps SEPA, but SEPA then URGP
		// sets it to null.
		if (p119Message.serviceLevel != null) {
			String value = getString();
			if (p119Message.serviceLevel.length() == 0) {
				p119Message.serviceLevel = value;
			} else if (!value.equals(p119Message.serviceLevel))
				p119Message.serviceLevel = null;
		}
	}

	@Callback({"P119_PMT_CTGY_PURP", "P119_TX_CTGY_PURP", "P119_PURP"})
	public void handleCtgyPurp() {
		String value = getString();
		// Checks Purp, batch and transaction category purpose alike; the OR keeps the flag once
		// one code such as SALA matched.
		salary |= salariesCodes.contains(value);
	}

	@Callback("P119_DBTR_ACCT_CCY")
	public void setDbtrAcctCcy() {
		p119Payment.debitorAccountCcy = getString();
	}

	@Callback("P119_PMT_REQD_EXCTN_DT")
	public void setP113PmtReqdExtnDt() throws SAXException {
		p119Payment.reqdExctnDt = getDate();
	}

	@Callback("P119_PMT_REQD_EXCTN_DT_TM")
	public void setReqdExctnDtTm() throws SAXParseException {
		// The date-time is reduced to a YYMMDD through its millisecond value, dropping the time of
		// day.
		p119Payment.reqdExctnDt = new YYMMDD(getDateTime().getTime());
	}

	@Callback("P119_DBTR_NM")
	public void setP113PmtDbtrNm() {
		p119Payment.dbtrNm = getString();
	}

	@Callback("P119_DBTR_ACCT_IBAN")
	public void setP113PmtDbtrIban() {
		p119Payment.dbtrAcct = getString();
		// Bits of dbtrFlags record which identifiers were present: 0x01 for IBAN, 0x02 for other
		// account id and 0x10 for BIC. They are OR-ed, so they combine.
		p119Payment.dbtrFlags |= 0x01;
	}

	@Callback("P119_DBTR_ACCT_OTHR")
	public void setP113PmtDbtrAcctOthr() {
		p119Payment.dbtrAcct = getString();
		p119Payment.dbtrFlags |= 0x02;
	}

	@Callback("P119_DBTR_AGT_BIC")
	public void setP113PmtDbtrBic() {
		p119Payment.dbtrAgt = getString();
		p119Payment.dbtrFlags |= 0x10;
	}

	@Callback("P119_DBTR_AGT_CLR_SYS_MMB_ID")
	public void setP113PmtDbtrAgt() {
		// The clearing member id fills dbtrAgt only when a BIC has not already done so, and then
		// sets no flag bit.
		if (p119Payment.dbtrAgt == null)
			p119Payment.dbtrAgt = getString();
	}

	@Callback("P119_DBTR_AGT_NM")
	public void setP113PmtDbtrAgtNm() {
		p119Payment.dbtrAgtNm = getString();
	}

	@Callback("P119_INSTD_AMT")
	public void startInstdAmt(Attributes atts) throws SAXException {
		// This variant receives the element's attributes and stores the currency that setInstdAmt
		// then uses for this amount's value.
		ccy = atts.getValue("Ccy");
	}

	@Callback("P119_INSTD_AMT")
	public void setInstdAmt() throws SAXParseException {
		p119Payment.add(ccy, getDecimal());
	}

	@Callback("P119_EQVT_AMT")
	public void startEqvtAmt(Attributes atts) {
		eqvtCcy = atts.getValue("Ccy");
	}

	@Callback("P119_EQVT_AMT")
	public void setEqvtAmt() throws SAXParseException {
		// When the EqvtAmt has no Ccy attribute, its value is booked as EUR.
		if (eqvtCcy == null)
			eqvtCcy = "EUR";
		p119Payment.add(eqvtCcy, getDecimal());
	}

	@Callback("P119_PMT_NB_OF_TXS")
	public void setPmtNbOfTxs() throws SAXParseException {
		pmtNbOfTxs = getInt();
	}

	@Callback("P119_PMT_CTRL_SUM")
	public void setPmtCtrlSum() throws SAXParseException {
		pmtCtrlSum = getDecimal();
	}

	@Callback("P119_HDR_NB_OF_TXS")
	public void setHdrNbOfTxs() throws SAXParseException {
		hdrNbOfTxs = getLong();
	}

	@Callback("P119_HDR_CTRL_SUM")
	public void setHdrCtrlSum() throws SAXParseException {
		hdrCtrlSum = getDecimal();
	}

	@Callback("P119_PMT_INF")
	public void end113PmtInf2() throws SAXException {
		// The message reports the counted value, not the declared one. For example, NbOfTxs 3 with
		// two transactions gives "expected 2". compareTo ignores scale, so 10.0 and 10.00 match.
		if (pmtNbOfTxs != null && p119Payment.numberOfPayments != pmtNbOfTxs)
			error(new NbOfTxsException("Wrong number of payments (expected " + p119Payment.numberOfPayments + ")", locator));
		if (pmtCtrlSum != null && pmtCtrlSum.compareTo(p119Payment.ctrlSum) != 0)
			error(new CtrlSumException("Wrong control sum (expected " + p119Payment.ctrlSum + ")", locator));
	}

	@Callback({"P119_TX_PMT_TP_INF"})
	public void handleTxPmtTpInf() throws SAXException {
		// A transaction-level PmtTpInf after a batch-level one raises MltplPmtTpInfException,
		// which error() may suppress.
		if (pmtTpInfSeen)
			error(new MltplPmtTpInfException("Payment type information already defined at batch level.", locator));
	}

	@Override
	public void endDocument() throws SAXException {
		// Set before the header checks, so success reflects reaching the end of the document even
		// if a check below reports an error.
		success = true;
		// Compares against the sum over all batches; a header NbOfTxs of 0 or a missing one skips
		// the check.
		if (p119Message.getTotalNumberOfPayments() != hdrNbOfTxs && hdrNbOfTxs != 0) {
			error(new NbOfTxsException("Wrong number of payments (expected " + p119Message.getTotalNumberOfPayments() + ")", locator));
		}
		if (hdrCtrlSum != null && hdrCtrlSum.compareTo(p119Message.getTotalAmount()) != 0) {
			error(new CtrlSumException("Wrong control sum (expected " + p119Message.getTotalAmount() + ")", locator));
		}
	}

	/**
	 * Purpose codes that mark a transfer as salary-like for containsSalary: BONU, PENS and SALA.
	 */
	protected static final HashSet<String> salariesCodes;

	static {
		salariesCodes = new HashSet<String>(3);
		salariesCodes.add("BONU");
		salariesCodes.add("PENS");
		salariesCodes.add("SALA");
	}

	protected CCTTicket mkTicket() {
		return new CCTTicket();
	}

	@Override
	public void error(SAXParseException exception) throws SAXParseException {
		boolean customerCreditMultiplePaymentTypeInformation = SystemProperties
				.isCustomerCreditMultiplePaymentTypeInformation();
		boolean isMltplPmtTpInf = exception instanceof MltplPmtTpInfException;
		// The condition reduces to passing the error on unless it is a
		// multiple-payment-type-information error and the system property allows such documents.
		// In that one case the error is dropped silently.
		if (!isMltplPmtTpInf || isMltplPmtTpInf && !customerCreditMultiplePaymentTypeInformation)
			super.error(exception);
	}

}
