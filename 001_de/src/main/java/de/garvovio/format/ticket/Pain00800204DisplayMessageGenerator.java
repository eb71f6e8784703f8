/*
 * Builds a CDxTicket from a pain.008.002.04 direct-debit XML stream and checks the document's own
 * counts and sums against what was read. Each @Callback method names one of the Path constants;
 * the header values go onto the ticket, and every PmtInf block opens a new CDxSingleTicket that
 * later values fill in. startDocument resets the state, startPmtInf and endPmtInf bracket each
 * block, and endDocument compares the header totals. getMessage(InputStream) drives the parse and
 * returns the filled ticket.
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
import org.xml.sax.helpers.LocatorImpl;

public class Pain00800204DisplayMessageGenerator extends SmartDefaultHandler
		implements DisplayMessageGenerator {

	/*
	 * document
	 */
	public static final Path P824_MSG_ID = new Path(new Path(new Path(new Path(
			null, "urn:iso:std:iso:20022:tech:xsd:pain.008.002.04", "Document"),
			"CstmrDrctDbtInitn"), "GrpHdr"), "MsgId");
	public static final Path P824_CRE_DT_TM = new Path(new Path(new Path(
			new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.002.04",
					"Document"), "CstmrDrctDbtInitn"), "GrpHdr"),
			"CreDtTm");
	public static final Path P824_HDR_NB_OF_TXS = new Path(new Path(new Path(
			new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.002.04",
					"Document"), "CstmrDrctDbtInitn"), "GrpHdr"), "NbOfTxs");
	public static final Path P824_HDR_CTRL_SUM = new Path(new Path(new Path(
			new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.002.04",
					"Document"), "CstmrDrctDbtInitn"), "GrpHdr"), "CtrlSum");
	public static final Path P824_INITG_NM = new Path(new Path(new Path(new Path(
			new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.002.04",
					"Document"), "CstmrDrctDbtInitn"), "GrpHdr"), "InitgPty"),
			"Nm");
	public static final Path P824_INITG_ID = new Path(new Path(new Path(new Path(
			new Path(new Path(new Path(new Path(null,
					"urn:iso:std:iso:20022:tech:xsd:pain.008.002.04",
					"Document"), "CstmrDrctDbtInitn"), "GrpHdr"), "InitgPty"),
			"Id"), "OrgId"), "Othr"), "Id");
	public static final Path P824_PMT_INF = new Path(new Path(new Path(null,
			"urn:iso:std:iso:20022:tech:xsd:pain.008.002.04", "Document"),
			"CstmrDrctDbtInitn"), "PmtInf");
	public static final Path P824_PMT_INF_ID = new Path(P824_PMT_INF,
			"PmtInfId");
	public static final Path P824_PMT_NB_OF_TXS = new Path(P824_PMT_INF,
			"NbOfTxs");
	public static final Path P824_PMT_CTRL_SUM = new Path(P824_PMT_INF,
			"CtrlSum");
	public static final Path P824_PMT_REQD_COLLTN_DT = new Path(P824_PMT_INF,
			"ReqdColltnDt");
	public static final Path P824_CDTR_NM = new Path(new Path(P824_PMT_INF,
			"Cdtr"), "Nm");
	public static final Path P824_CDTR_IBAN = new Path(new Path(new Path(
			P824_PMT_INF, "CdtrAcct"), "Id"), "IBAN");
	public static final Path P824_CDTR_BIC = new Path(new Path(new Path(
			P824_PMT_INF, "CdtrAgt"), "FinInstnId"), "BICFI");
	public static final Path P824_INSTD_AMT = new Path(new Path(P824_PMT_INF,
			"DrctDbtTxInf"), "InstdAmt");

	/*
	 * structure
	 */

	protected CDxTicket ticket;

	/**
	 * Holds the block opened by the last startPmtInf and stays null before the first one, so the
	 * PmtInf setters below rely on those elements only appearing inside a PmtInf.
	 */
	private CDxSingleTicket currentTicket;

	private long hdrNbOfTxs;

	/**
	 * Boxed so that null can mean the block had no NbOfTxs, which makes endPmtInf skip that check.
	 */
	private Long pmtNbOfTxs;

	private BigDecimal hdrCtrlSum;

	private BigDecimal pmtCtrlSum;

	/**
	 * Copies of the parser position taken when a value was read, so that a later mismatch error
	 * points at the element that held the wrong value rather than at the end of the document.
	 */
	private LocatorImpl hdrNbOfTxsLocation;

	private LocatorImpl hdrCtrlSumLocation;

	private LocatorImpl pmtNbOfTxsLocation;

	private LocatorImpl pmtCtrlSumLocation;

	private String namespace;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		// A new ticket for every parse, so reusing this handler does not mix results from
		// different streams.
		this.ticket = mkTicket();
		this.ticket.debitType = "CARD";
		this.currentTicket = null;
		this.hdrCtrlSum = null;
		this.hdrCtrlSumLocation = null;
		this.hdrNbOfTxsLocation = null;
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

		// The header count is a primitive, so this check runs whether or not a header NbOfTxs was
		// read.
		if (this.hdrNbOfTxs != this.ticket.getTotalNumberOfPayments()) {
			throw new SAXParseException("Wrong number of transactions: expected "
					+ this.ticket.getTotalNumberOfPayments() + " found "
					+ this.hdrNbOfTxs, this.hdrNbOfTxsLocation);
		}

		// compareTo ignores scale, so a header CtrlSum of 15.5 matches a total of 15.50, where
		// equals would not.
		if (this.hdrCtrlSum != null && this.hdrCtrlSum.compareTo(this.ticket
				.getTotalAmount()) != 0) {
			throw new SAXParseException("Wrong control sum: expected "
					+ this.ticket.getTotalAmount() + " found "
					+ this.hdrCtrlSum, this.hdrCtrlSumLocation);
		}
	}

	@Override
	protected String getNamespaceSchemaLocations() {
		// Namespace and schema path alternate, separated by single spaces, in the form of an
		// xsi:schemaLocation value.
		return "urn:iso:std:iso:20022:tech:xsd:supl.017.002.01 "
				+ "/de/garvovio/format/ticket/supl.017.002.01.xsd "
				+ "urn:iso:std:iso:20022:tech:xsd:pain.008.002.04 "
				+ "/de/garvovio/format/ticket/pain.008.002.04.xsd";
	}

	public String getNamespace() {
		return this.namespace;
	}

	/*
	 * header
	 */
	@Callback("P824_MSG_ID")
	public void setMsgId() {
		// Keeps the namespace URI of the matched path so that callers can read it later through
		// getNamespace.
		this.namespace = getPath().getUri();
		this.ticket.messageIdentification = getString();
	}

	@Callback("P824_CRE_DT_TM")
	public void setCreDtTm() throws SAXParseException {
		this.ticket.creationDateTime = getDateTime();
	}

	@Callback("P824_HDR_NB_OF_TXS")
	public void setHdrNbOfTxs() throws SAXParseException {
		this.hdrNbOfTxs = getLong();
		if (this.locator != null) {
			// LocatorImpl copies the position now, because the live locator moves on as parsing
			// continues.
			this.hdrNbOfTxsLocation = new LocatorImpl(this.locator);
		}
	}

	@Callback("P824_HDR_CTRL_SUM")
	public void setHdrCtrlSum() throws SAXParseException {
		this.hdrCtrlSum = getDecimal();
		if (this.locator != null) {
			this.hdrCtrlSumLocation = new LocatorImpl(this.locator);
		}
	}

	@Callback("P824_INITG_NM")
	public void setInitiatorName() {
		this.ticket.initiatorName = getString();
	}

	@Callback("P824_INITG_ID")
	public void setInitiatorId() {
		this.ticket.initiatorId = getString();
	}

	@Callback("P824_PMT_INF")
	public void startPmtInf(Attributes attributes) {
		// The new block is added to the ticket at once, so it is part of the ticket even if a
		// later check throws.
		this.currentTicket = new CDxSingleTicket();
		this.ticket.singleTickets.add(this.currentTicket);
		// Per-block values are cleared here so that a block without its own NbOfTxs or CtrlSum is
		// not checked against the previous block's values.
		this.pmtNbOfTxs = null;
		this.pmtCtrlSum = null;
		this.pmtCtrlSumLocation = null;
		this.pmtNbOfTxsLocation = null;
	}

	/*
	 * single tickets
	 */
	@Callback("P824_PMT_INF_ID")
	public void setPmtInfId() {
		this.currentTicket.paymentInformationIdentification = getString();
	}

	@Callback("P824_PMT_NB_OF_TXS")
	public void setPmtInfNbOfTxs() throws SAXParseException {
		this.pmtNbOfTxs = getLong();
		if (this.locator != null) {
			this.pmtNbOfTxsLocation = new LocatorImpl(this.locator);
		}
	}

	@Callback("P824_PMT_CTRL_SUM")
	public void setPmtCtrlSum() throws SAXParseException {
		this.pmtCtrlSum = getDecimal();
		if (this.locator != null) {
			this.pmtCtrlSumLocation = new LocatorImpl(this.locator);
		}
	}

	@Callback("P824_PMT_REQD_COLLTN_DT")
	public void setReqdColltnDt() throws SAXException {
		this.currentTicket.requestedCollectionDate = getDate();
	}

	@Callback("P824_CDTR_NM")
	public void setCdtrNm() {
		this.currentTicket.creditorName = getString();
	}

	@Callback("P824_CDTR_IBAN")
	public void setCdtrIban() {
		this.currentTicket.creditorAccount = getString();
	}

	@Callback("P824_CDTR_BIC")
	public void setCdtrBic() {
		this.currentTicket.creditorBIC = getString();
	}

	@Callback("P824_INSTD_AMT")
	public void handleAmount() throws SAXParseException {
		// Each InstdAmt adds to the block's running sum and count; for example, amounts 10.00 and
		// 5.50 give ctrlSum 15.50 and numberOfPayments 2.
		this.currentTicket.ctrlSum = this.currentTicket.ctrlSum.add(getDecimal
				());
		this.currentTicket.numberOfPayments++;
	}

	@Callback("P824_PMT_INF")
	public void endPmtInf() throws SAXParseException {
		// With the example above, a declared NbOfTxs of 2 passes, while 3 throws and reports the
		// location saved in setPmtInfNbOfTxs.
		if (this.pmtNbOfTxs != null) {
			if (this.pmtNbOfTxs.longValue() != this.currentTicket
					.getNumberOfPayments()) {
				throw new SAXParseException("Wrong number of transactions: expected "
						+ this.currentTicket.getNumberOfPayments()
						+ " found "
						+ this.pmtNbOfTxs, this.pmtNbOfTxsLocation);
			}
		}

		if (this.pmtCtrlSum != null) {
			// A declared CtrlSum of 15.5 passes against the summed 15.50, because compareTo treats
			// the two as equal.
			if (this.pmtCtrlSum.compareTo(this.currentTicket.getCtrlSum()) !=
					0) {
				throw new SAXParseException("Wrong control sum: expected "
						+ this.currentTicket.getCtrlSum() + " found "
						+ this.pmtCtrlSum, this.pmtCtrlSumLocation);
			}
		}
	}

	/*
	 * DisplayMessageGenerator
	 */

	@Override
	public DisplayMessage getMessage(InputStream stream) throws IOException,
			SAXException {
		// Any SAXParseException from the checks above reaches the caller from here, and the ticket
		// is returned only when the whole stream has been parsed.
		parse(stream);
		return this.ticket;
	}

	public CDxTicket getMessage() {
		return this.ticket;
	}

	/**
	 * Subclasses can override this to supply their own CDxTicket, which startDocument then fills.
	 */
	protected CDxTicket mkTicket() {
		return new CDxTicket();
	}

}
