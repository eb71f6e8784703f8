/*
 * Builds an HCTDisplayMessage from a credit-transfer XML document in either of two namespaces, the
 * ISO 20022 pain.001.001.03 one and a MultiCash one, whose element trees are otherwise the same.
 * The static block builds one path tree per namespace, and each @Callback method names a giro and
 * a MultiCash path, so both formats share one set of setters. Header callbacks fill the message
 * directly. Payment-level fields (execution date and debtor account) are held in fields and copied
 * into every item created after them. A running count and sum are kept alongside the items and
 * checked against the declared header totals in endDocument.
 */
package de.garvovio.format.hu;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.ticket.DisplayMessageGenerator;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.InputStream;
import java.math.BigDecimal;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class HCTDisplayMessageGenerator extends SmartDefaultHandler
		implements DisplayMessageGenerator {

	// Giro pain
	public static final SmartDefaultHandler.Path GIRO_MSG_ID;
	public static final SmartDefaultHandler.Path GIRO_NB_OF_TXS;
	public static final SmartDefaultHandler.Path GIRO_CTRL_SUM;
	public static final SmartDefaultHandler.Path GIRO_INITG_PTY_NM;
	public static final SmartDefaultHandler.Path GIRO_REQD_EXCTN_DT;
	public static final SmartDefaultHandler.Path GIRO_DBTR_IBAN;
	public static final SmartDefaultHandler.Path GIRO_INSTD_AMT;
	public static final SmartDefaultHandler.Path GIRO_CDTR_NM;
	public static final SmartDefaultHandler.Path GIRO_CDTR_IBAN;

	// MultiCash
	public static final SmartDefaultHandler.Path MC_MSG_ID;
	public static final SmartDefaultHandler.Path MC_NB_OF_TXS;
	public static final SmartDefaultHandler.Path MC_CTRL_SUM;
	public static final SmartDefaultHandler.Path MC_INITG_PTY_NM;
	public static final SmartDefaultHandler.Path MC_REQD_EXCTN_DT;
	public static final SmartDefaultHandler.Path MC_DBTR_IBAN;
	public static final SmartDefaultHandler.Path MC_INSTD_AMT;
	public static final SmartDefaultHandler.Path MC_CDTR_NM;
	public static final SmartDefaultHandler.Path MC_CDTR_IBAN;

	static {
		// Giro pain: the intermediate paths are shared by the leaf paths
		SmartDefaultHandler.Path giroDocument = new SmartDefaultHandler.Path(
				null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03",
				"Document");
		// Only the root Document path carries a namespace; each child is built from its parent and
		// a local name, so its full position follows from the chain.
		SmartDefaultHandler.Path giroCstmrCdtTrfInitn = new SmartDefaultHandler.Path(
				giroDocument, "CstmrCdtTrfInitn");
		SmartDefaultHandler.Path giroGrpHdr = new SmartDefaultHandler.Path(
				giroCstmrCdtTrfInitn, "GrpHdr");
		GIRO_MSG_ID = new SmartDefaultHandler.Path(giroGrpHdr, "MsgId");
		GIRO_NB_OF_TXS = new SmartDefaultHandler.Path(giroGrpHdr, "NbOfTxs");
		GIRO_CTRL_SUM = new SmartDefaultHandler.Path(giroGrpHdr, "CtrlSum");
		SmartDefaultHandler.Path giroInitgPty = new SmartDefaultHandler.Path(
				giroGrpHdr, "InitgPty");
		GIRO_INITG_PTY_NM = new SmartDefaultHandler.Path(giroInitgPty, "Nm");
		SmartDefaultHandler.Path giroPmtInf = new SmartDefaultHandler.Path(
				giroCstmrCdtTrfInitn, "PmtInf");
		GIRO_REQD_EXCTN_DT = new SmartDefaultHandler.Path(giroPmtInf,
				"ReqdExctnDt");
		SmartDefaultHandler.Path giroDbtrAcct = new SmartDefaultHandler.Path(
				giroPmtInf, "DbtrAcct");
		SmartDefaultHandler.Path giroDbtrAcctId = new SmartDefaultHandler.Path(
				giroDbtrAcct, "Id");
		GIRO_DBTR_IBAN = new SmartDefaultHandler.Path(giroDbtrAcctId, "IBAN");
		SmartDefaultHandler.Path giroCdtTrfTxInf = new SmartDefaultHandler.Path(
				giroPmtInf, "CdtTrfTxInf");
		SmartDefaultHandler.Path giroAmt = new SmartDefaultHandler.Path(
				giroCdtTrfTxInf, "Amt");
		GIRO_INSTD_AMT = new SmartDefaultHandler.Path(giroAmt, "InstdAmt");
		SmartDefaultHandler.Path giroCdtr = new SmartDefaultHandler.Path(
				giroCdtTrfTxInf, "Cdtr");
		GIRO_CDTR_NM = new SmartDefaultHandler.Path(giroCdtr, "Nm");
		SmartDefaultHandler.Path giroCdtrAcct = new SmartDefaultHandler.Path(
				giroCdtTrfTxInf, "CdtrAcct");
		SmartDefaultHandler.Path giroCdtrAcctId = new SmartDefaultHandler.Path(
				giroCdtrAcct, "Id");
		GIRO_CDTR_IBAN = new SmartDefaultHandler.Path(giroCdtrAcctId, "IBAN");

		// MultiCash
		SmartDefaultHandler.Path mcDocument = new SmartDefaultHandler.Path(
				null, "urn:multicash:hct", "Document");
		SmartDefaultHandler.Path mcCstmrCdtTrfInitn = new SmartDefaultHandler.Path(
				mcDocument, "CstmrCdtTrfInitn");
		SmartDefaultHandler.Path mcGrpHdr = new SmartDefaultHandler.Path(
				mcCstmrCdtTrfInitn, "GrpHdr");
		MC_MSG_ID = new SmartDefaultHandler.Path(mcGrpHdr, "MsgId");
		MC_NB_OF_TXS = new SmartDefaultHandler.Path(mcGrpHdr, "NbOfTxs");
		MC_CTRL_SUM = new SmartDefaultHandler.Path(mcGrpHdr, "CtrlSum");
		SmartDefaultHandler.Path mcInitgPty = new SmartDefaultHandler.Path(
				mcGrpHdr, "InitgPty");
		MC_INITG_PTY_NM = new SmartDefaultHandler.Path(mcInitgPty, "Nm");
		SmartDefaultHandler.Path mcPmtInf = new SmartDefaultHandler.Path(
				mcCstmrCdtTrfInitn, "PmtInf");
		MC_REQD_EXCTN_DT = new SmartDefaultHandler.Path(mcPmtInf,
				"ReqdExctnDt");
		SmartDefaultHandler.Path mcDbtrAcct = new SmartDefaultHandler.Path(
				mcPmtInf, "DbtrAcct");
		SmartDefaultHandler.Path mcDbtrAcctId = new SmartDefaultHandler.Path(
				mcDbtrAcct, "Id");
		MC_DBTR_IBAN = new SmartDefaultHandler.Path(mcDbtrAcctId, "IBAN");
		SmartDefaultHandler.Path mcCdtTrfTxInf = new SmartDefaultHandler.Path(
				mcPmtInf, "CdtTrfTxInf");
		SmartDefaultHandler.Path mcAmt = new SmartDefaultHandler.Path(
				mcCdtTrfTxInf, "Amt");
		MC_INSTD_AMT = new SmartDefaultHandler.Path(mcAmt, "InstdAmt");
		SmartDefaultHandler.Path mcCdtr = new SmartDefaultHandler.Path(
				mcCdtTrfTxInf, "Cdtr");
		MC_CDTR_NM = new SmartDefaultHandler.Path(mcCdtr, "Nm");
		SmartDefaultHandler.Path mcCdtrAcct = new SmartDefaultHandler.Path(
				mcCdtTrfTxInf, "CdtrAcct");
		SmartDefaultHandler.Path mcCdtrAcctId = new SmartDefaultHandler.Path(
				mcCdtrAcct, "Id");
		MC_CDTR_IBAN = new SmartDefaultHandler.Path(mcCdtrAcctId, "IBAN");
	}

	/**
	 * Message under construction; setMsgId replaces it, so the other callbacks that write to it
	 * rely on a MsgId element having been seen first.
	 */
	private HCTDisplayMessage ticket;
	/**
	 * Payment-level values held until setInstdAmt copies them into each item, so a PmtInf's date
	 * and debtor account must come before its transactions.
	 */
	private YYMMDD reqdExctnDt;
	protected String dbtrIban;
	private String dbtrTicketAcct;
	/**
	 * Last created item; setCdtrNm and setCdtrIban fill it, so creditor data attaches to the
	 * amount that came just before it.
	 */
	protected HCTDisplayItem item;
	/**
	 * Running totals over all InstdAmt elements, compared with the declared header values in
	 * endDocument.
	 */
	private BigDecimal ctrlSum;
	private int nbOfTxs;
	/**
	 * Both schemas are enabled by default; clearing a flag drops its namespace from
	 * getNamespaceSchemaLocations.
	 */
	private boolean mc = true;
	private boolean giro = true;

	@Callback(value = { "MC_MSG_ID", "GIRO_MSG_ID" })
	public void setMsgId() {
		ticket = new HCTDisplayMessage(getString());
		// Starting a new message also resets the running totals, so values from an earlier parse
		// with this instance do not carry over.
		ctrlSum = BigDecimal.ZERO;
		nbOfTxs = 0;
	}

	@Callback(value = { "MC_NB_OF_TXS", "GIRO_NB_OF_TXS" })
	public void setNbOfTxs() throws SAXParseException {
		ticket.nbOfTxs = getInt();
	}

	@Callback(value = { "MC_CTRL_SUM", "GIRO_CTRL_SUM" })
	public void setCtrlSum() throws SAXParseException {
		ticket.ctrlSum = getDecimal();
	}

	@Callback(value = { "MC_INITG_PTY_NM", "GIRO_INITG_PTY_NM" })
	public void setInitgPtyNm() {
		ticket.initgPtyNm = getNm();
	}

	@Callback(value = { "MC_REQD_EXCTN_DT", "GIRO_REQD_EXCTN_DT" })
	public void setReqdExctnDt() throws SAXParseException {
		reqdExctnDt = getDate();
	}

	@Callback(value = { "MC_DBTR_IBAN", "GIRO_DBTR_IBAN" })
	public void setDbtrIban() {
		dbtrIban = getString();
		// Characters 4 to 11 follow the country code and check digits; e.g. for HU12 + 12345678 +
		// 1234567890123456 the bank is 12345678. The IBAN needs at least 12 characters or
		// substring throws.
		String bank = dbtrIban.substring(4, 12);
		// The first debtor IBAN fixes the message's bank.
		if (ticket.bank == null)
			ticket.bank = bank;
		// Accounts at that bank are shortened to the part after the bank code, here
		// 1234567890123456; accounts at any other bank keep the full IBAN.
		dbtrTicketAcct = bank.equals(ticket.bank) ? dbtrIban.substring(12)
				: dbtrIban;
	}

	@Callback(value = { "MC_INSTD_AMT", "GIRO_INSTD_AMT" })
	public void setInstdAmt() throws SAXParseException {
		BigDecimal amt = getDecimal();
		// Every amount counts toward the totals, even when the item list is full.
		ctrlSum = ctrlSum.add(amt);
		item = new HCTDisplayItem(dbtrTicketAcct, reqdExctnDt, amt);
		// The list is capped at 1000 items; further transactions are still counted and summed but
		// not stored, and their creditor data goes into an item that is not kept.
		if (ticket.items.size() < 1000)
			ticket.items.add(item);
		++nbOfTxs;
	}

	@Callback(value = { "MC_CDTR_NM", "GIRO_CDTR_NM" })
	public void setCdtrNm() {
		item.cdtrNm = getNm();
	}

	@Callback(value = { "MC_CDTR_IBAN", "GIRO_CDTR_IBAN" })
	public void setCdtrIban() {
		item.cdtrIban = getString();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// The counted transactions must equal the declared NbOfTxs exactly.
		if (nbOfTxs != ticket.nbOfTxs)
			throw new SAXException("Wrong number of transactions");
		// CtrlSum is optional: when it is absent the computed sum is used, and when it is present
		// compareTo is used, so 10.0 and 10.00 count as equal.
		if (ticket.ctrlSum == null)
			ticket.ctrlSum = ctrlSum;
		else if (ticket.ctrlSum.compareTo(ctrlSum) != 0)
			throw new SAXException("Wrong control sum");
	}

	public boolean isMc() {
		return mc;
	}

	public void setMc(boolean mc) {
		this.mc = mc;
	}

	public boolean isGiro() {
		return giro;
	}

	public void setGiro(boolean giro) {
		this.giro = giro;
	}

	@Override
	protected String getNamespaceSchemaLocations() {
		// Each enabled namespace is paired with a schema resource path; with both flags false the
		// builder stays empty.
		StringBuilder builder = new StringBuilder();
		if (mc)
			appendNamespaceSchemaLocation(builder,
					"urn:multicash:hct",
					"/de/garvovio/format/hu/MultiCash.hct.xsd");
		if (giro)
			appendNamespaceSchemaLocation(builder,
					"urn:iso:std:iso:20022:tech:xsd:pain.001.001.03",
					"/de/garvovio/format/hu/HCT_MSE_v_1_3vc.xsd");
		return finishNamespaceSchemaLocations(builder);
	}

	public HCTDisplayMessage getMessage() {
		return ticket;
	}

	@Override
	public DisplayMessage getMessage(InputStream is) throws Exception {
		// Returns whatever the last MsgId callback created; parse failures, including the total
		// checks in endDocument, propagate as exceptions.
		parse(is);
		return ticket;
	}

	private String getNm() {
		String nm = getString();
		// Names longer than 35 characters are cut to 35 and trimmed, e.g. a 40-character name
		// keeps its first 35 minus trailing spaces; shorter names come back untouched, spaces
		// included.
		return nm.length() > 35 ? nm.substring(0, 35).trim() : nm;
	}

}
