/*
 * Parses a pain.007 customer payment reversal document, in either the .09 or the .02 namespace,
 * into a C07Ticket by SAX. The static block builds one Path tree per namespace, and each @Callback
 * method is listed under the matching constant of both trees, so a single setter serves both
 * versions. startDocument creates the ticket and header callbacks fill it. Each OrgnlPmtInfAndRvsl
 * block opens a C07SingleTicket, which later callbacks write into through currentTicket, and
 * endDocument optionally checks counts and sums. The dk flags choose which schema files are
 * offered for each namespace.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.InputStream;
import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class C07DisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator {

	/**
	 * URI of the path that matched the MsgId element, so it tells which version was parsed; it
	 * stays null until a MsgId has been handled.
	 */
	public String getNamespace() {
		return namespace;
	}

	/**
	 * Parses the stream with this instance as handler and returns the ticket built. Because
	 * startDocument creates the ticket, each call replaces the one from the previous parse.
	 */
	@Override
	public C07Ticket getMessage(InputStream stream) throws Exception {
		parse(stream);
		return ticket;
	}

	/**
	 * Returns the ticket from the last parse, or null if nothing has been parsed yet.
	 */
	public C07Ticket getMessage() {
		return ticket;
	}

	public static final Path P719_MSG_ID,

			P719_CRE_DT_TM, P719_HDR_NB_OF_TXS, P719_HDR_CTRL_SUM, P719_GRP_RVSL,

			P719_INITG_NM, P719_INITG_ORG_ID, P719_INITG_PRVT_ID,

			P719_ORGNL_MSG_ID,

			P719_PMT_INF, P719_ORGNL_PMT_INF_ID, P719_ORGNL_PMT_NB_OF_TXS, P719_ORGNL_PMT_CTRL_SUM,

			P719_ORGNL_TX_REQD_COLLTN_DT, P719_ORGNL_TX_CDTR_NM, P719_ORGNL_TX_CDTR_IBAN, P719_ORGNL_TX_CDTR_CUR, P719_ORGNL_TX_CDTR_BIC,

			P719_ORGNL_TX_INSTD_AMT, P719_RVSD_TX_INSTD_AMT,

			P712_MSG_ID, P712_CRE_DT_TM, P712_HDR_NB_OF_TXS, P712_HDR_CTRL_SUM, P712_GRP_RVSL,

			P712_INITG_NM, P712_INITG_ORG_ID, P712_INITG_PRVT_ID,

			P712_ORGNL_MSG_ID,

			P712_PMT_INF, P712_ORGNL_PMT_INF_ID, P712_ORGNL_PMT_NB_OF_TXS, P712_ORGNL_PMT_CTRL_SUM,

			P712_ORGNL_TX_REQD_COLLTN_DT, P712_ORGNL_TX_CDTR_NM, P712_ORGNL_TX_CDTR_IBAN, P712_ORGNL_TX_CDTR_CUR, P712_ORGNL_TX_CDTR_BIC,

			P712_ORGNL_TX_INSTD_AMT, P712_RVSD_TX_INSTD_AMT;

	static {
		// Root of the .09 tree is the namespaced Document element; every other .09 path hangs off
		// it through parent links.
		Path PAIN007_V09_ = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.007.001.09", "Document");
		Path PAIN007_V09_CstmrPmtRvsl = new Path(PAIN007_V09_, "CstmrPmtRvsl");
		Path PAIN007_V09_GrpHdr = new Path(PAIN007_V09_CstmrPmtRvsl, "GrpHdr");

		P719_MSG_ID = new Path(PAIN007_V09_GrpHdr, "MsgId");

		P719_CRE_DT_TM = new Path(PAIN007_V09_GrpHdr, "CreDtTm");
		P719_HDR_NB_OF_TXS = new Path(PAIN007_V09_GrpHdr, "NbOfTxs");
		P719_HDR_CTRL_SUM = new Path(PAIN007_V09_GrpHdr, "CtrlSum");
		P719_GRP_RVSL = new Path(PAIN007_V09_GrpHdr, "GrpRvsl");

		Path PAIN007_V09_InitgPty = new Path(PAIN007_V09_GrpHdr, "InitgPty");
		P719_INITG_NM = new Path(PAIN007_V09_InitgPty, "Nm");
		Path PAIN007_V09_Id = new Path(PAIN007_V09_InitgPty, "Id");
		Path PAIN007_V09_OrgId = new Path(PAIN007_V09_Id, "OrgId");
		Path PAIN007_V09_Othr = new Path(PAIN007_V09_OrgId, "Othr");
		P719_INITG_ORG_ID = new Path(PAIN007_V09_Othr, "Id");
		Path PAIN007_V09_PrvtId = new Path(PAIN007_V09_Id, "PrvtId");
		Path PAIN007_V09_Othr2 = new Path(PAIN007_V09_PrvtId, "Othr");
		P719_INITG_PRVT_ID = new Path(PAIN007_V09_Othr2, "Id");

		Path PAIN007_V09_OrgnlGrpInf = new Path(PAIN007_V09_CstmrPmtRvsl, "OrgnlGrpInf");
		P719_ORGNL_MSG_ID = new Path(PAIN007_V09_OrgnlGrpInf, "OrgnlMsgId");

		P719_PMT_INF = new Path(PAIN007_V09_CstmrPmtRvsl, "OrgnlPmtInfAndRvsl");
		P719_ORGNL_PMT_INF_ID = new Path(P719_PMT_INF, "OrgnlPmtInfId");
		P719_ORGNL_PMT_NB_OF_TXS = new Path(P719_PMT_INF, "OrgnlNbOfTxs");
		P719_ORGNL_PMT_CTRL_SUM = new Path(P719_PMT_INF, "OrgnlCtrlSum");

		Path PAIN007_V09_TxInf = new Path(P719_PMT_INF, "TxInf");
		P719_ORGNL_TX_INSTD_AMT = new Path(PAIN007_V09_TxInf, "OrgnlInstdAmt");
		P719_RVSD_TX_INSTD_AMT = new Path(PAIN007_V09_TxInf, "RvsdInstdAmt");

		Path PAIN007_V09_OrgnlTxRef = new Path(PAIN007_V09_TxInf, "OrgnlTxRef");
		P719_ORGNL_TX_REQD_COLLTN_DT = new Path(PAIN007_V09_OrgnlTxRef, "ReqdColltnDt");

		Path PAIN007_V09_Cdtr = new Path(PAIN007_V09_OrgnlTxRef, "Cdtr");
		// In .09 the creditor name is nested under Pty; the .02 tree below has no such level.
		Path PAIN007_V09_Pty = new Path(PAIN007_V09_Cdtr, "Pty");
		P719_ORGNL_TX_CDTR_NM = new Path(PAIN007_V09_Pty, "Nm");

		Path PAIN007_V09_CdtrAcct = new Path(PAIN007_V09_OrgnlTxRef, "CdtrAcct");
		Path PAIN007_V09_AcctId = new Path(PAIN007_V09_CdtrAcct, "Id");
		P719_ORGNL_TX_CDTR_IBAN = new Path(PAIN007_V09_AcctId, "IBAN");

		// Ccy sits directly under CdtrAcct, next to Id rather than inside it.
		P719_ORGNL_TX_CDTR_CUR = new Path(PAIN007_V09_CdtrAcct, "Ccy");

		Path PAIN007_V09_CdtrAgt = new Path(PAIN007_V09_OrgnlTxRef, "CdtrAgt");
		Path PAIN007_V09_FinInstnId = new Path(PAIN007_V09_CdtrAgt, "FinInstnId");

		P719_ORGNL_TX_CDTR_BIC = new Path(PAIN007_V09_FinInstnId, "BICFI");

		// v02

		Path PAIN007_V02_ = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.007.001.02", "Document");
		Path PAIN007_V02_CstmrPmtRvsl = new Path(PAIN007_V02_, "CstmrPmtRvsl");
		Path PAIN007_V02_GrpHdr = new Path(PAIN007_V02_CstmrPmtRvsl, "GrpHdr");

		P712_MSG_ID = new Path(PAIN007_V02_GrpHdr, "MsgId");

		P712_CRE_DT_TM = new Path(PAIN007_V02_GrpHdr, "CreDtTm");
		P712_HDR_NB_OF_TXS = new Path(PAIN007_V02_GrpHdr, "NbOfTxs");
		P712_HDR_CTRL_SUM = new Path(PAIN007_V02_GrpHdr, "CtrlSum");
		P712_GRP_RVSL = new Path(PAIN007_V02_GrpHdr, "GrpRvsl");

		Path PAIN007_V02_InitgPty = new Path(PAIN007_V02_GrpHdr, "InitgPty");
		P712_INITG_NM = new Path(PAIN007_V02_InitgPty, "Nm");
		Path PAIN007_V02_Id = new Path(PAIN007_V02_InitgPty, "Id");
		Path PAIN007_V02_OrgId = new Path(PAIN007_V02_Id, "OrgId");
		Path PAIN007_V02_Othr = new Path(PAIN007_V02_OrgId, "Othr");
		P712_INITG_ORG_ID = new Path(PAIN007_V02_Othr, "Id");
		Path PAIN007_V02_PrvtId = new Path(PAIN007_V02_Id, "PrvtId");
		Path PAIN007_V02_Othr2 = new Path(PAIN007_V02_PrvtId, "Othr");
		P712_INITG_PRVT_ID = new Path(PAIN007_V02_Othr2, "Id");

		Path PAIN007_V02_OrgnlGrpInf = new Path(PAIN007_V02_CstmrPmtRvsl, "OrgnlGrpInf");
		P712_ORGNL_MSG_ID = new Path(PAIN007_V02_OrgnlGrpInf, "OrgnlMsgId");

		P712_PMT_INF = new Path(PAIN007_V02_CstmrPmtRvsl, "OrgnlPmtInfAndRvsl");
		P712_ORGNL_PMT_INF_ID = new Path(P712_PMT_INF, "OrgnlPmtInfId");
		P712_ORGNL_PMT_NB_OF_TXS = new Path(P712_PMT_INF, "OrgnlNbOfTxs");
		P712_ORGNL_PMT_CTRL_SUM = new Path(P712_PMT_INF, "OrgnlCtrlSum");

		Path PAIN007_V02_TxInf = new Path(P712_PMT_INF, "TxInf");
		P712_ORGNL_TX_INSTD_AMT = new Path(PAIN007_V02_TxInf, "OrgnlInstdAmt");
		P712_RVSD_TX_INSTD_AMT = new Path(PAIN007_V02_TxInf, "RvsdInstdAmt");

		Path PAIN007_V02_OrgnlTxRef = new Path(PAIN007_V02_TxInf, "OrgnlTxRef");
		P712_ORGNL_TX_REQD_COLLTN_DT = new Path(PAIN007_V02_OrgnlTxRef, "ReqdColltnDt");

		Path PAIN007_V02_Cdtr = new Path(PAIN007_V02_OrgnlTxRef, "Cdtr");
		// Unlike .09, Nm sits directly under Cdtr here.
		P712_ORGNL_TX_CDTR_NM = new Path(PAIN007_V02_Cdtr, "Nm");

		Path PAIN007_V02_CdtrAcct = new Path(PAIN007_V02_OrgnlTxRef, "CdtrAcct");
		Path PAIN007_V02_AcctId = new Path(PAIN007_V02_CdtrAcct, "Id");
		P712_ORGNL_TX_CDTR_IBAN = new Path(PAIN007_V02_AcctId, "IBAN");

		P712_ORGNL_TX_CDTR_CUR = new Path(PAIN007_V02_CdtrAcct, "Ccy");

		Path PAIN007_V02_CdtrAgt = new Path(PAIN007_V02_OrgnlTxRef, "CdtrAgt");
		Path PAIN007_V02_FinInstnId = new Path(PAIN007_V02_CdtrAgt, "FinInstnId");
		// no BICFI in this version
		P712_ORGNL_TX_CDTR_BIC = new Path(PAIN007_V02_FinInstnId, "BIC");

	}

	/**
	 * Replaced in startDocument at the start of each parse; the callbacks write into it.
	 */
	protected C07Ticket ticket;

	/**
	 * forceDetails turns on the end-of-document checks. The dk flags all default to true and only
	 * affect which schemas getNamespaceSchemaLocations offers.
	 */
	private boolean forceDetails, dk39 = true, dk37 = true, dk31 = true;

	public boolean isForceDetails() {
		return forceDetails;
	}

	public void setForceDetails(boolean forceDetails) {
		this.forceDetails = forceDetails;
	}

	public boolean isDk39() {
		return dk39;
	}

	public void setDk39(boolean dk39) {
		this.dk39 = dk39;
	}

	public boolean isDk37() {
		return dk37;
	}

	public void setDk37(boolean dk37) {
		this.dk37 = dk37;
	}

	public boolean isDk31() {
		return dk31;
	}

	public void setDk31(boolean dk31) {
		this.dk31 = dk31;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		ticket = mkTicket();
	}

	@Override
	public void endDocument() throws SAXException {
		// Counts and sums are checked only with forceDetails; otherwise a header that disagrees
		// with its details passes this method.
		if (forceDetails) {
			// With zero details and a nonzero header count, both this check and the mismatch check
			// below fire, if error returns normally.
			if (ticket.getNumberOfReversalDetails() == 0) {
				error(new NbOfTxsException("No details found (expected " + ticket.hdrNbOfRvls + ")", locator));
			}

			if (ticket.getNumberOfReversalDetails() != ticket.hdrNbOfRvls) {
				error(new NbOfTxsException("Wrong number of details (expected " + ticket.hdrNbOfRvls + ")", locator));
			}

			// compareTo ignores scale, so a header of 10.0 matches a detail total of 10.00.
			if (forceDetails && ticket.hdrCtrlSum.compareTo(ticket.getTotalAmountOfReversalDetails()) != 0) {
				error(new CtrlSumException("Wrong control sum (expected " + ticket.hdrCtrlSum + ")", locator));
			}
		}
	}

	@Override
	protected String getNamespaceSchemaLocations() {
		// dk37 wins over dk39 for the .09 namespace, so at most one .09 schema is added, while
		// dk31 adds the .02 schema independently. With all defaults true, the result names the
		// dk37 and dk31 files.
		StringBuilder sb = new StringBuilder();

		if (dk37) {
			appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.007.001.09", "/de/garvovio/format/dk37/pain.007.001.09_GBIC_4.xsd");
		} else if (dk39) {
			appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.007.001.09", "/de/garvovio/format/dk39/pain.007.001.09_GBIC_5.xsd");
		}

		if (dk31) {
			appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.007.001.02", "/de/garvovio/format/dk31/pain.007.001.02_GBIC_2.xsd");
		}

		return finishNamespaceSchemaLocations(sb);
	}

	private String namespace;

	/**
	 * Also records the namespace of the matched path, which is what getNamespace returns.
	 */
	@Callback({ "P719_MSG_ID", "P712_MSG_ID" })
	public void setMsgId() {
		namespace = getPath().getUri();
		ticket.messageIdentification = getString();
	}

	@Callback({ "P719_CRE_DT_TM", "P712_CRE_DT_TM" })
	public void setCreDtTm() throws SAXParseException {
		ticket.creationDateTime = getDateTime();
	}

	@Callback({ "P719_HDR_NB_OF_TXS", "P712_HDR_NB_OF_TXS" })
	public void setHdrNbOfRvls() throws SAXParseException {
		ticket.hdrNbOfRvls = getLong();
	}

	@Callback({ "P719_HDR_CTRL_SUM", "P712_HDR_CTRL_SUM" })
	public void setHdrCtrlSum() throws SAXParseException {
		ticket.hdrCtrlSum = getDecimal();
	}

	@Callback({ "P719_GRP_RVSL", "P712_GRP_RVSL" })
	public void setGrpRvsl() throws SAXParseException {
		ticket.groupReversal = getBoolean();
	}

	@Callback({ "P719_INITG_NM", "P712_INITG_NM" })
	public void setInitgNm() {
		ticket.initiatorName = getString();
	}

	@Callback({ "P719_INITG_ORG_ID", "P712_INITG_ORG_ID" })
	public void setInitgOrgId() {
		ticket.initiatorId = getString();
	}

	/**
	 * Fills initiatorId only if it is still null. setInitgOrgId overwrites unconditionally, so an
	 * organisation id wins over a private id whichever comes first.
	 */
	@Callback({ "P719_INITG_PRVT_ID", "P712_INITG_PRVT_ID" })
	public void setInitgPrvtId() {
		if (ticket.initiatorId == null) {
			ticket.initiatorId = getString();
		}
	}

	@Callback({ "P719_ORGNL_MSG_ID", "P712_ORGNL_MSG_ID" })
	public void setOrgnlMsgId() {
		ticket.originalMessageIdentification = getString();
	}

	private C07SingleTicket currentTicket;

	/**
	 * Starts a new single ticket for each OrgnlPmtInfAndRvsl block. The nested callbacks below
	 * write into currentTicket, so they rely on this having run for the enclosing block. Resetting
	 * isFirstTx lets this block's transaction amounts replace its header totals.
	 */
	@Callback({ "P719_PMT_INF", "P712_PMT_INF" })
	public void startPmtInf(Attributes atts) {
		currentTicket = new C07SingleTicket();
		ticket.singleTickets.add(currentTicket);
		isFirstTx = true;
	}

	private boolean isFirstTx = true;

	/**
	 * May be overwritten by handleOrgnlTxAmount once the block's first transaction amount arrives.
	 */
	@Callback({ "P719_ORGNL_PMT_NB_OF_TXS", "P712_ORGNL_PMT_NB_OF_TXS" })
	public void setOrgnlNbOfTxs() throws SAXParseException {
		currentTicket.orgnlNbOfTxs = getLong();
	}

	private boolean orgnlCtrlSumSeen = false;

	@Callback({ "P719_ORGNL_PMT_CTRL_SUM", "P712_ORGNL_PMT_CTRL_SUM" })
	public void setOrgnlCtrlSum() throws SAXParseException {
		currentTicket.orgnlCtrlSum = getDecimal();
	}

	@Callback({ "P719_ORGNL_PMT_INF_ID", "P712_ORGNL_PMT_INF_ID" })
	public void setPmtInfId() {
		currentTicket.originalPaymentInformationIdentification = getString();
	}

	@Callback({ "P719_ORGNL_TX_REQD_COLLTN_DT", "P712_ORGNL_TX_REQD_COLLTN_DT" })
	public void setReqdColltnDt() throws SAXParseException {
		currentTicket.originalRequestedCollectionDate = getDate();
	}

	/**
	 * Creditor fields sit under each TxInf, so when a block holds several transactions the last
	 * one's value is kept.
	 */
	@Callback({ "P719_ORGNL_TX_CDTR_NM", "P712_ORGNL_TX_CDTR_NM" })
	public void setCdtrNm() {
		currentTicket.creditorName = getString();
	}

	@Callback({ "P719_ORGNL_TX_CDTR_IBAN", "P712_ORGNL_TX_CDTR_IBAN" })
	public void setCdtrIban() {
		currentTicket.creditorAccount = getString();
	}

	@Callback({ "P719_ORGNL_TX_CDTR_BIC", "P712_ORGNL_TX_CDTR_BIC" })
	public void setCdtrBic() {
		currentTicket.creditorBIC = getString();
	}

	@Callback({ "P719_ORGNL_TX_CDTR_CUR", "P712_ORGNL_TX_CDTR_CUR" })
	public void setCdtrAcctCcy() {
		currentTicket.creditorAccountCcy = getString();
	}

	/**
	 * Sums the original amounts of the block's transactions; on the first one it discards any
	 * OrgnlNbOfTxs and OrgnlCtrlSum read earlier. Example: a header of 5 and 100.00 followed by
	 * amounts 30.00 and 20.00 gives count 2 and sum 50.00. A block with no transaction amounts
	 * keeps its header values.
	 */
	@Callback({ "P719_ORGNL_TX_INSTD_AMT", "P712_ORGNL_TX_INSTD_AMT" })
	public void handleOrgnlTxAmount() throws SAXParseException {
		if (isFirstTx) {
			currentTicket.orgnlCtrlSum = BigDecimal.ZERO;
			currentTicket.orgnlNbOfTxs = 0;
			isFirstTx = false;
		}
		currentTicket.orgnlCtrlSum = currentTicket.orgnlCtrlSum.add(getDecimal());
		currentTicket.orgnlNbOfTxs += 1;
	}

	/**
	 * Accumulates reversed amounts starting from the zero defaults of C07SingleTicket; each block
	 * gets a fresh object, so no reset is needed here.
	 */
	@Callback({ "P719_RVSD_TX_INSTD_AMT", "P712_RVSD_TX_INSTD_AMT" })
	public void handleRvsdTxAmount() throws SAXParseException {
		currentTicket.ctrlSum = currentTicket.ctrlSum.add(getDecimal());
		currentTicket.numberOfReversals += 1;
	}

	/**
	 * Factory called from startDocument; a subclass can override it to supply a C07Ticket subtype.
	 */
	protected C07Ticket mkTicket() {
		return new C07Ticket();
	}
}
