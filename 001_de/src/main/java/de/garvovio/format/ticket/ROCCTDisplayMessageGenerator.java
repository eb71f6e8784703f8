/*
 * Parses a Romanian pain.001.001.03 credit transfer document with SAX against a bundled schema and
 * turns it into a CCTTicket. The static Path constants give element positions under Document. Each
 * @Callback method names the constants whose element it handles and writes the text into a
 * Pain00100103Ticket and its current payment instruction. The callbacks share the message, the
 * current instruction, the amount currency, the declared totals and the salary flag. startDocument
 * resets part of this state, the end of each PmtInf checks that block's totals, and endDocument
 * checks the header totals and copies every instruction into a CCTSingleTicket.
 */
package de.garvovio.format.ticket;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Rumänisches SEPA-XML Dokument (entspricht pain.001.001.03,
 * URI: urn:iso:std:iso:20022:tech:xsd:pain.001.001.03), validiert gegen das rumänische Schema
 * und in ein {@link CCTTicket} überführt.
 */
public class ROCCTDisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator {
	public static final Path RO_P113_PURP;
	public static final Path RO_P113_INITG_NM;
	public static final Path RO_P113_INITG_ID;
	public static final Path RO_P113_DBTR_ACCT_CCY;
	public static final Path RO_P113_TX_SVC_LVL;
	public static final Path RO_P113_TX_CTGY_PURP;
	public static final Path RO_P113_MSG_ID;
	public static final Path RO_P113_CRE_DT_TM;
	public static final Path RO_P113_HDR_NB_OF_TXS;
	public static final Path RO_P113_HDR_CTRL_SUM;
	public static final Path RO_P113_PMT_INF;
	public static final Path RO_P113_PMT_INF_ID;
	public static final Path RO_P113_PMT_NB_OF_TXS;
	public static final Path RO_P113_PMT_CTRL_SUM;
	public static final Path RO_P113_PMT_REQD_EXCTN_DT;
	public static final Path RO_P113_PMT_SVC_LVL;
	public static final Path RO_P113_PMT_CTGY_PURP;
	public static final Path RO_P113_DBTR_NM;
	public static final Path RO_P113_DBTR_ACCT_IBAN;
	public static final Path RO_P113_DBTR_ACCT_OTHR;
	public static final Path RO_P113_DBTR_AGT_BIC;	
	public static final Path RO_P113_DBTR_AGT_CLR_SYS_MMB_ID;
	public static final Path RO_P113_DBTR_AGT_NM;
	public static final Path RO_P113_INSTD_AMT;
	public static final Path RO_P113_EQVT_AMT;
	
	/**
	 * Holds the message object from the moment MsgId is read; both getMessage variants return it
	 * in preference to ticket.
	 */
	protected DisplayMessage toReturn;
	
	/**
	 * Message under construction; null until MsgId is read, and set back to null at the end of
	 * endDocument.
	 */
	private Pain00100103Ticket p113Message;
	/**
	 * Payment instruction that the payment-level callbacks write into; replaced at each PmtInfId.
	 */
	private Pain00100103PaymentInstruction p113Payment;

	/**
	 * Currency of the amount element currently being read, taken from its Ccy attribute.
	 */
	private String ccy;
	
	static {
		// Root of the path tree: only the root carries the namespace, and each child gives a
		// parent and a local element name.
		Path document = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", "Document");
		Path cstmrCdtTrfInitn = new Path(document, "CstmrCdtTrfInitn");

		// Group header fields: message id, creation time, declared totals and initiating party.
		Path grpHdr = new Path(cstmrCdtTrfInitn, "GrpHdr");
		RO_P113_MSG_ID = new Path(grpHdr, "MsgId");
		RO_P113_CRE_DT_TM = new Path(grpHdr, "CreDtTm");
		RO_P113_HDR_NB_OF_TXS = new Path(grpHdr, "NbOfTxs");
		RO_P113_HDR_CTRL_SUM = new Path(grpHdr, "CtrlSum");
		Path initgPty = new Path(grpHdr, "InitgPty");
		RO_P113_INITG_NM = new Path(initgPty, "Nm");
		Path initgPtyId = new Path(initgPty, "Id");
		Path initgOrgId = new Path(initgPtyId, "OrgId");
		Path initgOthr = new Path(initgOrgId, "Othr");
		RO_P113_INITG_ID = new Path(initgOthr, "Id");

		// Payment information block; its end triggers the per-block total check in end113PmtInf2.
		RO_P113_PMT_INF = new Path(cstmrCdtTrfInitn, "PmtInf");
		RO_P113_PMT_INF_ID = new Path(RO_P113_PMT_INF, "PmtInfId");
		RO_P113_PMT_NB_OF_TXS = new Path(RO_P113_PMT_INF, "NbOfTxs");
		RO_P113_PMT_CTRL_SUM = new Path(RO_P113_PMT_INF, "CtrlSum");
		Path pmtTpInf = new Path(RO_P113_PMT_INF, "PmtTpInf");
		Path pmtSvcLvl = new Path(pmtTpInf, "SvcLvl");
		RO_P113_PMT_SVC_LVL = new Path(pmtSvcLvl, "Cd");
		Path pmtCtgyPurp = new Path(pmtTpInf, "CtgyPurp");
		RO_P113_PMT_CTGY_PURP = new Path(pmtCtgyPurp, "Cd");
		RO_P113_PMT_REQD_EXCTN_DT = new Path(RO_P113_PMT_INF, "ReqdExctnDt");
		Path dbtr = new Path(RO_P113_PMT_INF, "Dbtr");
		RO_P113_DBTR_NM = new Path(dbtr, "Nm");
		Path dbtrAcct = new Path(RO_P113_PMT_INF, "DbtrAcct");
		Path dbtrAcctId = new Path(dbtrAcct, "Id");
		RO_P113_DBTR_ACCT_IBAN = new Path(dbtrAcctId, "IBAN");		
		Path dbtrAcctOthr = new Path(dbtrAcctId, "Othr");		
		RO_P113_DBTR_ACCT_OTHR = new Path(dbtrAcctOthr, "Id");		
		RO_P113_DBTR_ACCT_CCY = new Path(dbtrAcct, "Ccy");
		Path dbtrAgt = new Path(RO_P113_PMT_INF, "DbtrAgt");
		Path dbtrFinInstnId = new Path(dbtrAgt, "FinInstnId");
		RO_P113_DBTR_AGT_BIC = new Path(dbtrFinInstnId, "BIC");		
		Path dbtrClrSysMmbId = new Path(dbtrFinInstnId, "ClrSysMmbId");
		RO_P113_DBTR_AGT_CLR_SYS_MMB_ID = new Path(dbtrClrSysMmbId, "MmbId");
		RO_P113_DBTR_AGT_NM = new Path(dbtrFinInstnId, "Nm");
		
		// Transaction-level paths; service level and purpose codes here go to the same handlers as
		// the block-level ones.
		Path cdtTrfTxInf = new Path(RO_P113_PMT_INF, "CdtTrfTxInf");
		Path txPmtTpInf = new Path(cdtTrfTxInf, "PmtTpInf");
		Path txSvcLvl = new Path(txPmtTpInf, "SvcLvl");
		RO_P113_TX_SVC_LVL = new Path(txSvcLvl, "Cd");
		Path txCtgyPurp = new Path(txPmtTpInf, "CtgyPurp");
		RO_P113_TX_CTGY_PURP = new Path(txCtgyPurp, "Cd");

		Path amt = new Path(cdtTrfTxInf, "Amt");
		RO_P113_INSTD_AMT = new Path(amt, "InstdAmt");
		Path eqvtAmt = new Path(amt, "EqvtAmt");
		RO_P113_EQVT_AMT = new Path(eqvtAmt, "Amt");
		Path purp = new Path(cdtTrfTxInf, "Purp");
		RO_P113_PURP = new Path(purp, "Cd");
	}

	
	/**
	 * MsgId creates the message, so it must come before every other callback that writes to
	 * p113Message; each further MsgId would start over with a fresh message.
	 */
	@Callback("RO_P113_MSG_ID")
	public void setP113MsgId() {
		toReturn = p113Message = new Pain00100103Ticket();
		p113Message.messageIdentification = getString();
	}

	@Callback("RO_P113_CRE_DT_TM")
	public void setP113CreDtTm() throws SAXParseException {
		p113Message.creationDateTime = getDateTime();		
	}

	/**
	 * Each PmtInfId opens a new instruction and appends it, so it has to arrive before the other
	 * children of its PmtInf for their values to land in the right instruction.
	 */
	@Callback("RO_P113_PMT_INF_ID")
	public void setP113PmtInfId() {
		p113Payment = new Pain00100103PaymentInstruction();
		p113Payment.pmtInfId = getString();
		p113Message.payments.add(p113Payment);
	}

	@Callback("RO_P113_INITG_NM")
	public void setP113InitiatorName() {
		p113Message.initiatorName = getString();
	}

	@Callback("RO_P113_INITG_ID")
	public void setP113InitiatorId() {
		p113Message.initiatorId = getString();
	}

	/**
	 * Reduces all service level codes to one value: an empty serviceLevel takes the first code, a
	 * later differing code sets it to null, and once it is null no further code is considered.
	 * Example: SEPA then SEPA gives SEPA; SEPA then URGP gives null.
	 */
	@Callback({ "RO_P113_PMT_SVC_LVL", "RO_P113_TX_SVC_LVL" })
	public void handleServiceLevel() {
		if (p113Message.serviceLevel != null) {
			String string = getString();
			if (p113Message.serviceLevel.length() == 0)
				p113Message.serviceLevel = string;
			else if (!string.equals(p113Message.serviceLevel))
				p113Message.serviceLevel = null;
		}
	}

	/**
	 * Block-level codes, transaction-level codes and purpose codes all feed the salary flag; the
	 * OR keeps it true once any code is in salariesCodes, until startDocument clears it.
	 */
	@Callback({ "RO_P113_PMT_CTGY_PURP", "RO_P113_PURP", "RO_P113_TX_CTGY_PURP" })
	public void handleCtgyPurp() {
		final String string = getString();
		salary |= salariesCodes.contains(string);
	}

	@Callback("RO_P113_DBTR_ACCT_CCY")
	public void setDbtrAcctCcy() {
		p113Payment.debitorAccountCcy = getString(); 
	}

	@Callback("RO_P113_PMT_REQD_EXCTN_DT")
	public void setP113PmtReqdExtnDt() throws SAXException {
		p113Payment.reqdExctnDt = getDate();
	}

	@Callback("RO_P113_DBTR_NM")
	public void setP113PmtDbtrNm() {
		p113Payment.dbtrNm = getString();
	}

	@Callback("RO_P113_DBTR_ACCT_IBAN")
	public void setP113PmtDbtrIban() {
		p113Payment.dbtrAcct = getString();
		p113Payment.dbtrFlags |= 1; // Konto als IBAN
	}

	@Callback("RO_P113_DBTR_ACCT_OTHR")
	public void setP113PmtDbtrAcctOthr() {
		p113Payment.dbtrAcct = getString();
		p113Payment.dbtrFlags |= 2; // Konto als sonstige Kennung
	}

	@Callback("RO_P113_DBTR_AGT_BIC")
	public void setP113PmtDbtrBic() {
		p113Payment.dbtrAgt = getString();
		// The bits combine with the account bits, so an IBAN plus a BIC gives 0x11.
		p113Payment.dbtrFlags |= 0x10; // Bank als BIC
	}

	@Callback("RO_P113_DBTR_AGT_CLR_SYS_MMB_ID")
	public void setP113PmtDbtrAgt() {
		// A member id is stored only while dbtrAgt is still null; setP113PmtDbtrBic assigns
		// unconditionally, so a BIC replaces a member id read before it.
		if (p113Payment.dbtrAgt == null) // bic bevorzugt
			p113Payment.dbtrAgt = getString();
	}

	@Callback("RO_P113_DBTR_AGT_NM")
	public void setP113PmtDbtrAgtNm() {
		p113Payment.dbtrAgtNm = getString();
	}

	@Callback({ "RO_P113_INSTD_AMT", "RO_P113_EQVT_AMT" })
	public void startInstdAmt(Attributes atts) {
		ccy = atts.getValue("Ccy");
	}

	@Callback({ "RO_P113_INSTD_AMT", "RO_P113_EQVT_AMT" })
	public void setP113InstdAmt() throws SAXParseException {
		// A missing Ccy attribute defaults to EUR before the amount goes to the current
		// instruction's add method.
		if (ccy == null)
			ccy = "EUR";
		p113Payment.add(ccy, getDecimal());
	}

	@Override
	public void startDocument() throws SAXException {
		// Resets the flags and header totals before each parse; success stays false until
		// endDocument runs.
		super.startDocument();
		success = false;
		currentTicket = null;
		salary = false;
		hdrNbOfTxs = 0;
		hdrCtrlSum = null;
	}

	/**
	 * Kategorie-Codes, die eine Gehaltszahlung kennzeichnen
	 */
	protected static final HashSet<String> salariesCodes;
	static {
		// Membership is exact and case-sensitive, so "sala" does not count as a salary code.
		salariesCodes = new HashSet<String>(3);
		salariesCodes.add("BONU");
		salariesCodes.add("PENS");
		salariesCodes.add("SALA");
	}

	/**
	 * Wird gesetzt, wenn im parsierten Dokument eine Gehaltszahlung {@link #salariesCodes} vorkommt
	 */
	protected boolean salary;

	@Override
	protected String getNamespaceSchemaLocations() {
		StringBuilder namespaceSchemaLocations = new StringBuilder();
		// Maps only the pain.001.001.03 namespace, to the Romanian schema resource.
		appendNamespaceSchemaLocation(namespaceSchemaLocations, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", "/de/garvovio/format/ro/ro.pain.001.001.03.xsd");

		return finishNamespaceSchemaLocations(namespaceSchemaLocations);
	}

	/** @inheritDoc */
	public DisplayMessage getMessage(InputStream in) throws IOException,	SAXException {
		// Parsing runs all callbacks and endDocument, so a failed total check surfaces here as a
		// SAXParseException.
		parse(in);
		if (toReturn != null)
			return toReturn;
		return ticket;
	}

	protected CCTTicket ticket;
	private CCTSingleTicket currentTicket;

	/**
	 * Declared NbOfTxs and CtrlSum of a PmtInf; while either is null, its check in end113PmtInf2
	 * is skipped.
	 */
	private Integer pmtNbOfTxs;

	private BigDecimal pmtCtrlSum;

	@Callback("RO_P113_PMT_NB_OF_TXS")
	public void setPmtNbOfTxs() throws SAXParseException {
		pmtNbOfTxs = getInt();
	}

	@Callback("RO_P113_PMT_CTRL_SUM")
	public void setPmtCtrlSum() throws SAXParseException {
		pmtCtrlSum = getDecimal();
	}
	
	/**
	 * Declared header count; 0 is the startDocument default, and it makes endDocument skip the
	 * count check when a message was read.
	 */
	private long hdrNbOfTxs;
	
	@Callback("RO_P113_HDR_NB_OF_TXS")
	public void setHdrNbOfTxs() throws SAXParseException {
		hdrNbOfTxs = getLong();
	}
	
	private BigDecimal hdrCtrlSum;
	
	
	@Callback("RO_P113_HDR_CTRL_SUM")
	public void setHdrCtrlSum() throws SAXParseException {
		hdrCtrlSum = getDecimal();
	}
	

	/**
	 * Compares the block's declared values with the current instruction; compareTo ignores scale,
	 * so a declared 100.0 matches a sum of 100.00. The exception text shows the computed value: a
	 * declared 3 against two payments counted reports "expected 2".
	 */
	@Callback("RO_P113_PMT_INF")
	public void end113PmtInf2() throws SAXParseException {
		if (pmtNbOfTxs != null && p113Payment.numberOfPayments != pmtNbOfTxs.intValue())
			throw new SAXParseException("Wrong number of payments (expected " + p113Payment.numberOfPayments + ")", locator);
		if (pmtCtrlSum != null && pmtCtrlSum.compareTo(p113Payment.ctrlSum) != 0)
			throw new SAXParseException("Wrong control sum (expected " + p113Payment.ctrlSum + ")", locator);
	}

	
	public boolean containsSalary() {
		return salary;
	}

	public DisplayMessage getMessage() {
		if (toReturn != null)
			return toReturn;
		return ticket;
	}
	
	private boolean success = false;

	/**
	 * True once endDocument has started, even if a total check then throws.
	 */
	public boolean isSuccess() {
		return success;
	}
	
	@Override
	public void endDocument() throws SAXParseException {
		success = true;
		// A header count of 0 or a missing CtrlSum means nothing was declared, and that check is
		// skipped.
		if (p113Message != null) {

			if (p113Message.getTotalNumberOfPayments() != hdrNbOfTxs && hdrNbOfTxs != 0)
				throw new SAXParseException("Wrong number of payments (expected " + p113Message.getTotalNumberOfPayments() + ")", locator);
		
			if (hdrCtrlSum != null && hdrCtrlSum.compareTo(p113Message.getTotalAmount()) != 0) {
				throw new SAXParseException("Wrong control sum (expected " + p113Message.getTotalAmount() + ")", locator);
			}

			// Copies the header fields, then one CCTSingleTicket per instruction in document
			// order.
			ticket = new CCTTicket();
			
			ticket.initiatorName = p113Message.initiatorName;
			ticket.initiatorId = p113Message.initiatorId;
			ticket.creationDateTime = p113Message.getCreationDateTime();
			ticket.messageIdentification = p113Message.messageIdentification;
			ticket.serviceLevel = p113Message.serviceLevel;
			
			for (Pain00100103PaymentInstruction pmt : p113Message.payments) {
				currentTicket = new CCTSingleTicket();
				currentTicket.ctrlSum = pmt.ctrlSum;
				currentTicket.debitorAccount = pmt.dbtrAcct;
				currentTicket.debitorAccountCcy = pmt.debitorAccountCcy;
				currentTicket.debitorBIC = pmt.dbtrAgt;
				currentTicket.debitorName = pmt.dbtrNm;
				currentTicket.numberOfPayments = pmt.numberOfPayments;
				currentTicket.paymentInformationIdentification = pmt.pmtInfId;
				// The cast requires the value from getDate to be a YYMMDD; any other type throws
				// ClassCastException.
				currentTicket.requestedExecutionDate = (YYMMDD) pmt.reqdExctnDt;
				ticket.singleTickets.add(currentTicket);
			}
			// Dropping the message lets the next parse start from a null p113Message.
			p113Message = null;
		} else {
			// Without a MsgId no message was built, so the totals are checked against ticket as it
			// stands; here a header count of 0 is still compared.
			if (ticket.getTotalNumberOfPayments() != hdrNbOfTxs)
				throw new SAXParseException("Wrong number of payments (expected " + ticket.getTotalNumberOfPayments() + ")", locator);
		
			if (hdrCtrlSum != null && hdrCtrlSum.compareTo(ticket.getTotalAmount()) != 0) {
				throw new SAXParseException("Wrong control sum (expected " + ticket.getTotalAmount() + ")", locator);
			}
			p113Message = null;
		}
	}

	protected CCTTicket mkTicket() {
		return new CCTTicket(); 
	}
}
