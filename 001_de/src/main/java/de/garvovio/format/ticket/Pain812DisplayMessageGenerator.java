/*
 * Reads a pain.008.001.02 direct debit initiation document with SAX and builds a
 * Pain00800102Ticket that holds one payment instruction per PmtInf block. The static block builds
 * the element paths, and the callbacks named after those paths fill the ticket as elements are
 * read. The group header MsgId callback creates the ticket that every later callback writes into,
 * so it has to run first. Count and control-sum checks run when each PmtInf closes and again for
 * the header totals at endDocument, and each mismatch is passed to error(), which can let a
 * repeated PmtTpInf through.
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

public class Pain812DisplayMessageGenerator extends SmartDefaultHandler
		implements DisplayMessageGenerator {

	public static final Path P812_HDR_NB_OF_TXS;
	public static final Path P812_HDR_CTRL_SUM;

	public static final Path P812_INITG_NM;
	public static final Path P812_INITG_ID;

	public static final Path P812_PMT_INF;
	public static final Path P812_PMT_NB_OF_TXS;
	public static final Path P812_PMT_CTRL_SUM;
	public static final Path P812_PMT_TP_INF;

	public static final Path P812_LCL_INSTRM;

	public static final Path P812_CDTR_ACCT_CCY;

	// direct debit:

	public static final Path P812_MSG_ID;

	public static final Path P812_CRE_DT_TM;

	public static final Path P812_PMT_INF_ID;

	public static final Path P812_PMT_REQD_COLLTN_DT;



	public static final Path P812_CDTR_NM;
	public static final Path P812_CDTR_ACCT_IBAN;
	public static final Path P812_CDTR_ACCT_OTHR;

	public static final Path P812_CDTR_AGT_BIC;
	public static final Path P812_CDTR_AGT_CLR_SYS_MMB_ID;
	public static final Path P812_CDTR_AGT_NM;

	public static final Path P812_DRCT_DBT_TX_INF;

	public static final Path P812_TX_PMT_TP_INF;
	public static final Path P812_TX_LCL_INSTRM;

	public static final Path P812_INSTD_AMT;

	// Pain.812
	static {
		// Each Path extends its parent, so P812_INSTD_AMT stands for
		// Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/InstdAmt. Only the root carries the
		// namespace URI, and setMsgId keeps that URI from the current path as namespace.
		Path base = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02", "Document");
		Path cdd = new Path(base, "CstmrDrctDbtInitn");
		Path hdr = new Path(cdd, "GrpHdr");
		P812_MSG_ID = new Path(hdr, "MsgId");
		P812_CRE_DT_TM = new Path(hdr, "CreDtTm");
		P812_HDR_NB_OF_TXS = new Path(hdr, "NbOfTxs");
		P812_HDR_CTRL_SUM = new Path(hdr, "CtrlSum");
		
		Path initgPty = new Path(hdr, "InitgPty");
		P812_INITG_NM = new Path(initgPty, "Nm");
		Path initgId = new Path(initgPty, "Id");
		Path initgOrgId = new Path(initgId, "OrgId");
		Path initgOthr = new Path(initgOrgId, "Othr");
		P812_INITG_ID = new Path(initgOthr, "Id");
		
		P812_PMT_INF = new Path(cdd, "PmtInf");
		P812_PMT_INF_ID = new Path(P812_PMT_INF, "PmtInfId");
		P812_PMT_NB_OF_TXS = new Path(P812_PMT_INF, "NbOfTxs");
		P812_PMT_CTRL_SUM = new Path(P812_PMT_INF, "CtrlSum");
		P812_PMT_TP_INF = new Path(P812_PMT_INF, "PmtTpInf");
		Path p812LclInstrm = new Path(P812_PMT_TP_INF, "LclInstrm");
		P812_LCL_INSTRM = new Path(p812LclInstrm, "Cd");
		P812_PMT_REQD_COLLTN_DT = new Path(P812_PMT_INF, "ReqdColltnDt");
		
		Path cdtr = new Path(P812_PMT_INF, "Cdtr");
		P812_CDTR_NM = new Path(cdtr, "Nm");

		Path cdtrAcct = new Path(P812_PMT_INF, "CdtrAcct");
		Path cdtrAcctId = new Path(cdtrAcct, "Id");
		P812_CDTR_ACCT_IBAN = new Path(cdtrAcctId, "IBAN");
		Path cdtrAcctOthr = new Path(cdtrAcctId, "Othr");
		P812_CDTR_ACCT_OTHR = new Path(cdtrAcctOthr, "Id");
		P812_CDTR_ACCT_CCY = new Path(cdtrAcct, "Ccy");

		Path cdtrAgt = new Path(P812_PMT_INF, "CdtrAgt");
		Path finInstId = new Path(cdtrAgt, "FinInstnId");
		P812_CDTR_AGT_BIC = new Path(finInstId, "BIC");
		Path clrSysId = new Path(finInstId, "ClrSysMmbId");
		P812_CDTR_AGT_CLR_SYS_MMB_ID = new Path(clrSysId, "MmbId");
		P812_CDTR_AGT_NM = new Path(finInstId, "Nm");

		P812_DRCT_DBT_TX_INF = new Path(P812_PMT_INF, "DrctDbtTxInf");
		P812_TX_PMT_TP_INF = new Path(P812_DRCT_DBT_TX_INF, "PmtTpInf");
		Path txLclInstrm = new Path(P812_TX_PMT_TP_INF, "LclInstrm");
		P812_TX_LCL_INSTRM = new Path(txLclInstrm, "Cd");

		P812_INSTD_AMT = new Path(P812_DRCT_DBT_TX_INF, "InstdAmt");
	}


	public void setPain812(boolean pain812) {
		this.pain812 = pain812;
	}

	/**
	 * Writes the same flag as setPain812, so both setters decide whether the pain.008 schema is
	 * registered.
	 */
	public void setValidateScheme(boolean pain812) {
		this.pain812 = pain812;
	}

	protected boolean isPmtTpInfSeen() {
		return pmtTpInfSeen;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getCcy() {
		return ccy;
	}

	public String getNamespace() {
		return namespace;
	}

	@Override
	protected String getNamespaceSchemaLocations() {
		// When pain812 is false, no schema location is added and an empty builder is passed to
		// finishNamespaceSchemaLocations.
		StringBuilder sb = new StringBuilder();

		if (pain812)
			addNamespace(sb);

		return finishNamespaceSchemaLocations(sb);
	}

	protected void addNamespace(StringBuilder sb) {
		appendNamespaceSchemaLocation(sb, 
				"urn:iso:std:iso:20022:tech:xsd:pain.008.001.02",
				"/de/garvovio/format/iso20022/pain.008.001.02.xsd");
	}

	@Override
	public DisplayMessage getMessage(InputStream is)
			throws IOException, SAXException {
		// Cleared before parsing so that a stream without MsgId does not hand back the ticket from
		// an earlier parse, but falls back to the ticket field instead.
		this.toReturn = null;
		parse(is);
		if (toReturn != null) {
			return toReturn;
		}
		return ticket;
	}

	public DisplayMessage getMessage() {
		if (toReturn != null) {
			return toReturn;
		}
		return ticket;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		// success stays false unless endDocument is reached. A hdrNbOfTxs of zero means there was
		// no header count to check.
		success = false;

		hdrNbOfTxs = 0;
		hdrCtrlSum = null;
	}

	@Callback("P812_MSG_ID")
	public void setMsgId() {
		namespace = getPath().getUri();

		// Each MsgId starts a new ticket, and that ticket becomes the result of getMessage.
		toReturn = p812Message = new Pain00800102Ticket();
		p812Message.messageIdentification = getString();
	}

	@Callback("P812_CRE_DT_TM")
	public void setCreDtTm() throws SAXParseException {
		p812Message.creationDateTime = getDateTime();
	}

	@Callback("P812_PMT_INF")
	public void starPmtInf(Attributes attributes) throws SAXParseException {
		// Reset for each block, so a PmtInf without its own NbOfTxs or CtrlSum skips those checks
		// instead of reusing the previous block's values.
		pmtNbOfTxs = null;
		pmtCtrlSum = null;

		p812Payment = new Pain00800102PaymentInstruction();
		p812Message.payments.add(p812Payment);

		// Cleared for each payment block, so the repeated-PmtTpInf check only covers the block
		// that is currently open.
		pmtTpInfSeen = false;
	}

	@Callback("P812_PMT_INF_ID")
	public void setPmtInfId() {
		p812Payment.pmtInfId = getString();
	}

	@Callback("P812_PMT_TP_INF")
	public void setPmtTpInf() {
		pmtTpInfSeen = true;
	}

	@Callback("P812_PMT_REQD_COLLTN_DT")
	public void setPmtReqdExtnDt() throws SAXParseException {
		p812Payment.reqdColltnDt = getDate();
	}

	@Callback("P812_CDTR_NM")
	public void setPmtCdtrNm() {
		p812Payment.cdtrNm = getString();
	}

	// creditor flags: 1 = IBAN, 2 = other account id, 0x10 = BIC
	@Callback("P812_CDTR_ACCT_IBAN")
	public void setPmtCdtrIban() {
		p812Payment.cdtrAcct = getString();
		// The flags are OR-ed together, so an IBAN plus a BIC gives 0x11, while an Othr id plus a
		// BIC gives 0x12.
		p812Payment.cdtrFlags |= 1;
	}

	@Callback("P812_CDTR_ACCT_OTHR")
	public void setPmtCdtrAcct() {
		p812Payment.cdtrAcct = getString();
		p812Payment.cdtrFlags |= 2;
	}

	// BIC takes precedence over CLR_SYS_MMB_ID
	@Callback("P812_CDTR_AGT_BIC")
	public void setPmtCdtrBic() {
		p812Payment.cdtrAgt = getString();
		p812Payment.cdtrFlags |= 0x10;
	}

	@Callback("P812_CDTR_AGT_CLR_SYS_MMB_ID")
	public void setPmtCdtrAgt() {
		// The schema places BIC before ClrSysMmbId inside FinInstnId, so a BIC that is already
		// stored is kept and the member id only fills an empty agent.
		if (p812Payment.cdtrAgt == null) {
			p812Payment.cdtrAgt = getString();
		}
	}

	@Callback("P812_CDTR_AGT_NM")
	public void setPmtCdtrAgtNm() {
		p812Payment.cdtrAgtNm = getString();
	}

	@Callback("P812_DRCT_DBT_TX_INF")
	public void startDrctDbtTxInf(Attributes attributes) throws SAXException {
	}

	@Callback("P812_DRCT_DBT_TX_INF")
	public void endDrctDbtTxInf() throws SAXException {
	}

	// PmtTpInf on transaction level is not allowed if already given on payment level
	@Callback("P812_TX_PMT_TP_INF")
	public void setTxPmtTpInf() throws SAXException {
		// A transaction-level PmtTpInf is reported when the enclosing PmtInf already had one.
		// Whether parsing stops depends on error().
		if (pmtTpInfSeen) {
			error(new MltplPmtTpInfException("Multiple Definition of PmtTpInf", locator));
		}
	}

	@Callback("P812_INSTD_AMT")
	public void startInstdAmt(Attributes attributes) throws SAXException {
		ccy = attributes.getValue("Ccy");
	}

	@Callback("P812_INSTD_AMT")
	public void setInstdAmt() throws SAXParseException {
		// An InstdAmt without a Ccy attribute is counted as EUR. The last currency seen stays in
		// ccy and is what getCcy returns.
		if (ccy == null)
			ccy = "EUR";

		// The payment adds up its own transaction count and control sum from these amounts, and
		// endPmtInf and endDocument compare against those totals.
		p812Payment.add(ccy, getDecimal());
	}

	@Callback("P812_HDR_NB_OF_TXS")
	public void setHdrNbOfTxs() throws SAXParseException {
		hdrNbOfTxs = getLong();
	}

	@Callback("P812_HDR_CTRL_SUM")
	public void setHdrCtrlSum() throws SAXParseException {
		hdrCtrlSum = getDecimal();
	}

	@Callback("P812_INITG_NM")
	public void setInitiatorName() {
		p812Message.initiatorName = getString();
	}

	@Callback("P812_INITG_ID")
	public void setInitiatorId() {
		p812Message.initiatorId = getString();
	}

	@Callback("P812_PMT_INF")
	public void endPmtInf() throws SAXException {
		if (pmtNbOfTxs != null) {
			// Example: the block declares NbOfTxs 3 but holds two DrctDbtTxInf elements, so the
			// error reports "expected 2", which is the counted value.
			if (p812Payment.numberOfPayments != pmtNbOfTxs) {
				error(new NbOfTxsException("Wrong number of payments (expected " +
						p812Payment.numberOfPayments + ")", locator));
			}
		}

		if (pmtCtrlSum != null) {
			if (pmtCtrlSum.compareTo(p812Payment.ctrlSum) != 0) {
				error(new CtrlSumException("Wrong control sum (expected " +
						p812Payment.ctrlSum + ")", locator));
			}
		}
	}

	@Callback("P812_PMT_NB_OF_TXS")
	public void setPmtNbOfTxs() throws SAXParseException {
		pmtNbOfTxs = getInt();
	}

	@Callback("P812_PMT_CTRL_SUM")
	public void set8PmtCtrlSum() throws SAXParseException {
		pmtCtrlSum = getDecimal();
	}

	@Callback({"P812_LCL_INSTRM", "P812_TX_LCL_INSTRM"})
	public void handleLocalInstrument() {
		// debitType acts as a small state machine. An empty value means no instrument has been
		// seen yet, so the first code is taken. A matching code keeps it, for example CORE then
		// CORE. A different code, for example CORE then B2B, sets it to null, and once null it is
		// never set again.
		if (p812Message.debitType != null) {
			String localInstrument = getString();

			if (p812Message.debitType.length() == 0) {
				p812Message.debitType = localInstrument;
			} else {
				// No common transaction type. Be vague.
				if (!localInstrument.equals(p812Message.debitType)) {
					p812Message.debitType = null;
				}
			}
		}
	}

	@Callback("P812_CDTR_ACCT_CCY")
	public void setCdtrAcctCcy() {
		p812Payment.creditorAccountCcy = getString();
	}

	// Trailer

	@Override
	public void endDocument() throws SAXException {
		// Set before the totals checks, so it only shows that parsing reached the end of the
		// document, not that the totals matched.
		success = true;

		// A header NbOfTxs of 0 or a missing one skips the check. Otherwise, for example, a header
		// of 5 against 4 counted payments reports "expected 4".
		if (p812Message.getTotalNumberOfPayments() != hdrNbOfTxs && hdrNbOfTxs != 0) {
			error(new NbOfTxsException("Wrong number of payments (expected " +
					p812Message.getTotalNumberOfPayments() + ")", locator));
		}

		if (hdrCtrlSum != null) {
			// compareTo is used so that scale differences are ignored, for example 10.0 and 10.00
			// count as equal.
			if (hdrCtrlSum.compareTo(p812Message.getTotalAmount()) != 0) {
				error(new CtrlSumException("Wrong control sum (expected " +
						p812Message.getTotalAmount() + ")", locator));
			}
		}
	}

	protected CDxTicket mkTicket() {
		return new CDxTicket();
	}

	@Override
	public void error(SAXParseException e) throws SAXParseException {

		boolean directdebitMultiplePaymentTypeInformation = SystemProperties
				.isDirectdebitMultiplePaymentTypeInformation();

		// if the flag is set, only the multiple PmtTpInf error is ignored
		boolean isPmtTpInfException = e instanceof MltplPmtTpInfException;

		// This simplifies to: every error is passed on except a MltplPmtTpInfException while the
		// system property allows multiple PmtTpInf.
		if (!isPmtTpInfException || (isPmtTpInfException && !directdebitMultiplePaymentTypeInformation))

			super.error(e);
	}

	private boolean pain812;
	protected CDxTicket ticket;
	private Pain00800102Ticket p812Message;
	private Pain00800102PaymentInstruction p812Payment;
	private String namespace;
	private Integer pmtNbOfTxs;
	private long hdrNbOfTxs;
	private BigDecimal hdrCtrlSum;
	private BigDecimal pmtCtrlSum;
	private boolean pmtTpInfSeen;
	private String ccy;
	private DisplayMessage toReturn;
	private boolean success = false;

}
