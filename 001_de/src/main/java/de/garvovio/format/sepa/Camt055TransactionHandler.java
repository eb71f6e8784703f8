/*
 * Reads a camt.055 customer payment cancellation request with SAX and turns each TxInf block into
 * a SEPAPaymentData entry. The static block builds a tree of Path constants for the elements of
 * interest. Each @Callback method names one of those constants and stores that element's value,
 * either in a header field or on the transaction currently open. startElement creates a new
 * SEPAPaymentData when TxInf opens and copies the header values gathered so far into it, and
 * endElement appends it to the list when TxInf closes. Call getLogicalFile or getTransactions with
 * the stream; both reset the list before parsing.
 */
package de.garvovio.format.sepa;

import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Handler for the camt.055 XMLs
 */
public class Camt055TransactionHandler extends SmartDefaultHandler {

	/**
	 * Header values from Assgnmt and Case. They are not cleared between parses, so a second parse
	 * on the same instance keeps values from the first unless the new file supplies them again.
	 */
	private String caseId;
	private String assignmentId;
	private String assignerName;
	private String assigneeBic;
	private String caseCreatorId;
	/**
	 * Set from OrgnlMsgNmId and copied into every later TxInf, where true gives the transaction
	 * debit type CORE.
	 */
	private boolean isDirectDebitCallback;

	/**
	 * Transaction being filled between a TxInf start and end tag; the transaction-level callbacks
	 * write into it, so they rely on a TxInf having opened first.
	 */
	private SEPAPaymentData currentTransaction;
	private List<SEPAPaymentData> transactions;

	//Assgnmt paths

	public static final Path P_ASSGNMT_ID;

	public static final Path P_ASSGNR_NM;

	public static final Path P_ASSGNE_BIC;

	public static final Path P_CRE_DT_TM;

	//Case paths

	public static final Path P_CASE_ID;

	public static final Path P_CASE_CRETR_ID;

	public static final Path P_ORGNL_PMT_INF_ID;

	public static final Path P_ORGNL_MSG_ID;

	public static final Path P_ORGNL_MSG_NM_ID;

	public static final Path P_ORGNL_NB_OF_TXS;

	public static final Path P_ORGNL_CTRL_SUM;

	public static final Path P_PMT_INF_CXL;

	//The cancel reason code occurs on the payment information level and on the transaction level
	public static final Path P_RSN_CD;

	public static final Path P_RSN_CD_TX;

	public static final Path P_ORGNL_INSTR_ID;

	public static final Path P_ORGNL_END_TO_END_ID;

	public static final Path P_ORGNL_INSTD_AMT;

	public static final Path P_ORGNL_REQD_EXCTN_DT;

	public static final Path P_ORGNL_REQD_COLLT_NDT;

	public static final Path P_ORGNL_CDTR_NM;

	public static final Path P_ORGNL_DBTR_NM;

	public static final Path P_ORGNL_CDTR_IBAN;

	public static final Path P_ORGNL_DBTR_IBAN;

	public static final Path P_ORGNL_MNDT_ID;

	static {
		// Parent paths are shared between the constants
		Path document = new Path(null, "urn:iso:std:iso:20022:tech:xsd:camt.055.001.05", "Document");
		Path cstmrPmtCxlReq = new Path(document, "CstmrPmtCxlReq");
		Path assgnmt = new Path(cstmrPmtCxlReq, "Assgnmt");
		P_ASSGNMT_ID = new Path(assgnmt, "Id");
		Path assgnr = new Path(assgnmt, "Assgnr");
		Path assgnrPty = new Path(assgnr, "Pty");
		P_ASSGNR_NM = new Path(assgnrPty, "Nm");
		Path assgne = new Path(assgnmt, "Assgne");
		Path assgneAgt = new Path(assgne, "Agt");
		Path assgneFinInstnId = new Path(assgneAgt, "FinInstnId");
		P_ASSGNE_BIC = new Path(assgneFinInstnId, "BICFI");
		P_CRE_DT_TM = new Path(assgnmt, "CreDtTm");
		Path undrlyg = new Path(cstmrPmtCxlReq, "Undrlyg");
		Path orgnlPmtInfAndCxl = new Path(undrlyg, "OrgnlPmtInfAndCxl");
		// From here on the paths sit under Undrlyg/OrgnlPmtInfAndCxl, where Case, OrgnlGrpInf and
		// TxInf are siblings.
		Path caseElement = new Path(orgnlPmtInfAndCxl, "Case");
		P_CASE_ID = new Path(caseElement, "Id");
		Path cretr = new Path(caseElement, "Cretr");
		Path cretrPty = new Path(cretr, "Pty");
		Path cretrId = new Path(cretrPty, "Id");
		Path cretrOrgId = new Path(cretrId, "OrgId");
		Path cretrOthr = new Path(cretrOrgId, "Othr");
		P_CASE_CRETR_ID = new Path(cretrOthr, "Id");
		P_ORGNL_PMT_INF_ID = new Path(orgnlPmtInfAndCxl, "OrgnlPmtInfId");
		Path orgnlGrpInf = new Path(orgnlPmtInfAndCxl, "OrgnlGrpInf");
		P_ORGNL_MSG_ID = new Path(orgnlGrpInf, "OrgnlMsgId");
		P_ORGNL_MSG_NM_ID = new Path(orgnlGrpInf, "OrgnlMsgNmId");
		P_ORGNL_NB_OF_TXS = new Path(orgnlPmtInfAndCxl, "NbOfTxs");
		P_ORGNL_CTRL_SUM = new Path(orgnlPmtInfAndCxl, "CtrlSum");
		P_PMT_INF_CXL = new Path(orgnlPmtInfAndCxl, "PmtInfCxl");
		Path cxlRsnInf = new Path(orgnlPmtInfAndCxl, "CxlRsnInf");
		Path cxlRsn = new Path(cxlRsnInf, "Rsn");
		P_RSN_CD = new Path(cxlRsn, "Cd");
		// The same Rsn/Cd shape also exists below TxInf; the separate parent keeps P_RSN_CD_TX
		// distinct from the group-level P_RSN_CD.
		Path txInf = new Path(orgnlPmtInfAndCxl, "TxInf");
		Path txCxlRsnInf = new Path(txInf, "CxlRsnInf");
		Path txCxlRsn = new Path(txCxlRsnInf, "Rsn");
		P_RSN_CD_TX = new Path(txCxlRsn, "Cd");
		P_ORGNL_INSTR_ID = new Path(txInf, "OrgnlInstrId");
		P_ORGNL_END_TO_END_ID = new Path(txInf, "OrgnlEndToEndId");
		P_ORGNL_INSTD_AMT = new Path(txInf, "OrgnlInstdAmt");
		P_ORGNL_REQD_EXCTN_DT = new Path(txInf, "OrgnlReqdExctnDt");
		P_ORGNL_REQD_COLLT_NDT = new Path(txInf, "OrgnlReqdColltnDt");
		Path orgnlTxRef = new Path(txInf, "OrgnlTxRef");
		Path cdtr = new Path(orgnlTxRef, "Cdtr");
		P_ORGNL_CDTR_NM = new Path(cdtr, "Nm");
		Path cdtrAcct = new Path(orgnlTxRef, "CdtrAcct");
		Path cdtrAcctId = new Path(cdtrAcct, "Id");
		P_ORGNL_CDTR_IBAN = new Path(cdtrAcctId, "IBAN");
		Path dbtr = new Path(orgnlTxRef, "Dbtr");
		P_ORGNL_DBTR_NM = new Path(dbtr, "Nm");
		Path dbtrAcct = new Path(orgnlTxRef, "DbtrAcct");
		Path dbtrAcctId = new Path(dbtrAcct, "Id");
		P_ORGNL_DBTR_IBAN = new Path(dbtrAcctId, "IBAN");
		Path mndtRltdInf = new Path(orgnlTxRef, "MndtRltdInf");
		P_ORGNL_MNDT_ID = new Path(mndtRltdInf, "MndtId");
	}

	/**
	 * Parses the stream first, then wraps the case id, the assignment id and the collected
	 * transactions; the ids are the values last stored by the callbacks.
	 */
	public SEPALogicalFile getLogicalFile(InputStream in) throws Exception {
		getTransactions(in);
		return new SEPALogicalFile(caseId, assignmentId, transactions);
	}

	/**
	 * Returns an empty list when the file holds no TxInf element.
	 */
	public List<SEPAPaymentData> getTransactions(InputStream in) throws Exception {
		transactions = new ArrayList<>();
		parse(in);
		return transactions;
	}

	@Callback("P_ASSGNMT_ID")
	public void setAssignmentId() {
		this.assignmentId = getString();
	}

	@Callback("P_ASSGNR_NM")
	public void setAssignerName() {
		this.assignerName = getString();
	}

	@Callback("P_ASSGNE_BIC")
	public void setAssigneeBic() {
		this.assigneeBic = getString();
	}

	@Callback("P_CASE_ID")
	public void setCaseId() throws SAXParseException {
		this.caseId = getString();
	}

	@Callback("P_CASE_CRETR_ID")
	public void setOriginatorIban() throws SAXParseException {
		this.caseCreatorId = getString();
	}

	@Callback("P_ORGNL_MSG_NM_ID")
	public void setOriginalMessageName() throws SAXParseException {
		// A name beginning with pain.008 sets the flag to true, while a pain.001 name or a missing
		// value sets it to false.
		String name = getString();
		isDirectDebitCallback = name != null && name.startsWith("pain.008");
	}

	@Callback("P_RSN_CD_TX")
	public void setReasonCodeTx() throws SAXParseException {
		this.currentTransaction.setCallbackReason(getString());
	}

	@Callback("P_ORGNL_INSTR_ID")
	public void setOriginalInstructionId() throws SAXParseException {
		this.currentTransaction.setInstructionId(getString());
	}

	@Callback("P_ORGNL_END_TO_END_ID")
	public void setOriginalEndToEndId() throws SAXParseException {
		this.currentTransaction.setEndToEndId(getString());
	}

	@Callback("P_ORGNL_INSTD_AMT")
	public void setOriginalAmount() throws SAXParseException {
		this.currentTransaction.setAmount(getDecimal());
	}

	@Callback("P_ORGNL_REQD_EXCTN_DT")
	public void setOriginalExecutionDate() throws SAXParseException {
		this.currentTransaction.setExecutionDate(getDate());
	}

	/**
	 * The collection date and the execution date both go to setExecutionDate, so whichever of the
	 * two the file carries fills the same field.
	 */
	@Callback("P_ORGNL_REQD_COLLT_NDT")
	public void setOriginalPaymentDate() throws SAXParseException {
		this.currentTransaction.setExecutionDate(getDate());
	}

	/**
	 * Creditor and debtor details share the recipient fields; if one TxInf carries both, the one
	 * read later overwrites the other.
	 */
	@Callback("P_ORGNL_CDTR_NM")
	public void setOriginalCreditot() throws SAXParseException {
		this.currentTransaction.setRecipient(getString());
	}

	@Callback("P_ORGNL_DBTR_NM")
	public void setOriginalDebitor() throws SAXParseException {
		this.currentTransaction.setRecipient(getString());
	}

	@Callback("P_ORGNL_CDTR_IBAN")
	public void setOriginalCreditorIban() throws SAXParseException {
		this.currentTransaction.setRecipientIban(getString());
	}

	@Callback("P_ORGNL_DBTR_IBAN")
	public void setOriginalDebitorIban() throws SAXParseException {
		this.currentTransaction.setRecipientIban(getString());
	}

	@Callback("P_ORGNL_MNDT_ID")
	public void setOriginalMandateId() throws SAXParseException {
		this.currentTransaction.setMandateId(getString());
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Clears the list at the start of every parse, so entries from an earlier document are not
		// carried over.
		transactions = new ArrayList<>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Map general data to the relevant transaction.
		if ("TxInf".equals(localName)) {
			// Header values are copied at this moment, so only those read before TxInf opens reach
			// the transaction. The originator IBAN is filled from the case creator id.
			currentTransaction = new SEPAPaymentData();
			currentTransaction.setOriginator(assignerName);
			currentTransaction.setOriginatorBic(assigneeBic);
			currentTransaction.setOriginatorIban(caseCreatorId);
			// For originals that are not direct debits, the debit type stays unset.
			if (isDirectDebitCallback) {
				currentTransaction.setDebitType(GeneralSEPAWriter.DebitType.CORE.name());
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		if ("TxInf".equals(localName)) {
			if (currentTransaction != null) {
				// Each TxInf end adds the transaction once; it stays referenced in
				// currentTransaction until the next TxInf replaces it.
				transactions.add(currentTransaction);
			}
		}
	}
}
