/*
 * Parses an Austrian-variant pain.001.001.03 credit transfer XML document with SAX and builds a
 * Pain00100103Ticket holding one Pain00100103PaymentInstruction per PmtInf block. The static Path
 * constants describe element positions below the namespaced Document root, and each @Callback
 * method is bound to one of them by name: a variant taking Attributes reads the element's
 * attributes, and a no-argument variant reads its text. MsgId creates the message and PmtInfId
 * creates the current payment, so later header and payment callbacks assume both already exist.
 * Per-block and header counts and sums are collected along the way and checked against the built
 * message when each PmtInf block ends and when the document ends.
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

/*
 * Liest eine STUZZA pain.001.001.03 XML-Datei ein und erstellt daraus eine
 * Pain00100103Ticket-Nachricht.
 */

public class AT113CCTDisplayMessageGenerator extends SmartDefaultHandler
		implements DisplayMessageGenerator {

	public static final Path P113_AT3_PURP;
	public static final Path P113_AT3_INITG_NM;
	public static final Path P113_AT3_INITG_ID;
	public static final Path P113_AT3_DBTR_ACCT_CCY;
	public static final Path P113_AT3_TX_PMT_TP_INF;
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
	public static final Path P113_AT3_DBTR_ACCT_OTHR;
	public static final Path P113_AT3_DBTR_AGT_BIC;
	public static final Path P113_AT3_DBTR_AGT_CLR_SYS_MMB_ID;
	public static final Path P113_AT3_DBTR_AGT_NM;
	public static final Path P113_AT3_INSTD_AMT;
	public static final Path P113_AT3_EQVT_AMT;

	/**
	 * Purpose and category codes whose presence anywhere in a document marks it as containing
	 * salary payments.
	 */
	protected static final HashSet<String> salariesCodes;

	static {
		// The root path carries the namespace, so only elements in this exact namespace match the
		// paths derived from it.
		Path d = new Path(null,
				"ISO:pain.001.001.03:APC:STUZZA:payments:003", "Document");
		Path p113_ints = new Path(d, "CstmrCdtTrfInitn");
		{
			Path p113_at3_grphdr = new Path(p113_ints, "GrpHdr");
			P113_AT3_MSG_ID = new Path(p113_at3_grphdr, "MsgId");
			P113_AT3_CRE_DT_TM = new Path(p113_at3_grphdr, "CreDtTm");
			P113_AT3_HDR_NB_OF_TXS = new Path(p113_at3_grphdr, "NbOfTxs");
			P113_AT3_HDR_CTRL_SUM = new Path(p113_at3_grphdr, "CtrlSum");
			// ignored grphdr/ForwrdngAgt
			{
				Path p113_initgty = new Path(p113_at3_grphdr, "InitgPty");
				// input p113/initgpty
				P113_AT3_INITG_NM = new Path(p113_initgty, "Nm");
				// ignored initgpty/PstlAdr
				{
					Path p113_id = new Path(p113_initgty, "Id");
					// input p113/id
					// ignored orgId/BICOrBEI
					{
						Path p113_at3_orgId = new Path(p113_id, "OrgId");
						// input p113/orgid
						{
							Path p113_othr = new Path(p113_at3_orgId, "Othr");
							// input p113/othr
							P113_AT3_INITG_ID = new Path(p113_othr, "Id");
							// ignored schmeNm
							// ignored issr
						}
					}
				}
			}
		}
		P113_AT3_PMT_INF = new Path(p113_ints, "PmtInf");
		{
			P113_AT3_PMT_INF_ID = new Path(P113_AT3_PMT_INF, "PmtInfId");
			// ignored pmtMtd
			P113_AT3_PMT_NB_OF_TXS = new Path(P113_AT3_PMT_INF, "NbOfTxs");
			P113_AT3_PMT_CTRL_SUM = new Path(P113_AT3_PMT_INF, "CtrlSum");
			P113_AT3_PMT_TP_INF = new Path(P113_AT3_PMT_INF, "PmtTpInf");
			{
				// The same local variable is reused for SvcLvl and then CtgyPurp, so each constant
				// must be taken before the variable is reassigned.
				Path lbsPt = new Path(P113_AT3_PMT_TP_INF, "SvcLvl");
				// input pmtTpInf/SvcLvl
				P113_AT3_PMT_SVC_LVL = new Path(lbsPt, "Cd");
				lbsPt = new Path(P113_AT3_PMT_TP_INF, "CtgyPurp");
				P113_AT3_PMT_CTGY_PURP = new Path(lbsPt, "Cd");
			}
			P113_AT3_PMT_REQD_EXCTN_DT = new Path(P113_AT3_PMT_INF,
					"ReqdExctnDt");
			Path pmtInfDbtrPath = new Path(P113_AT3_PMT_INF, "Dbtr");
			P113_AT3_DBTR_NM = new Path(pmtInfDbtrPath, "Nm");
			Path pmtInfDbtrAcctPath = new Path(P113_AT3_PMT_INF,
					"DbtrAcct");
			// input p113/dbtracct
			{
				Path pmtInfDbtrAcctIdPath = new Path(pmtInfDbtrAcctPath, "Id");
				// input p113/dbtracct/id
				P113_AT3_DBTR_ACCT_IBAN = new Path(pmtInfDbtrAcctIdPath,
						"IBAN");
				Path pmtInfDbtrAcctIdOthrPath = new Path(pmtInfDbtrAcctIdPath,
						"Othr");
				P113_AT3_DBTR_ACCT_OTHR = new Path(pmtInfDbtrAcctIdOthrPath,
						"Id");
			}
			{
				// Ccy is a sibling of Id under DbtrAcct, not a child of Id.
				Path x = new Path(pmtInfDbtrAcctPath, "Ccy");
				// input p113/dbtracct/ccy
				P113_AT3_DBTR_ACCT_CCY = x;
			}
			{
				Path x = new Path(P113_AT3_PMT_INF, "DbtrAgt");
				// input dbtragt
				Path dbtrAgtFinInstnId = new Path(x, "FinInstnId");
				x = new Path(dbtrAgtFinInstnId, "BIC");
				// input p113/dbtragt/finInstnId/BIC
				P113_AT3_DBTR_AGT_BIC = x;
				// The clearing member id path is Dbtr Agt/FinInstnId/ClrSysMmbId/MmbId, built in
				// two steps on the reused variable.
				x = new Path(dbtrAgtFinInstnId, "ClrSysMmbId");
				// input p113/dbtragt/finInstnId/clrsysmmbid
				x = new Path(x, "MmbId");
				// input p113/dbtragt/finInstnId/clrsysmmbid/mmbid
				P113_AT3_DBTR_AGT_CLR_SYS_MMB_ID = x;
				P113_AT3_DBTR_AGT_NM = new Path(dbtrAgtFinInstnId, "Nm");
				// ignored dbtrAgtPstlAdr
			}
			// ignored chrgBr
			// ignored ChrgsAcct
			// ignored ChrgsAcctAgt
			// ignored FrstAgt
			{
				Path cdtTrfTxInf = new Path(P113_AT3_PMT_INF, "CdtTrfTxInf");
				// input p113/payment
				P113_AT3_TX_PMT_TP_INF = new Path(cdtTrfTxInf, "PmtTpInf");
				// input p113/pmttpinf
				Path lbsPt2 = new Path(P113_AT3_TX_PMT_TP_INF, "CtgyPurp");
				P113_AT3_TX_CTGY_PURP = new Path(lbsPt2, "Cd");
				// ignored intrstRate
				Path lbsPt = new Path(cdtTrfTxInf, "Amt");
				P113_AT3_INSTD_AMT = new Path(lbsPt, "InstdAmt");
				// EqvtAmt is nested inside Amt, so the equivalent amount path is
				// CdtTrfTxInf/Amt/EqvtAmt/Amt.
				lbsPt = new Path(lbsPt, "EqvtAmt");
				P113_AT3_EQVT_AMT = new Path(lbsPt, "Amt");
				lbsPt = new Path(cdtTrfTxInf, "Purp");
				P113_AT3_PURP = new Path(lbsPt, "Cd");
			}
		}
		// Sized for the three codes added below.
		salariesCodes = new HashSet<String>(3);
		salariesCodes.add("BONU");
		salariesCodes.add("PENS");
		salariesCodes.add("SALA");
	}

	/**
	 * Reset in startDocument and set to true only in endDocument.
	 */
	private boolean success = false;

	/**
	 * When false, getNamespaceSchemaLocations adds no schema location, so validation against the
	 * bundled XSD depends on this flag.
	 */
	private boolean validateScheme;

	public void setValidateScheme(boolean validateScheme) {
		this.validateScheme = validateScheme;
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * True once any PmtInf category purpose, transaction category purpose or transaction purpose
	 * code is in salariesCodes.
	 */
	public boolean containsSalary() {
		return this.salary;
	}

	private boolean bundesbank;

	public void setBundesbank(boolean bundesbank) {
		this.bundesbank = bundesbank;
	}

	/**
	 * Set when a PmtInf block declares PmtTpInf and cleared at each new block, so a
	 * transaction-level PmtTpInf can be reported as a conflict.
	 */
	private boolean pmtTpInfSeen = false;
	private boolean pmtSvcLvlSeen = false;

	private Pain00100103Ticket p113Message;
	private Pain00100103PaymentInstruction p113Payment;
	private String namespace;

	public String getNamespace() {
		return this.namespace;
	}

	@Override
	protected String getNamespaceSchemaLocations() {
		// With validation off, the builder stays empty and only finishNamespaceSchemaLocations
		// shapes the result.
		StringBuilder sb = new StringBuilder();
		if (validateScheme) {
			addNamespace(sb);

		}
		return finishNamespaceSchemaLocations(sb);
	}

	protected static void addNamespace(StringBuilder sb) {
		appendNamespaceSchemaLocation(sb,
				"ISO:pain.001.001.03:APC:STUZZA:payments:003",
				"/de/garvovio/format/stuzza/pain00100103at03/ISO.pain.001.001.03.austrian.003.xsd");
	}

	protected String ccy;

	protected String eqvtCcy;

	/**
	 * Resets the flags and header control values so a reused handler does not carry them into the
	 * next parse.
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		success = false;
		salary = false;
		hdrNbOfTxs = 0L;
		hdrCtrlSum = null;
	}

	@Callback("P113_AT3_MSG_ID")
	public void setP113MsgId() {
		// The namespace is taken from the matched path's URI, exposed through getNamespace.
		this.namespace = getPath().getUri();
		p113Message = new Pain00100103Ticket();
		p113Message.messageIdentification = getString();
	}

	@Callback("P113_AT3_CRE_DT_TM")
	public void setP113CreDtTm() throws SAXParseException {
		{
			p113Message.creationDateTime = this.getDateTime();
		}
	}

	@Callback("P113_AT3_PMT_INF")
	public void startPmtInf(Attributes atts) {
		pmtTpInfSeen = false;
		// the control values are optional per payment information block
		pmtNbOfTxs = null;
		pmtCtrlSum = null;
	}

	@Callback("P113_AT3_PMT_INF_ID")
	public void setP113PmtInfId() {
		// Creates the current payment and appends it to the message, so debtor, date and amount
		// callbacks inside the block write into it.
		p113Payment = new Pain00100103PaymentInstruction();
		p113Payment.pmtInfId = getString();
		p113Message.payments.add(p113Payment);
	}

	@Callback("P113_AT3_INITG_NM")
	public void setP113InitiatorName() {
		p113Message.initiatorName = getString();
	}

	@Callback("P113_AT3_INITG_ID")
	public void setP113InitiatorId() {
		p113Message.initiatorId = getString();
	}

	@Callback("P113_AT3_PMT_TP_INF")
	public void handlePmtTpInf() {
		pmtTpInfSeen = true;
	}

	@Callback("P113_AT3_PMT_SVC_LVL")
	public void handleServiceLevel() {

		// Null means the levels already differ and stays null; an empty string means no level yet.
		// Example: SEPA then SEPA keeps SEPA, while SEPA then URGP sets null.
		if (p113Message.serviceLevel != null) {
			String newLevel = getString();
			if (p113Message.serviceLevel.length() == 0) {
				p113Message.serviceLevel = newLevel;
			} else {
				if (!newLevel.equals(p113Message.serviceLevel))
					p113Message.serviceLevel = null;
			}
		}
	}

	protected boolean salary;

	@Callback({ "P113_AT3_PMT_CTGY_PURP", "P113_AT3_TX_CTGY_PURP",
			"P113_AT3_PURP" })
	public void handleCtgyPurp() {
		String ctgyPurp = getString();
		// OR-accumulates, so a later non-salary code such as SUPP never clears an earlier SALA.
		salary |= salariesCodes.contains(ctgyPurp);
	}

	@Callback("P113_AT3_DBTR_ACCT_CCY")
	public void setDbtrAcctCcy() {
		p113Payment.debitorAccountCcy = getString();
	}

	@Callback("P113_AT3_PMT_REQD_EXCTN_DT")
	public void setP113PmtReqdExtnDt() throws SAXException {
		p113Payment.reqdExctnDt = getDate();
	}

	@Callback("P113_AT3_DBTR_NM")
	public void setP113PmtDbtrNm() {
		p113Payment.dbtrNm = getString();
	}

	@Callback("P113_AT3_DBTR_ACCT_IBAN")
	public void setP113PmtDbtrIban() {
		p113Payment.dbtrAcct = getString();
		// Bit flags record which debtor fields appeared: 1 for IBAN, 2 for Othr/Id and 0x10 for
		// the agent BIC.
		p113Payment.dbtrFlags |= 1;
	}

	@Callback("P113_AT3_DBTR_ACCT_OTHR")
	public void setP113PmtDbtrAcctOthr() {
		p113Payment.dbtrAcct = getString();
		p113Payment.dbtrFlags |= 2;
	}

	@Callback("P113_AT3_DBTR_AGT_BIC")
	public void setP113PmtDbtrBic() {
		p113Payment.dbtrAgt = getString();
		p113Payment.dbtrFlags |= 0x10;
	}

	@Callback("P113_AT3_DBTR_AGT_CLR_SYS_MMB_ID")
	public void setP113PmtDbtrAgt() {
		// The clearing member id is stored only when no agent BIC was stored earlier, so a BIC
		// takes precedence.
		if (p113Payment.dbtrAgt == null)
			p113Payment.dbtrAgt = getString();
	}

	@Callback("P113_AT3_DBTR_AGT_NM")
	public void setP113PmtDbtrAgtNm() {
		p113Payment.dbtrAgtNm = getString();
	}

	@Callback("P113_AT3_INSTD_AMT")
	public void startInstdAmt(Attributes atts) throws SAXException {
		ccy = atts.getValue("Ccy");
		if (!"EUR".equals(ccy))
			error(new CcyException("Wrong Currency! Only 'EUR' allowed!",
					locator));
	}

	@Callback("P113_AT3_INSTD_AMT")
	public void setInstdAmt() throws SAXParseException {
		BigDecimal amt = getDecimal();
		// The amount is added under the currency captured at element start.
		p113Payment.add(ccy, amt);
	}

	@Callback("P113_AT3_EQVT_AMT")
	public void startEqvtAmt(Attributes atts) {
		eqvtCcy = atts.getValue("Ccy");
	}

	@Callback("P113_AT3_EQVT_AMT")
	public void setEqvtAmt() throws SAXParseException {
		// Without a Ccy attribute the equivalent amount is treated as EUR.
		if (eqvtCcy == null)
			eqvtCcy = "EUR";
		BigDecimal amt = getDecimal();
		p113Payment.add(eqvtCcy, amt);
	}

	private Integer pmtNbOfTxs;
	/**
	 * Zero stands for absent, so a header NbOfTxs of 0 disables the header count check.
	 */
	private long hdrNbOfTxs;
	private BigDecimal hdrCtrlSum;
	private BigDecimal pmtCtrlSum;

	@Callback("P113_AT3_PMT_NB_OF_TXS")
	public void setPmtNbOfTxs() throws SAXParseException {
		pmtNbOfTxs = getInt();
	}

	@Callback("P113_AT3_PMT_CTRL_SUM")
	public void setPmtCtrlSum() throws SAXParseException {
		pmtCtrlSum = getDecimal();
	}

	@Callback("P113_AT3_HDR_NB_OF_TXS")
	public void setHdrNbOfTxs() throws SAXParseException {
		hdrNbOfTxs = getLong();
	}

	@Callback("P113_AT3_HDR_CTRL_SUM")
	public void setHdrCtrlSum() throws SAXParseException {

		hdrCtrlSum = getDecimal();
	}

	@Callback("P113_AT3_PMT_INF")
	public void end113PmtInf() throws SAXException {
		// Compares declared block values with what the payment accumulated. Example: NbOfTxs 3
		// with two transactions reports an error expecting 2; sums use compareTo, so 10.0 equals
		// 10.00.
		if (pmtNbOfTxs != null
				&& p113Payment.numberOfPayments != pmtNbOfTxs.intValue()) {
			error(new NbOfTxsException("Wrong number of payments (expected "
					+ p113Payment.numberOfPayments + ")", locator));
		}
		if (pmtCtrlSum != null && pmtCtrlSum.compareTo(p113Payment.ctrlSum) != 0) {
			error(new CtrlSumException(
					"Wrong control sum (expected " + p113Payment.ctrlSum + ")",
					locator));
		}
	}

	@Callback("P113_AT3_TX_PMT_TP_INF")
	public void handleTxPmtTpInf() throws SAXException {
		// PmtTpInf on a transaction conflicts with PmtTpInf already given at block level; whether
		// this is reported is decided in error.
		if (this.pmtTpInfSeen) {
			error(new MltplPmtTpInfException(
					"Payment type information already defined at payment information",
					locator));
		}
	}

	@Override
	public void endDocument() throws SAXException {
		// success is set before the header checks, so it reflects reaching the end of the document
		// rather than passing these checks.
		success = true;
		if (p113Message.getTotalNumberOfPayments() != hdrNbOfTxs
				&& hdrNbOfTxs != 0) {
			error(new NbOfTxsException(
					"Wrong number of payments (expected "
							+ p113Message.getTotalNumberOfPayments() + ")",
					locator));
		}
		// Compares with compareTo against the message total, ignoring scale differences such as
		// 5.0 versus 5.00.
		if (hdrCtrlSum != null && hdrCtrlSum.compareTo(p113Message.getTotalAmount()) != 0) {
			error(new CtrlSumException(
					"Wrong control sum (expected "
							+ p113Message.getTotalAmount() + ")",
					locator));
		}
	}

	protected CCTTicket mkTicket() {
		return new CCTTicket();
	}

	@Override
	public void error(SAXParseException exception) throws SAXParseException {
		// The system property allows multiple payment type information: when it is enabled,
		// MltplPmtTpInfException is dropped, and every other exception always goes to the
		// superclass handler.
		boolean customerCreditMultiplePaymentTypeInformation = SystemProperties
				.isCustomerCreditMultiplePaymentTypeInformation();
		boolean b = exception instanceof MltplPmtTpInfException;

		if (!(b)
				|| (b && !customerCreditMultiplePaymentTypeInformation))
			super.error(exception);
	}

	public Pain00100103Ticket getMessage() {
		return p113Message;
	}

	@Override
	public Pain00100103Ticket getMessage(InputStream stream) throws IOException, SAXException {
		parse(stream);
		return p113Message;
	}
}
