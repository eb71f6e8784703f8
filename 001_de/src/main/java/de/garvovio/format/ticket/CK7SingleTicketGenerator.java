/*
 * Parses one customer payment reversal document in the pain.007.002.04 namespace into a
 * CK7SingleTicket and checks its declared totals. The static block builds element paths from the
 * Document root down. Each @Callback method names one of those path constants and copies the
 * element's parsed value into the current ticket. startDocument creates a fresh ticket, and every
 * OrgnlInstdAmt adds its amount and one to the count. The end of the OrgnlPmtInfAndRvsl block and
 * the end of the document then compare the declared NbOfTxs and CtrlSum values with these totals.
 * Mismatches, a second block, or creditor data or a collection date that differ between
 * transactions raise a SAXParseException.
 */
package de.garvovio.format.ticket;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.InputStream;
import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.LocatorImpl;

public class CK7SingleTicketGenerator extends SmartDefaultHandler implements DisplayMessageGenerator {
	public static final Path P724_MSG_ID;
	public static final Path P724_CRE_DT_TM;
	public static final Path P724_HDR_NB_OF_TXS;
	public static final Path P724_HDR_CTRL_SUM;
	public static final Path P724_INITG_NM;
	public static final Path P724_INITG_ID;
	public static final Path P724_PMT_INF;
	public static final Path P724_ORGNL_PMT_INF_ID;
	public static final Path P724_PMT_NB_OF_TXS;
	public static final Path P724_PMT_CTRL_SUM;
	public static final Path P724_PMT_REQD_COLLTN_DT;
	public static final Path P724_CDTR_NM;
	public static final Path P724_CDTR_IBAN;
	public static final Path P724_CDTR_BIC;
	public static final Path P724_INSTD_AMT;
	
	static {
		Path P724_DOCUMENT = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.007.002.04", "Document");
		Path P724_CSTMR_PMT_RVSL = new Path(P724_DOCUMENT, "CstmrPmtRvsl");
		Path P724_GRP_HDR = new Path(P724_CSTMR_PMT_RVSL, "GrpHdr");
		P724_MSG_ID = new Path(P724_GRP_HDR, "MsgId");
		P724_CRE_DT_TM = new Path(P724_GRP_HDR, "CreDtTm");
		P724_HDR_NB_OF_TXS = new Path(P724_GRP_HDR, "NbOfTxs");
		P724_HDR_CTRL_SUM = new Path(P724_GRP_HDR, "CtrlSum");
		Path P724_INITG_PTY = new Path(P724_GRP_HDR, "InitgPty");
		P724_INITG_NM = new Path(P724_INITG_PTY, "Nm");
		Path P724_ID = new Path(P724_INITG_PTY, "Id");
		Path P724_ORG_ID = new Path(P724_ID, "OrgId");
		Path P724_OTHR = new Path(P724_ORG_ID, "Othr");
		P724_INITG_ID = new Path(P724_OTHR, "Id");
		P724_PMT_INF = new Path(P724_CSTMR_PMT_RVSL, "OrgnlPmtInfAndRvsl");
		P724_ORGNL_PMT_INF_ID = new Path(P724_PMT_INF, "OrgnlPmtInfId");
		P724_PMT_NB_OF_TXS = new Path(P724_PMT_INF, "OrgnlNbOfTxs");
		P724_PMT_CTRL_SUM = new Path(P724_PMT_INF, "OrgnlCtrlSum");
		Path P724_TX_INF = new Path(P724_PMT_INF, "TxInf");
		P724_INSTD_AMT = new Path(P724_TX_INF, "OrgnlInstdAmt");
		Path P724_ORGNL_TX_REF = new Path(P724_TX_INF, "OrgnlTxRef");
		P724_PMT_REQD_COLLTN_DT = new Path(P724_ORGNL_TX_REF, "ReqdColltnDt");
		Path P724_CDTR_AGT = new Path(P724_ORGNL_TX_REF, "CdtrAgt");
		Path P724_FIN_INSTN_ID = new Path(P724_CDTR_AGT, "FinInstnId");		
		P724_CDTR_BIC = new Path(P724_FIN_INSTN_ID, "BICFI");
		Path P724_CDTR = new Path(P724_ORGNL_TX_REF, "Cdtr");
		P724_CDTR_NM = new Path(P724_CDTR, "Nm");
		Path P724_CDTR_ACCT = new Path(P724_ORGNL_TX_REF, "CdtrAcct");
		Path P724_CDTR_ACCT_ID = new Path(P724_CDTR_ACCT, "Id");
		P724_CDTR_IBAN = new Path(P724_CDTR_ACCT_ID, "IBAN");

	}

	/**
	 * Passed to each ticket created in startDocument, so it must be set before parsing.
	 */
	byte[] givenHash;

	private CK7SingleTicket ticket;
	/**
	 * A primitive long, so endDocument always compares it; the header control sum is compared only
	 * when it was present.
	 */
	private long hdrNbOfTxs;
	/**
	 * Nullable, so a block without OrgnlNbOfTxs skips the count check in endPmtInf.
	 */
	private Long pmtNbOfTxs;
	private BigDecimal hdrCtrlSum;
	private BigDecimal pmtCtrlSum;
	/**
	 * Copies of the parser position taken when each declared total was read, so a later mismatch
	 * error points at the element that declared it.
	 */
	private LocatorImpl hdrNbOfTxsLocation;
	private LocatorImpl hdrCtrlSumLocation;
	private LocatorImpl pmtNbOfTxsLocation;
	private LocatorImpl pmtCtrlSumLocation;

	private String namespace;
	
	public String getNamespace() {
		return namespace;
	}

	@Override
	public CK7SingleTicket getMessage(InputStream inputStream) throws Exception {
		// The result is the ticket that startDocument created and the callbacks filled during
		// parse.
		ticket = null;
		parse(inputStream);
		return ticket;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		ticket = new CK7SingleTicket(givenHash);
		// Cleared so a control sum from an earlier document is not checked against this one.
		hdrCtrlSum = null;
		hdrNbOfTxsLocation = hdrCtrlSumLocation = hdrNbOfTxsLocation = null;
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// The header count must equal the number of OrgnlInstdAmt elements seen. For example, a
		// header count of 3 with two amounts fails, reporting the header's position.
		if ( hdrNbOfTxs != ticket.getNumberOfPayments()) {
			throw new SAXParseException(
					"Wrong number of transactions: expected " + ticket.getNumberOfPayments() + " found " + hdrNbOfTxs, hdrNbOfTxsLocation
					);
		}
		// compareTo ignores scale, so a declared 10.0 matches an accumulated 10.00; equals would
		// not.
		if ( hdrCtrlSum != null && hdrCtrlSum.compareTo(ticket.getCtrlSum()) != 0) {
			throw new SAXParseException(
					"Wrong control sum: expected " + ticket.getCtrlSum() + " found " + hdrCtrlSum, hdrCtrlSumLocation
					);
		}
	}

	@Override
	protected String getNamespaceSchemaLocations() {
		// Namespace and schema resource pairs separated by spaces, as in an XML schemaLocation
		// list.
		return "urn:iso:std:iso:20022:tech:xsd:supl.017.002.01 /de/garvovio/format/ticket/supl.017.002.01.xsd"
				+ " urn:iso:std:iso:20022:tech:xsd:pain.007.002.04 /de/garvovio/format/ticket/pain.007.002.04.xsd"
				;
	}

	@Callback("P724_MSG_ID")
	public void setMsgId() {
		namespace =  getPath().getUri();
		ticket.messageIdentification = getString();
	}

	@Callback("P724_CRE_DT_TM")
	public void setCreDtTm() throws SAXParseException {
		ticket.creationDateTime = getDateTime();
	}

	@Callback("P724_HDR_NB_OF_TXS")
	public void setHdrNbOfTxs() throws SAXParseException {
		hdrNbOfTxs = getLong();
		// The SAX locator changes as parsing moves on, so a LocatorImpl copy keeps this element's
		// position for the check in endDocument.
		if ( locator != null) hdrNbOfTxsLocation = new LocatorImpl(locator);
	}

	@Callback("P724_HDR_CTRL_SUM")
	public void setHdrCtrlSum() throws SAXParseException {
		hdrCtrlSum = getDecimal();
		if ( locator != null) hdrCtrlSumLocation = new LocatorImpl(locator);
	}

	@Callback("P724_INITG_NM")
	public void setInitiatorName() {
		ticket.initiatorName = getString();
	}

	@Callback("P724_INITG_ID")
	public void setInitiatorId() {
		ticket.initiatorId = getString();
	}

	@Callback("P724_PMT_INF")
	public void startPmtInf(Attributes attributes) throws SAXParseException {
		// A block is treated as a repeat once an earlier one has set orgnlPmtInfId.
		if ( ticket.orgnlPmtInfId != null)
			throw new SAXParseException("Only one OrgnlPmtInfAndRvsl expected.", locator);
		// Per-block declared values are reset so the checks in endPmtInf see only this block's
		// elements.
		pmtNbOfTxs = null;
		pmtCtrlSum = null;
		pmtNbOfTxsLocation = pmtCtrlSumLocation = null;
	}

	@Callback("P724_ORGNL_PMT_INF_ID")
	public void setOrgnlPmtInfId() {
		ticket.orgnlPmtInfId = getString();
	}

	@Callback("P724_PMT_NB_OF_TXS")
	public void setPmtInfNbOfTxs() throws SAXParseException {
		pmtNbOfTxs = getLong();
		if ( locator != null) pmtNbOfTxsLocation = new LocatorImpl(locator);
	}

	@Callback("P724_PMT_CTRL_SUM")
	public void setPmtCtrlSum() throws SAXParseException {
		pmtCtrlSum = getDecimal();
		if ( locator != null) pmtCtrlSumLocation = new LocatorImpl(locator);
	}

	@Callback("P724_PMT_REQD_COLLTN_DT")
	public void setReqdColltnDt() throws SAXException {
		YYMMDD newRequestedCollectionDate = getDate();
		// The first date is accepted; each later transaction must carry an equal one.
		if ( ticket.requestedCollectionDate != null && !ticket.requestedCollectionDate.equals(newRequestedCollectionDate)) {
			throw new SAXParseException("Requested collection date must be constant in OrgnlPmtInfAndRvsl", locator);
		}
		ticket.requestedCollectionDate = newRequestedCollectionDate;
	}

	@Callback("P724_CDTR_NM")
	public void setCdtrNm() throws SAXParseException {
		String cdtrNm = getString();
		// While creditorAccount is still null, the first value is taken without checking; after
		// that, each value must equal the stored one. The IBAN and BIC callbacks below use the
		// same guard.
		if ( ticket.creditorAccount != null && !cdtrNm.equals(ticket.creditorName)) {
			throw new SAXParseException("Creditor name must be constant in OrgnlPmtInfAndRvsl", locator);
		}
		ticket.creditorName = cdtrNm;
	}

	@Callback("P724_CDTR_IBAN")
	public void setCdtrIban() throws SAXParseException {
		String cdtrIban = getString();
		if ( ticket.creditorAccount != null && !cdtrIban.equals(ticket.creditorAccount)) {
			throw new SAXParseException("Creditor account must be constant in OrgnlPmtInfAndRvsl", locator);
		}
		ticket.creditorAccount = cdtrIban;
	}

	@Callback("P724_CDTR_BIC")
	public void setCdtrBic() throws SAXParseException {
		String cdtrBic = getString();
		if ( ticket.creditorAccount != null && !cdtrBic.equals(ticket.creditorBIC)) {
			throw new SAXParseException("Creditor BIC must be constant in OrgnlPmtInfAndRvsl", locator);
		}
		ticket.creditorBIC = cdtrBic;
	}

	@Callback("P724_INSTD_AMT")
	public void handleAmount() throws SAXParseException {
		// Each transaction amount adds to the ticket totals. For example, amounts 10.00 and 5.50
		// give ctrlSum 15.50 and numberOfPayments 2.
		ticket.ctrlSum = ticket.ctrlSum.add(getDecimal());
		ticket.numberOfPayments ++;
	}

	@Callback("P724_PMT_INF")
	public void endPmtInf() throws SAXException {
		// The Long is unboxed for a numeric comparison with the ticket count. Only one block is
		// allowed, so the ticket totals are this block's totals.
		if ( pmtNbOfTxs != null && pmtNbOfTxs != ticket.getNumberOfPayments()) {
			throw new SAXParseException(
					"Wrong number of transactions: expected " + ticket.getNumberOfPayments() + " found " + pmtNbOfTxs, pmtNbOfTxsLocation
					);
		}
		if ( pmtCtrlSum != null && pmtCtrlSum.compareTo(ticket.getCtrlSum()) != 0) {
			throw new SAXParseException(
					"Wrong control sum: expected " + ticket.getCtrlSum() + " found " + pmtCtrlSum, pmtCtrlSumLocation
					);
		}
	}

	/**
	 * Returns the ticket from the most recent parse, or null before any parse.
	 */
	public CK7SingleTicket getMessage() {
		return ticket;
	}

}
