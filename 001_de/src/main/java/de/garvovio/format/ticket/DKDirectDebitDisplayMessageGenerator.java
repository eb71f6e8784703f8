/*
 * Reads ISO 20022 pain.008 direct debit initiation XML in three namespace variants with SAX and
 * builds a CDxTicket display message that holds one CDxSingleTicket per PmtInf block. Static Path
 * constants describe element locations, and each callback method names those constants in its
 * @Callback annotation. The callbacks store header data, open a single ticket at each PmtInf start
 * and add every InstdAmt to it. Declared counts and control sums are checked at the end of each
 * PmtInf and again at the end of the document. All parse state lives in instance fields that
 * startDocument and startPmtInf reset, so an instance cannot serve two parses at the same time.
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

public class DKDirectDebitDisplayMessageGenerator
		extends SmartDefaultHandler
		implements DisplayMessageGenerator
{

	public static enum P812MODE {
		NONE, ISO812, AT812, DK30, DK31
	}

	public static final Path	P832_MSG_ID;

	public static final Path	P832_CRE_DT_TM;
	public static final Path	P832_HDR_NB_OF_TXS;
	public static final Path	P832_HDR_CTRL_SUM;
	public static final Path	P832_INITG_NM;
	public static final Path	P832_INITG_ID;

	public static final Path	P832_PMT_INF;
	public static final Path	P832_PMT_TP_INF;
	public static final Path	P832_LCL_INSTRM;
	public static final Path	P832_PMT_INF_ID;
	public static final Path	P832_PMT_NB_OF_TXS;
	public static final Path	P832_PMT_CTRL_SUM;
	public static final Path	P832_PMT_REQD_COLLTN_DT;
	public static final Path	P832_CDTR_NM;
	public static final Path	P832_CDTR_IBAN;
	public static final Path	P832_CDTR_BIC;
	public static final Path	P832_CDTR_ACCT_CCY;
	public static final Path	P832_INSTD_AMT;

	/**
	 * Same locations in the pain.008.002.02 layout, which has the same element tree as the 003.02
	 * variant but a different namespace.
	 */
	public static final Path	P822_MSG_ID;

	public static final Path	P822_CRE_DT_TM;
	public static final Path	P822_HDR_NB_OF_TXS;
	public static final Path	P822_HDR_CTRL_SUM;
	public static final Path	P822_INITG_NM;
	public static final Path	P822_INITG_ID;

	public static final Path	P822_PMT_INF;
	public static final Path	P822_PMT_TP_INF;
	public static final Path	P822_PMT_INF_ID;
	public static final Path	P822_PMT_NB_OF_TXS;
	public static final Path	P822_PMT_CTRL_SUM;
	public static final Path	P822_LCL_INSTRM;
	public static final Path	P822_PMT_REQD_COLLTN_DT;
	public static final Path	P822_CDTR_NM;
	public static final Path	P822_CDTR_IBAN;
	public static final Path	P822_CDTR_BIC;
	public static final Path	P822_CDTR_ACCT_CCY;
	public static final Path	P822_INSTD_AMT;

	/**
	 * Locations in the swift pain.008.002.01 layout, which has no initiator Id and no per-PmtInf
	 * NbOfTxs or CtrlSum paths, so those checks never fire for this variant.
	 */
	public static final Path	P821_MSG_ID;

	public static final Path	P821_CRE_DT_TM;
	public static final Path	P821_HDR_NB_OF_TXS;
	public static final Path	P821_HDR_CTRL_SUM;
	public static final Path	P821_INITG_NM;

	public static final Path	P821_PMT_INF;
	public static final Path	P821_PMT_TP_INF;
	public static final Path	P821_PMT_INF_ID;
	public static final Path	P821_LCL_INSTRM;
	public static final Path	P821_PMT_REQD_COLLTN_DT;
	public static final Path	P821_CDTR_NM;
	public static final Path	P821_CDTR_IBAN;
	public static final Path	P821_CDTR_BIC;
	public static final Path	P821_CDTR_ACCT_CCY;
	public static final Path	P821_INSTD_AMT;

	static {
		// Only the root Path carries a namespace and a null parent; each deeper Path is built from
		// its parent plus a local element name.
		Path doc832 = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.003.02",
				"Document");
		Path cstmr832 = new Path(doc832, "CstmrDrctDbtInitn");
		Path grpHdr832 = new Path(cstmr832, "GrpHdr");
		P832_MSG_ID = new Path(grpHdr832, "MsgId");
		P832_CRE_DT_TM = new Path(grpHdr832, "CreDtTm");
		P832_HDR_NB_OF_TXS = new Path(grpHdr832, "NbOfTxs");
		P832_HDR_CTRL_SUM = new Path(grpHdr832, "CtrlSum");
		Path initgPty832 = new Path(grpHdr832, "InitgPty");
		P832_INITG_NM = new Path(initgPty832, "Nm");
		Path initgPtyId832 = new Path(initgPty832, "Id");
		Path orgId832 = new Path(initgPtyId832, "OrgId");
		Path othr832 = new Path(orgId832, "Othr");
		P832_INITG_ID = new Path(othr832, "Id");

		P832_PMT_INF = new Path(cstmr832, "PmtInf");
		P832_PMT_INF_ID = new Path(P832_PMT_INF, "PmtInfId");
		P832_PMT_NB_OF_TXS = new Path(P832_PMT_INF, "NbOfTxs");
		P832_PMT_CTRL_SUM = new Path(P832_PMT_INF, "CtrlSum");
		P832_PMT_TP_INF = new Path(P832_PMT_INF, "PmtTpInf");
		Path lclInstrm832 = new Path(P832_PMT_TP_INF, "LclInstrm");
		P832_LCL_INSTRM = new Path(lclInstrm832, "Cd");
		P832_PMT_REQD_COLLTN_DT = new Path(P832_PMT_INF, "ReqdColltnDt");
		Path cdtr832 = new Path(P832_PMT_INF, "Cdtr");
		P832_CDTR_NM = new Path(cdtr832, "Nm");
		Path cdtrAcct832 = new Path(P832_PMT_INF, "CdtrAcct");
		Path acctId832 = new Path(cdtrAcct832, "Id");
		P832_CDTR_IBAN = new Path(acctId832, "IBAN");
		P832_CDTR_ACCT_CCY = new Path(cdtrAcct832, "Ccy");
		Path cdtrAgt832 = new Path(P832_PMT_INF, "CdtrAgt");
		Path finInstnId832 = new Path(cdtrAgt832, "FinInstnId");
		P832_CDTR_BIC = new Path(finInstnId832, "BIC");
		Path drctDbtTxInf832 = new Path(P832_PMT_INF, "DrctDbtTxInf");
		P832_INSTD_AMT = new Path(drctDbtTxInf832, "InstdAmt");
	}

	static {
		// {urn:iso:std:iso:20022:tech:xsd:pain.008.002.02}Document
		Path doc822 = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.002.02",
				"Document");
		Path cstmr822 = new Path(doc822, "CstmrDrctDbtInitn");
		Path grpHdr822 = new Path(cstmr822, "GrpHdr");
		P822_MSG_ID = new Path(grpHdr822, "MsgId");
		P822_CRE_DT_TM = new Path(grpHdr822, "CreDtTm");
		P822_HDR_NB_OF_TXS = new Path(grpHdr822, "NbOfTxs");
		P822_HDR_CTRL_SUM = new Path(grpHdr822, "CtrlSum");
		Path initgPty822 = new Path(grpHdr822, "InitgPty");
		P822_INITG_NM = new Path(initgPty822, "Nm");
		Path initgPtyId822 = new Path(initgPty822, "Id");
		Path orgId822 = new Path(initgPtyId822, "OrgId");
		Path othr822 = new Path(orgId822, "Othr");
		P822_INITG_ID = new Path(othr822, "Id");

		P822_PMT_INF = new Path(cstmr822, "PmtInf");
		P822_PMT_INF_ID = new Path(P822_PMT_INF, "PmtInfId");
		P822_PMT_NB_OF_TXS = new Path(P822_PMT_INF, "NbOfTxs");
		P822_PMT_CTRL_SUM = new Path(P822_PMT_INF, "CtrlSum");
		P822_PMT_TP_INF = new Path(P822_PMT_INF, "PmtTpInf");
		Path lclInstrm822 = new Path(P822_PMT_TP_INF, "LclInstrm");
		P822_LCL_INSTRM = new Path(lclInstrm822, "Cd");
		P822_PMT_REQD_COLLTN_DT = new Path(P822_PMT_INF, "ReqdColltnDt");
		Path cdtr822 = new Path(P822_PMT_INF, "Cdtr");
		P822_CDTR_NM = new Path(cdtr822, "Nm");
		Path cdtrAcct822 = new Path(P822_PMT_INF, "CdtrAcct");
		Path acctId822 = new Path(cdtrAcct822, "Id");
		P822_CDTR_IBAN = new Path(acctId822, "IBAN");
		P822_CDTR_ACCT_CCY = new Path(cdtrAcct822, "Ccy");
		Path cdtrAgt822 = new Path(P822_PMT_INF, "CdtrAgt");
		Path finInstnId822 = new Path(cdtrAgt822, "FinInstnId");
		P822_CDTR_BIC = new Path(finInstnId822, "BIC");
		Path drctDbtTxInf822 = new Path(P822_PMT_INF, "DrctDbtTxInf");
		P822_INSTD_AMT = new Path(drctDbtTxInf822, "InstdAmt");
	}

	static {
		// {urn:swift:xsd:$pain.008.002.01}Document
		Path doc821 = new Path(null, "urn:swift:xsd:$pain.008.002.01", "Document");
		// The element under Document is named pain.008.001.01 here instead of CstmrDrctDbtInitn,
		// so this tree shares no paths with the other two.
		Path pain821 = new Path(doc821, "pain.008.001.01");
		Path grpHdr821 = new Path(pain821, "GrpHdr");
		P821_MSG_ID = new Path(grpHdr821, "MsgId");
		P821_CRE_DT_TM = new Path(grpHdr821, "CreDtTm");
		P821_HDR_NB_OF_TXS = new Path(grpHdr821, "NbOfTxs");
		P821_HDR_CTRL_SUM = new Path(grpHdr821, "CtrlSum");
		Path initgPty821 = new Path(grpHdr821, "InitgPty");
		P821_INITG_NM = new Path(initgPty821, "Nm");

		P821_PMT_INF = new Path(pain821, "PmtInf");
		P821_PMT_INF_ID = new Path(P821_PMT_INF, "PmtInfId");
		P821_PMT_TP_INF = new Path(P821_PMT_INF, "PmtTpInf");
		Path lclInstrm821 = new Path(P821_PMT_TP_INF, "LclInstrm");
		P821_LCL_INSTRM = new Path(lclInstrm821, "Cd");
		P821_PMT_REQD_COLLTN_DT = new Path(P821_PMT_INF, "ReqdColltnDt");
		Path cdtr821 = new Path(P821_PMT_INF, "Cdtr");
		P821_CDTR_NM = new Path(cdtr821, "Nm");
		Path cdtrAcct821 = new Path(P821_PMT_INF, "CdtrAcct");
		Path acctId821 = new Path(cdtrAcct821, "Id");
		P821_CDTR_IBAN = new Path(acctId821, "IBAN");
		P821_CDTR_ACCT_CCY = new Path(cdtrAcct821, "Ccy");
		Path cdtrAgt821 = new Path(P821_PMT_INF, "CdtrAgt");
		Path finInstnId821 = new Path(cdtrAgt821, "FinInstnId");
		P821_CDTR_BIC = new Path(finInstnId821, "BIC");
		Path drctDbtTxInf821 = new Path(P821_PMT_INF, "DrctDbtTxInf");
		P821_INSTD_AMT = new Path(drctDbtTxInf821, "InstdAmt");
	}

	/**
	 * Cleared in startDocument and set in endDocument just before the document totals are checked.
	 */
	private boolean								success	= false;
	private boolean								dk27;
	private boolean								dk25;
	private boolean								dk24;

	public boolean isSuccess() {
		return success;
	}

	/**
	 * Whether to validate against DK27 (pain.008.003.02)
	 */
	public boolean isDk27() {
		return dk27;
	}

	/**
	 * Validate against DK27 (pain.008.003.02)
	 */
	public void setDk27(boolean dk27) {
		this.dk27 = dk27;
	}

	/**
	 * Validate against DK25 (pain.008.002.02)
	 */
	public void setDk25(boolean dk25) {
		this.dk25 = dk25;
	}

	/**
	 * Validate against DK24 (pain.008.002.01)
	 */
	public void setDk24(boolean dk24) {
		this.dk24 = dk24;
	}

	/**
	 * Validate against DK27 (pain.008.003.02), DK25 (pain.008.002.02)
	 * and DK24 (pain.008.002.01)
	 */
	public void setValidateScheme(boolean val) {
		// Turns all three schema flags on or off in one call, so validation is offered for every
		// supported namespace or for none.
		dk25 = dk27 = dk24 = val;
	}

	/**
	 * Replaced with a fresh instance every time a MsgId element is handled, so any callback that
	 * uses it depends on MsgId having come first.
	 */
	protected CDxTicket							ticket;
	private CDxSingleTicket						currentTicket;
	private String								namespace;

	public String getNamespace() {
		return namespace;
	}

	/**
	 * Adds one namespace and schema pair for each enabled flag, in the order 003.02, 002.02,
	 * 002.01, and lets finishNamespaceSchemaLocations turn the builder into the result; with no
	 * flag set the builder stays empty.
	 */
	@Override
	protected String getNamespaceSchemaLocations() {
		StringBuilder sb = new StringBuilder();
		if (dk27) {
			addNamespace27_832(sb);
		}
		if (dk25) {
			addNamespaceDk25_822(sb);
		}
		if (dk24) {
			addNamespaceDk24_821(sb);
		}
		return finishNamespaceSchemaLocations(sb);
	}

	protected static void addNamespace27_832(StringBuilder sb) {
		appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.008.003.02",
				"/de/garvovio/format/sepa/pain00800302/pain.008.003.02.xsd");
	}

	protected static void addNamespaceDk25_822(StringBuilder sb) {
		appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.008.002.02",
				"/de/garvovio/format/sepa/pain00800202/pain.008.002.02.xsd");
	}

	protected static void addNamespaceDk24_821(StringBuilder sb) {
		appendNamespaceSchemaLocation(sb, "urn:swift:xsd:$pain.008.002.01",
				"/de/garvovio/format/sepa/pain00800201/pain.008.002.01.xsd");
	}

	/**
	 * Boxed so that null can mean the PmtInf had no NbOfTxs element, which skips the count check
	 * in endPmtInf.
	 */
	private Integer								pmtNbOfTxs;
	/**
	 * Stays 0 when the header has no NbOfTxs, and endDocument still compares it, so a file with
	 * payments but no header count is reported as wrong.
	 */
	private long								hdrNbOfTxs;
	private BigDecimal							hdrCtrlSum;
	private BigDecimal							pmtCtrlSum;
	private boolean								pmtTpInfSeen;
	private String								ccy;

	@Override
	public DisplayMessage getMessage(InputStream is) throws IOException, SAXException {
		// Cleared before parsing so a result left over from an earlier call is not returned.
		toReturn = null;
		parse(is);
		if (toReturn != null) {
			return toReturn;
		} else {
			return ticket;
		}
	}

	/**
	 * Parses nothing and returns whatever the last parse produced.
	 */
	public DisplayMessage getMessage() {
		if (toReturn != null) {
			return toReturn;
		} else {
			return ticket;
		}
	}

	private DisplayMessage	toReturn;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		success = false;
		currentTicket = null;
		hdrNbOfTxs = 0;
		hdrCtrlSum = null;
	}

	@Callback({ "P832_MSG_ID", "P822_MSG_ID", "P821_MSG_ID" })
	public void setMsgId() {
		// Goes through the overridable mkTicket so subclasses can supply their own ticket type;
		// every header and PmtInf callback writes into this object.
		ticket = mkTicket();
		ticket.messageIdentification = getString();
	}

	@Callback({ "P832_CRE_DT_TM", "P822_CRE_DT_TM", "P821_CRE_DT_TM" })
	public void setCreDtTm() throws SAXParseException {
		ticket.creationDateTime = getDateTime();
	}

	@Callback({ "P832_HDR_NB_OF_TXS", "P822_HDR_NB_OF_TXS", "P821_HDR_NB_OF_TXS" })
	public void setHdrNbOfTxs() throws SAXParseException {
		hdrNbOfTxs = getLong();
	}

	@Callback({ "P832_HDR_CTRL_SUM", "P822_HDR_CTRL_SUM", "P821_HDR_CTRL_SUM" })
	public void setHdrCtrlSum() throws SAXParseException {
		hdrCtrlSum = getDecimal();
	}

	@Callback({ "P832_INITG_NM", "P822_INITG_NM", "P821_INITG_NM" })
	public void setInitiatorName() {
		ticket.initiatorName = getString();
	}

	@Callback({ "P832_INITG_ID", "P822_INITG_ID" })
	public void setInitiatorId() {
		ticket.initiatorId = getString();
	}

	@Callback({ "P832_PMT_INF", "P822_PMT_INF", "P821_PMT_INF" })
	public void startPmtInf(Attributes attributes) {
		// Each PmtInf gets its own single ticket, appended in document order; the setters that
		// follow write into currentTicket until the next PmtInf starts.
		currentTicket = new CDxSingleTicket();
		ticket.singleTickets.add(currentTicket);
		// Per-block declared values are cleared so a block without NbOfTxs or CtrlSum is not
		// checked against the values of the previous block.
		pmtNbOfTxs = null;
		pmtCtrlSum = null;
		pmtTpInfSeen = false;
	}

	@Callback({ "P832_PMT_INF", "P822_PMT_INF", "P821_PMT_INF" })
	public void endPmtInf() throws SAXException {
		// Reported at the closing tag because only then is it known that no PmtTpInf start was
		// seen inside the block.
		if (!pmtTpInfSeen) {
			error(new MssngPmtTpInfException("Missing element 'PmtTpInf'.", locator));
		}
		// The count comes from handleAmount calls, for example NbOfTxs 3 with two InstdAmt
		// elements reports "expected 2".
		if (pmtNbOfTxs != null && currentTicket.numberOfPayments != pmtNbOfTxs.intValue()) {
			error(new NbOfTxsException(
					"Wrong number of payments (expected " + currentTicket.numberOfPayments + ")",
					locator));
		}
		// compareTo ignores scale, so a declared 14.750 matches a computed 14.75, where equals
		// would not.
		if (pmtCtrlSum != null && pmtCtrlSum.compareTo(currentTicket.ctrlSum) != 0) {
			error(new CtrlSumException("Wrong control sum (expected " + currentTicket.ctrlSum + ")",
					locator));
		}
	}

	@Callback({ "P832_PMT_INF_ID", "P822_PMT_INF_ID", "P821_PMT_INF_ID" })
	public void setPmtInfId() {
		currentTicket.paymentInformationIdentification = getString();
	}

	@Callback({ "P832_PMT_NB_OF_TXS", "P822_PMT_NB_OF_TXS" })
	public void setPmtNbOfTxs() throws SAXParseException {
		pmtNbOfTxs = getInt();
	}

	@Callback({ "P832_PMT_CTRL_SUM", "P822_PMT_CTRL_SUM" })
	public void setPmtCtrlSum() throws SAXParseException {
		pmtCtrlSum = getDecimal();
	}

	@Callback({ "P832_PMT_TP_INF", "P822_PMT_TP_INF", "P821_PMT_TP_INF" })
	public void setPmtTpInf() {
		pmtTpInfSeen = true;
	}

	@Callback({ "P832_LCL_INSTRM", "P822_LCL_INSTRM", "P821_LCL_INSTRM" })
	public void handleLocalInstrument() {
		// debitType has three states: null means the PmtInf blocks used different codes, length
		// zero means no code has been taken yet, and any other value is the single code seen so
		// far.
		if (ticket.debitType == null) {
			// schon auf null gesetzt, ueberspringe
		} else {
			String localInstrument = getString();
			// For example, CORE then CORE keeps CORE, while CORE then B2B sets null, and null is
			// never overwritten by later blocks.
			if (ticket.debitType.length() == 0) {
				// noch auf init state, uebernimm
				ticket.debitType = localInstrument;
			} else if (!localInstrument.equals(ticket.debitType)) {
				// LocalInstrument wechselt, ungueltig
				ticket.debitType = null;
			} else {
				// gleich, alles ok
			}
		}
	}

	@Callback({ "P832_PMT_REQD_COLLTN_DT", "P822_PMT_REQD_COLLTN_DT", "P821_PMT_REQD_COLLTN_DT" })
	public void setReqdColltnDt() throws SAXException {
		currentTicket.requestedCollectionDate = getDate();
	}

	@Callback({ "P832_CDTR_NM", "P822_CDTR_NM", "P821_CDTR_NM" })
	public void setCdtrNm() {
		currentTicket.creditorName = getString();
	}

	@Callback({ "P832_CDTR_IBAN", "P822_CDTR_IBAN", "P821_CDTR_IBAN" })
	public void setCdtrIban() {
		// Currency defaults to EUR whenever an IBAN is read; a Ccy element later in CdtrAcct
		// replaces it through setCdtrAcctCcy.
		currentTicket.creditorAccount = getString();
		currentTicket.creditorAccountCcy = "EUR";
	}

	@Callback({ "P832_CDTR_ACCT_CCY", "P822_CDTR_ACCT_CCY", "P821_CDTR_ACCT_CCY" })
	public void setCdtrAcctCcy() {
		currentTicket.creditorAccountCcy = getString();
	}

	@Callback({ "P832_CDTR_BIC", "P822_CDTR_BIC", "P821_CDTR_BIC" })
	public void setCdtrBic() {
		currentTicket.creditorBIC = getString();
	}

	@Callback({ "P832_INSTD_AMT", "P822_INSTD_AMT", "P821_INSTD_AMT" })
	public void handleAmount() throws SAXParseException {

		// Each InstdAmt adds to the running sum and count of the current block, for example 10.50
		// and 4.25 give ctrlSum 14.75 and numberOfPayments 2; this relies on currentTicket.ctrlSum
		// being non-null.
		BigDecimal b = getDecimal();
		currentTicket.ctrlSum = currentTicket.ctrlSum.add(b);
		currentTicket.numberOfPayments++;
	}

	@Override
	public void endDocument() throws SAXException {
		success = true;
		// Checked against the sum of every single ticket's payment count, and reported even when
		// the header declared no count.
		if (ticket.getTotalNumberOfPayments() != hdrNbOfTxs) {
			error(new NbOfTxsException("Wrong number of payments (expected "
					+ ticket.getTotalNumberOfPayments() + ")", locator));
		}
		// Skipped when the header had no CtrlSum; like the per-block check it compares by value,
		// not by scale.
		if (hdrCtrlSum != null && hdrCtrlSum.compareTo(ticket.getTotalAmount()) != 0) {
			error(new CtrlSumException("Wrong control sum (expected " + ticket.getTotalAmount()
					+ ")", locator));
		}
	}

	/**
	 * Hook for subclasses that need a different CDxTicket; it is called once for each MsgId
	 * element.
	 */
	protected CDxTicket mkTicket() {
		return new CDxTicket();
	}

}
