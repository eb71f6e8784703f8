/*
 * Reads a pain.001.001.02 credit transfer XML through SAX callbacks and builds a
 * Pain00100103Ticket with one Pain00100103PaymentInstruction per PmtInf block. The static Path
 * constants describe element positions, and @Callback annotations bind handler methods to them by
 * constant name. The message object is created when MsgId is read, so every later callback depends
 * on the group header coming first. Per-parse counters and flags are reset in startDocument. Count
 * and sum checks in endPmtInf and endDocument go through error, which can mute the duplicate
 * PmtTpInf error based on a system property.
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

public class Pain112DisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator {
	
	public static final Path P112_MSG_ID;
	public static final Path P112_CRE_DT_TM;
	public static final Path P112_HDR_NB_OF_TXS;
	public static final Path P112_HDR_CTRL_SUM;
	public static final Path P112_PMT_INF;
	public static final Path P112_PMT_INF_ID;
	public static final Path P112_PMT_TP_INF;
	public static final Path P112_PMT_SVC_LVL;
	public static final Path P112_PMT_CTGY_PURP;
	public static final Path P112_PMT_REQD_EXCTN_DT;
	public static final Path P112_DBTR_NM;
	public static final Path P112_DBTR_ACCT_IBAN;
	public static final Path P112_DBTR_ACCT_BBAN;
	public static final Path P112_DBTR_ACCT_UPIC;
	public static final Path P112_DBTR_ACCT_PRTRY;
	public static final Path P112_DBTR_AGT_BIC;
	public static final Path P112_DBTR_AGT_CLR_SYS_MMB_ID_ID;
	public static final Path P112_DBTR_AGT_CLR_SYS_MMB_ID_PRTRY;
	public static final Path P112_DBTR_AGT_NM;
	public static final Path P112_TX_PMT_TP_INF;
	public static final Path P112_TX_SVC_LVL;
	public static final Path P112_TX_CTGY_PURP;
	public static final Path P112_INSTD_AMT;
	public static final Path P112_EQVT_AMT;
	public static final Path P112_DBTR_ACCT_CCY;

	static {
		// Each Path chains onto its parent, so only the root carries the namespace URI and the
		// element names below it form the nesting that callbacks are matched against.
		Path P112_DOCUMENT = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.02", "Document");
		Path P112_PAIN_001 = new Path(P112_DOCUMENT, "pain.001.001.02");
		Path P112_GRP_HDR = new Path(P112_PAIN_001, "GrpHdr");

		P112_MSG_ID = new Path(P112_GRP_HDR, "MsgId");
		P112_CRE_DT_TM = new Path(P112_GRP_HDR, "CreDtTm");
		P112_HDR_NB_OF_TXS = new Path(P112_GRP_HDR, "NbOfTxs");
		P112_HDR_CTRL_SUM = new Path(P112_GRP_HDR, "CtrlSum");

		P112_PMT_INF = new Path(P112_PAIN_001, "PmtInf");
		P112_PMT_INF_ID = new Path(P112_PMT_INF, "PmtInfId");
		P112_PMT_TP_INF = new Path(P112_PMT_INF, "PmtTpInf");
		P112_PMT_SVC_LVL = new Path(new Path(P112_PMT_TP_INF, "SvcLvl"), "Cd");
		P112_PMT_CTGY_PURP = new Path(P112_PMT_TP_INF, "CtgyPurp");
		P112_PMT_REQD_EXCTN_DT = new Path(P112_PMT_INF, "ReqdExctnDt");
		P112_DBTR_NM = new Path(new Path(P112_PMT_INF, "Dbtr"), "Nm");
		
		Path p112DbtrAcct = new Path(P112_PMT_INF, "DbtrAcct");
		Path p112Id = new Path(p112DbtrAcct, "Id");
		P112_DBTR_ACCT_IBAN = new Path(p112Id, "IBAN");
		P112_DBTR_ACCT_BBAN = new Path(p112Id, "BBAN");
		P112_DBTR_ACCT_UPIC = new Path(p112Id, "UPIC");
		Path p112PrtryAcct = new Path(p112Id, "PrtryAcct");
		P112_DBTR_ACCT_PRTRY = new Path(p112PrtryAcct, "Id");
		P112_DBTR_ACCT_CCY = new Path(p112DbtrAcct, "Ccy");
		
		Path p112DbtrAgt = new Path(P112_PMT_INF, "DbtrAgt");
		Path p112FinInstnId = new Path(p112DbtrAgt, "FinInstnId");
		P112_DBTR_AGT_BIC = new Path(p112FinInstnId, "BIC");
		Path p112ClrSysId = new Path(p112FinInstnId, "ClrSysMmbId");
		P112_DBTR_AGT_CLR_SYS_MMB_ID_ID = new Path(p112ClrSysId, "Id");
		P112_DBTR_AGT_CLR_SYS_MMB_ID_PRTRY = new Path(p112ClrSysId, "Prtry");
		P112_DBTR_AGT_NM = new Path(new Path(p112FinInstnId, "NmAndAdr"), "Nm");

		Path p112CdtTrfTxInf = new Path(P112_PMT_INF, "CdtTrfTxInf");
		P112_TX_PMT_TP_INF = new Path(p112CdtTrfTxInf, "PmtTpInf");
		P112_TX_SVC_LVL = new Path(new Path(P112_TX_PMT_TP_INF, "SvcLvl"), "Cd");
		P112_TX_CTGY_PURP = new Path(P112_TX_PMT_TP_INF, "CtgyPurp");

		Path p112Amt = new Path(p112CdtTrfTxInf, "Amt");
		P112_INSTD_AMT = new Path(p112Amt, "InstdAmt");
		P112_EQVT_AMT = new Path(new Path(p112Amt, "EqvtAmt"), "Amt");
	}

	/**
	 * Matched against the exact text of CtgyPurp at either payment or transaction level.
	 */
	protected static final HashSet<String> salariesCodes = new HashSet<String>(3);
	static {
		// category purpose codes that mark a payment as salary-like
		salariesCodes.add("BONU"); // Bonus Payment
		salariesCodes.add("PENS"); // Pension Payment
		salariesCodes.add("SALA"); // Salary Payment
	}

	/**
	 * When false, addNamespace registers no schema location.
	 */
	private boolean validateScheme;
	private boolean success = false;
	private Pain00100103Ticket p113Message;
	private Pain00100103PaymentInstruction p113Payment;
	private String namespace;
	protected CCTTicket ticket1;
	/**
	 * Set when PmtInf carries its own PmtTpInf, so a transaction-level PmtTpInf inside the same
	 * block can be reported as a conflict.
	 */
	private boolean pmtTpInfSeen;
	/**
	 * Zero means the header count was absent or zero, and endDocument then skips the count check.
	 */
	private long hdrNbOfTxs;
	private BigDecimal hdrCtrlSum;
	private Integer pmtNbOfTxs;
	private BigDecimal pmtCtrlSum;
	protected String ccy;
	protected String eqvtCcy;
	protected boolean salary;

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

	public String getNamespace() {
		return namespace;
	}

	@Override
	protected String getNamespaceSchemaLocations() {
		StringBuilder sb = new StringBuilder();
		addNamespace(sb);
		return finishNamespaceSchemaLocations(sb);
	}

	/**
	 * Protected so subclasses can append further namespace/schema pairs before
	 * finishNamespaceSchemaLocations builds the result.
	 */
	protected void addNamespace(StringBuilder sb) {
		if (validateScheme) {
			appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.02", "/de/garvovio/format/iso20022/pain.001.001.02.xsd");
		}
	}

	@Override
	public Pain00100103Ticket getMessage(InputStream inputStream) throws IOException, SAXException {
		// The parse drives all callbacks, so the returned message is whatever setMsgId created
		// during this run.
		parse(inputStream);
		return p113Message;
	}

	@Override
	public void startDocument() throws SAXException {
		// Resets the per-document state so one instance can parse several streams in turn.
		super.startDocument();
		success = false;
		salary = false;
		hdrNbOfTxs = 0L;
		hdrCtrlSum = null;
	}

	@Callback("P112_MSG_ID")
	public void setMsgId() {
		namespace = getPath().getUri();
		p113Message = new Pain00100103Ticket();
		p113Message.messageIdentification = getString();
	}

	@Callback("P112_CRE_DT_TM")
	public void setP113CreDtTm() throws SAXParseException {
		p113Message.creationDateTime = getDateTime();
	}

	@Callback("P112_PMT_INF")
	public void startP112PmtInf(Attributes xatts) {
		pmtNbOfTxs = null;
		pmtCtrlSum = null;
		// Each PmtInf block gets its own payment instruction, and later debtor and amount
		// callbacks write into this latest one.
		p113Payment = new Pain00100103PaymentInstruction();
		p113Message.payments.add(p113Payment);
		pmtTpInfSeen = false;
	}

	@Callback("P112_PMT_INF_ID")
	public void setP112PmtInfId() {
		p113Payment.pmtInfId = getString();
	}

	@Callback("P112_PMT_TP_INF")
	public void handlePmtTpInf() {
		pmtTpInfSeen = true;
	}

	@Callback({"P112_PMT_SVC_LVL", "P112_TX_SVC_LVL"})
	public void handleServiceLevel() {
		// An empty string means no service level has been seen yet, and null means levels differ
		// and stays null. Example: "SEPA" then "SEPA" keeps "SEPA", but a later "URGP" turns it to
		// null for good.
		if (p113Message.serviceLevel != null) {
			String serviceLevel = getString();
			if (p113Message.serviceLevel.length() == 0) {
				p113Message.serviceLevel = serviceLevel;
			}
			else {
				if (!serviceLevel.equals(p113Message.serviceLevel)) {
					// different service levels exist: set this value to null
					p113Message.serviceLevel = null;
				}
			}
		}
	}

	@Callback({"P112_TX_CTGY_PURP", "P112_PMT_CTGY_PURP"})
	public void handleCtgyPurp() {
		String ctgyPurp = getString();
		// OR-assignment keeps salary true once any code matches. Example: "SALA" sets it, and a
		// later "SUPP" leaves it true.
		salary |= salariesCodes.contains(ctgyPurp);
	}

	@Callback("P112_DBTR_ACCT_CCY")
	public void setDbtrAcctCcy() {
		p113Payment.debitorAccountCcy = getString();
	}

	@Callback("P112_PMT_REQD_EXCTN_DT")
	public void setP113PmtReqdExtnDt() throws SAXException {
		p113Payment.reqdExctnDt = getDate();
	}

	@Callback("P112_DBTR_NM")
	public void setP113PmtDbtrNm() {
		p113Payment.dbtrNm = getString();
	}

	@Callback("P112_DBTR_ACCT_IBAN")
	public void setP113PmtDbtrIban() {
		p113Payment.dbtrAcct = getString();
		// Bit 1 records that the debtor account came from an IBAN. A proprietary id sets bit 2
		// instead, and BBAN or UPIC sets no bit.
		p113Payment.dbtrFlags |= 1;
	}

	@Callback("P112_DBTR_ACCT_PRTRY")
	public void setP113PmtDbtrAcctOthr() {
		p113Payment.dbtrAcct = getString();
		p113Payment.dbtrFlags |= 2;
	}

	@Callback({"P112_DBTR_ACCT_BBAN", "P112_DBTR_ACCT_UPIC"})
	public void setP112PmtDbtrAcct() {
		p113Payment.dbtrAcct = getString();
	}

	@Callback("P112_DBTR_AGT_BIC")
	public void setP113PmtDbtrBic() {
		p113Payment.dbtrAgt = getString();
		// Bit 0x10 records that the agent is identified by BIC.
		p113Payment.dbtrFlags |= 0x10;
	}

	@Callback({"P112_DBTR_AGT_CLR_SYS_MMB_ID_ID", "P112_DBTR_AGT_CLR_SYS_MMB_ID_PRTRY"})
	public void setP113PmtDbtrAgt() {
		// A BIC takes precedence. BIC precedes ClrSysMmbId inside FinInstnId, so when both are
		// present the clearing member id is ignored.
		if (p113Payment.dbtrAgt == null) {
			p113Payment.dbtrAgt = getString();
		}
	}

	@Callback("P112_DBTR_AGT_NM")
	public void setP113PmtDbtrAgtNm() {
		p113Payment.dbtrAgtNm = getString();
	}

	@Callback("P112_INSTD_AMT")
	public void startInstdAmt(Attributes xatts) throws SAXParseException {
		// The Attributes variant runs with the element's attributes and stores the currency for
		// the text callback that follows, which passes it to add with the parsed amount.
		ccy = xatts.getValue("Ccy");
	}

	@Callback("P112_INSTD_AMT")
	public void setInstdAmt() throws SAXParseException {
		p113Payment.add(ccy, getDecimal());
	}

	@Callback("P112_EQVT_AMT")
	public void startEqvtAmt(Attributes xatts) {
		eqvtCcy = xatts.getValue("Ccy");
	}

	@Callback("P112_EQVT_AMT")
	public void setEqvtAmt() throws SAXParseException {
		if (eqvtCcy == null) {
			// An equivalent amount without a Ccy attribute is booked as EUR.
			eqvtCcy = "EUR";
		}
		p113Payment.add(eqvtCcy, getDecimal());
	}

	@Callback("P112_HDR_NB_OF_TXS")
	public void setHdrNbOfTxs() throws SAXParseException {
		hdrNbOfTxs = getLong();
	}

	@Callback("P112_HDR_CTRL_SUM")
	public void setHdrCtrlSum() throws SAXParseException {
		hdrCtrlSum = getDecimal();
	}

	@Callback("P112_TX_PMT_TP_INF")
	public void handleTxPmtTpInf() throws SAXException {
		if (pmtTpInfSeen) {
			// Passing through error lets the overridden error method decide whether this conflict
			// is reported.
			error(new MltplPmtTpInfException("Element 'PmtTpInf' is already defined on payment level.", locator));
		}
	}

	@Callback("P112_PMT_INF")
	public void endPmtInf() throws SAXException {
		// These checks run only when the payment-level count or control sum holds a value;
		// otherwise the block is accepted as accumulated.
		if (pmtNbOfTxs != null && p113Payment.numberOfPayments != pmtNbOfTxs) {
			error(new NbOfTxsException("Wrong number of payments (expected " +
					p113Payment.numberOfPayments + ")", locator));
		}
		if (pmtCtrlSum != null && pmtCtrlSum.compareTo(p113Payment.ctrlSum) != 0) {
			error(new CtrlSumException("Wrong control sum (expected " +
					p113Payment.ctrlSum + ")", locator));
		}
	}

	@Override
	public void endDocument() throws SAXException {
		// The control checks below report through error, so whether a mismatch aborts the parse
		// depends on the error handling in the superclass.
		success = true;
		
		// Example: a header NbOfTxs of 3 against 2 parsed transactions raises NbOfTxsException,
		// while a header value of 0 skips the comparison.
		if (p113Message.getTotalNumberOfPayments() != hdrNbOfTxs && hdrNbOfTxs != 0L) {
			error(new NbOfTxsException("Wrong number of payments (expected " +
					p113Message.getTotalNumberOfPayments() + ")", locator));
		}

		// compareTo ignores scale, so a control sum of 10.0 matches a total of 10.00.
		if (hdrCtrlSum != null && hdrCtrlSum.compareTo(p113Message.getTotalAmount()) != 0) {
			error(new CtrlSumException("Wrong control sum (expected " +
					p113Message.getTotalAmount() + ")", locator));
		}
	}

	protected CCTTicket mkTicket() {
		return new CCTTicket();
	}

    @Override
    public void error(SAXParseException e) throws SAXParseException {
        boolean ignoreMltplPmtTpInfError = SystemProperties.isCustomerCreditMultiplePaymentTypeInformation();
        boolean isMltplPmtTpInfException = e instanceof MltplPmtTpInfException;
        // Forwarding happens unless the exception is a MltplPmtTpInfException and the property is
        // enabled. Example: property true plus that exception is muted, and any other exception
        // always reaches super.error.
        boolean mutePmtTpInfException = isMltplPmtTpInfException && ignoreMltplPmtTpInfError;
        if (!isMltplPmtTpInfException || !mutePmtTpInfException) {
        	super.error(e);
        }
    }

}
