/*
 * Turns a pain.001 credit-transfer or pain.008 direct-debit XML stream into a DisplayMessage by
 * reacting to SAX events on a fixed set of element paths. A static initializer builds one path
 * tree per supported namespace, and each Callback annotation ties a handler method to the path
 * fields it names, so one method serves the same element across all versions of a family.
 * getMessage(InputStream) clears the result and parses. A MsgId handler creates the ticket,
 * PmtInfId (or, for pain.001.001.02, the start of PmtInf) creates each payment instruction, and
 * later handlers fill the current instruction. Instance fields carry state between callbacks of
 * one parse, and error() decides whether a repeated payment type information is reported.
 */
package de.garvovio.format.ticket;

import de.garvovio.bankrechner.SystemProperties;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Each instance keeps the state of the parse in progress in its fields, so one instance serves one
 * parse at a time. The pain.001 and pain.008 families share toReturn, namespace and ccy, but each
 * family has its own ticket, payment and payment-type flag fields.
 */
public class OmniscientXmlDisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator
{
	/**
	 * Paths for the pain.001.001.02 namespace, built in the static initializer. The Callback
	 * annotations name these fields as plain strings, so when a field is renamed, every annotation
	 * string that lists it has to be changed the same way.
	 */
	public static final SmartDefaultHandler.Path P112_MSG_ID;

	public static final SmartDefaultHandler.Path P112_CRE_DT_TM;

	/**
	 * Kept as a field, unlike the PmtInf path of the later credit-transfer versions, because
	 * startP112PmtInf is bound to it and creates the payment instruction as soon as the block
	 * opens.
	 */
	public static final SmartDefaultHandler.Path P112_PMT_INF;

	public static final SmartDefaultHandler.Path P112_PMT_INF_ID;

	public static final SmartDefaultHandler.Path P112_PMT_REQD_EXCTN_DT;

	public static final SmartDefaultHandler.Path P112_DBTR_NM;

	public static final SmartDefaultHandler.Path P112_DBTR_ACCT_IBAN;

	/**
	 * BBAN and UPIC identifiers go through setP112PmtDbtrAcct, which stores the account but sets
	 * no dbtrFlags bit, unlike the IBAN and proprietary forms.
	 */
	public static final SmartDefaultHandler.Path P112_DBTR_ACCT_BBAN;

	public static final SmartDefaultHandler.Path P112_DBTR_ACCT_UPIC;

	/**
	 * Points at PrtryAcct/Id and shares its callback with the Othr/Id paths of the later versions,
	 * so it sets dbtrFlags bit 2.
	 */
	public static final SmartDefaultHandler.Path P112_DBTR_ACCT_PRTRY;

	public static final SmartDefaultHandler.Path P112_DBTR_ACCT_CCY;

	public static final SmartDefaultHandler.Path P112_DBTR_AGT_BIC;

	/**
	 * Both clearing-system forms of this version feed setP113PmtDbtrAgt. That method stores a
	 * value only while no agent identifier is stored yet, so of the two forms only the first one
	 * read can be kept.
	 */
	public static final SmartDefaultHandler.Path P112_DBTR_AGT_CLR_SYS_MMB_ID_ID;

	public static final SmartDefaultHandler.Path P112_DBTR_AGT_CLR_SYS_MMB_ID_PRTRY;

	public static final SmartDefaultHandler.Path P112_DBTR_AGT_NM;

	/**
	 * InstdAmt and EqvtAmt/Amt each trigger two callbacks. startInstdAmt receives the element's
	 * attributes and keeps its Ccy, and setP113InstdAmt then adds the decimal text under that
	 * currency.
	 */
	public static final SmartDefaultHandler.Path P112_INSTD_AMT;

	public static final SmartDefaultHandler.Path P112_EQVT_AMT;

	/**
	 * Paths for pain.001.001.03. This is one of three credit-transfer versions that define
	 * PmtTpInf at both payment and transaction level, which is what the duplicate payment type
	 * information check needs.
	 */
	public static final SmartDefaultHandler.Path P113_MSG_ID;

	public static final SmartDefaultHandler.Path P113_CRE_DT_TM;

	public static final SmartDefaultHandler.Path P113_INITG_NM;

	public static final SmartDefaultHandler.Path P113_INITG_ID;

	public static final SmartDefaultHandler.Path P113_PMT_INF_ID;

	/**
	 * Payment-level PmtTpInf; startP113PmtPmtTpInf marks the current instruction when this element
	 * is reached.
	 */
	public static final SmartDefaultHandler.Path P113_PMT_PMT_TP_INF;

	public static final SmartDefaultHandler.Path P113_PMT_REQD_EXCTN_DT;

	public static final SmartDefaultHandler.Path P113_DBTR_NM;

	public static final SmartDefaultHandler.Path P113_DBTR_ACCT_IBAN;

	public static final SmartDefaultHandler.Path P113_DBTR_ACCT_OTHR;

	public static final SmartDefaultHandler.Path P113_DBTR_ACCT_CCY;

	public static final SmartDefaultHandler.Path P113_DBTR_AGT_BIC;

	public static final SmartDefaultHandler.Path P113_DBTR_AGT_CLR_SYS_MMB_ID;

	public static final SmartDefaultHandler.Path P113_DBTR_AGT_NM;

	/**
	 * Transaction-level PmtTpInf, checked by p118EndTxPmtTpInf against the payment-level mark of
	 * the same block.
	 */
	public static final SmartDefaultHandler.Path P113_TX_PMT_TP_INF;

	public static final SmartDefaultHandler.Path P113_INSTD_AMT;

	public static final SmartDefaultHandler.Path P113_EQVT_AMT;

	/**
	 * Paths for the Swiss pain.001.001.03.ch.02 namespace. This set has no initiator, payment type
	 * information or agent name leaves, so the callbacks for those elements are never bound to
	 * this namespace.
	 */
	public static final SmartDefaultHandler.Path CH_P113_MSG_ID;

	public static final SmartDefaultHandler.Path CH_P113_CRE_DT_TM;

	public static final SmartDefaultHandler.Path CH_P113_PMT_INF_ID;

	public static final SmartDefaultHandler.Path CH_P113_PMT_REQD_EXCTN_DT;

	public static final SmartDefaultHandler.Path CH_P113_DBTR_NM;

	public static final SmartDefaultHandler.Path CH_P113_DBTR_ACCT_IBAN;

	public static final SmartDefaultHandler.Path CH_P113_DBTR_ACCT_OTHR;

	public static final SmartDefaultHandler.Path CH_P113_DBTR_ACCT_CCY;

	public static final SmartDefaultHandler.Path CH_P113_DBTR_AGT_BIC;

	public static final SmartDefaultHandler.Path CH_P113_DBTR_AGT_CLR_SYS_MMB_ID;

	public static final SmartDefaultHandler.Path CH_P113_INSTD_AMT;

	public static final SmartDefaultHandler.Path CH_P113_EQVT_AMT;

	/**
	 * Paths for pain.001.001.04. From this version on, the agent identifier element is BICFI. No
	 * initiator or payment type information paths exist for this version.
	 */
	public static final SmartDefaultHandler.Path P114_MSG_ID;

	public static final SmartDefaultHandler.Path P114_CRE_DT_TM;

	public static final SmartDefaultHandler.Path P114_PMT_INF_ID;

	public static final SmartDefaultHandler.Path P114_PMT_REQD_EXCTN_DT;

	public static final SmartDefaultHandler.Path P114_DBTR_NM;

	public static final SmartDefaultHandler.Path P114_DBTR_ACCT_IBAN;

	public static final SmartDefaultHandler.Path P114_DBTR_ACCT_OTHR;

	public static final SmartDefaultHandler.Path P114_DBTR_ACCT_CCY;

	public static final SmartDefaultHandler.Path P114_DBTR_AGT_BICFI;

	public static final SmartDefaultHandler.Path P114_DBTR_AGT_CLR_SYS_MMB_ID;

	public static final SmartDefaultHandler.Path P114_DBTR_AGT_NM;

	public static final SmartDefaultHandler.Path P114_INSTD_AMT;

	public static final SmartDefaultHandler.Path P114_EQVT_AMT;

	/**
	 * Paths for pain.001.001.05, laid out like 04 plus the initiating party name and the
	 * organisation id.
	 */
	public static final SmartDefaultHandler.Path P115_MSG_ID;

	public static final SmartDefaultHandler.Path P115_CRE_DT_TM;

	public static final SmartDefaultHandler.Path P115_INITG_NM;

	public static final SmartDefaultHandler.Path P115_INITG_ID;

	public static final SmartDefaultHandler.Path P115_PMT_INF_ID;

	public static final SmartDefaultHandler.Path P115_PMT_REQD_EXCTN_DT;

	public static final SmartDefaultHandler.Path P115_DBTR_NM;

	public static final SmartDefaultHandler.Path P115_DBTR_ACCT_IBAN;

	public static final SmartDefaultHandler.Path P115_DBTR_ACCT_OTHR;

	public static final SmartDefaultHandler.Path P115_DBTR_ACCT_CCY;

	public static final SmartDefaultHandler.Path P115_DBTR_AGT_BICFI;

	public static final SmartDefaultHandler.Path P115_DBTR_AGT_CLR_SYS_MMB_ID;

	public static final SmartDefaultHandler.Path P115_DBTR_AGT_NM;

	public static final SmartDefaultHandler.Path P115_INSTD_AMT;

	public static final SmartDefaultHandler.Path P115_EQVT_AMT;

	/**
	 * Paths for pain.001.001.06, with the same layout as 05.
	 */
	public static final SmartDefaultHandler.Path P116_MSG_ID;

	public static final SmartDefaultHandler.Path P116_CRE_DT_TM;

	public static final SmartDefaultHandler.Path P116_INITG_NM;

	public static final SmartDefaultHandler.Path P116_INITG_ID;

	public static final SmartDefaultHandler.Path P116_PMT_INF_ID;

	public static final SmartDefaultHandler.Path P116_PMT_REQD_EXCTN_DT;

	public static final SmartDefaultHandler.Path P116_DBTR_NM;

	public static final SmartDefaultHandler.Path P116_DBTR_ACCT_IBAN;

	public static final SmartDefaultHandler.Path P116_DBTR_ACCT_OTHR;

	public static final SmartDefaultHandler.Path P116_DBTR_ACCT_CCY;

	public static final SmartDefaultHandler.Path P116_DBTR_AGT_BICFI;

	public static final SmartDefaultHandler.Path P116_DBTR_AGT_CLR_SYS_MMB_ID;

	public static final SmartDefaultHandler.Path P116_DBTR_AGT_NM;

	public static final SmartDefaultHandler.Path P116_INSTD_AMT;

	public static final SmartDefaultHandler.Path P116_EQVT_AMT;

	/**
	 * Paths for pain.001.001.07, with the same layout as 05.
	 */
	public static final SmartDefaultHandler.Path P117_MSG_ID;

	public static final SmartDefaultHandler.Path P117_CRE_DT_TM;

	public static final SmartDefaultHandler.Path P117_INITG_NM;

	public static final SmartDefaultHandler.Path P117_INITG_ID;

	public static final SmartDefaultHandler.Path P117_PMT_INF_ID;

	public static final SmartDefaultHandler.Path P117_PMT_REQD_EXCTN_DT;

	public static final SmartDefaultHandler.Path P117_DBTR_NM;

	public static final SmartDefaultHandler.Path P117_DBTR_ACCT_IBAN;

	public static final SmartDefaultHandler.Path P117_DBTR_ACCT_OTHR;

	public static final SmartDefaultHandler.Path P117_DBTR_ACCT_CCY;

	public static final SmartDefaultHandler.Path P117_DBTR_AGT_BICFI;

	public static final SmartDefaultHandler.Path P117_DBTR_AGT_CLR_SYS_MMB_ID;

	public static final SmartDefaultHandler.Path P117_DBTR_AGT_NM;

	public static final SmartDefaultHandler.Path P117_INSTD_AMT;

	public static final SmartDefaultHandler.Path P117_EQVT_AMT;

	/**
	 * Paths for pain.001.001.08. As in 03, payment type information is defined at both levels, and
	 * the requested execution date becomes a container element.
	 */
	public static final SmartDefaultHandler.Path P118_MSG_ID;

	public static final SmartDefaultHandler.Path P118_CRE_DT_TM;

	public static final SmartDefaultHandler.Path P118_INITG_NM;

	public static final SmartDefaultHandler.Path P118_INITG_ID;

	public static final SmartDefaultHandler.Path P118_PMT_INF_ID;

	public static final SmartDefaultHandler.Path P118_PMT_PMT_TP_INF;

	/**
	 * Here ReqdExctnDt wraps either Dt or DtTm. Both leaves write the same reqdExctnDt field, the
	 * first parsed as a date and the second as a date-time.
	 */
	public static final SmartDefaultHandler.Path P118_PMT_REQD_EXCTN_DT;

	public static final SmartDefaultHandler.Path P118_PMT_REQD_EXCTN_DT_TM;

	public static final SmartDefaultHandler.Path P118_DBTR_NM;

	public static final SmartDefaultHandler.Path P118_DBTR_ACCT_IBAN;

	public static final SmartDefaultHandler.Path P118_DBTR_ACCT_OTHR;

	public static final SmartDefaultHandler.Path P118_DBTR_AGT_BICFI;

	public static final SmartDefaultHandler.Path P118_DBTR_AGT_CLR_SYS_MMB_ID;

	public static final SmartDefaultHandler.Path P118_DBTR_AGT_NM;

	public static final SmartDefaultHandler.Path P118_DBTR_ACCT_CCY;

	public static final SmartDefaultHandler.Path P118_TX_PMT_TP_INF;

	public static final SmartDefaultHandler.Path P118_INSTD_AMT;

	public static final SmartDefaultHandler.Path P118_EQVT_AMT;

	/**
	 * Equals the namespace URI that the static initializer uses for the pain.001.001.09 Document
	 * path.
	 */
	public static final String P119_NAMESPACE = "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09";

	/**
	 * Paths for pain.001.001.09, laid out like 08, including the Dt/DtTm split of the execution
	 * date.
	 */
	public static final SmartDefaultHandler.Path P119_MSG_ID;

	public static final SmartDefaultHandler.Path P119_CRE_DT_TM;

	public static final SmartDefaultHandler.Path P119_INITG_NM;

	public static final SmartDefaultHandler.Path P119_INITG_ID;

	public static final SmartDefaultHandler.Path P119_PMT_INF_ID;

	public static final SmartDefaultHandler.Path P119_PMT_PMT_TP_INF;

	public static final SmartDefaultHandler.Path P119_PMT_REQD_EXCTN_DT;

	public static final SmartDefaultHandler.Path P119_PMT_REQD_EXCTN_DT_TM;

	public static final SmartDefaultHandler.Path P119_DBTR_NM;

	public static final SmartDefaultHandler.Path P119_DBTR_ACCT_IBAN;

	public static final SmartDefaultHandler.Path P119_DBTR_ACCT_OTHR;

	public static final SmartDefaultHandler.Path P119_DBTR_AGT_BICFI;

	public static final SmartDefaultHandler.Path P119_DBTR_AGT_CLR_SYS_MMB_ID;

	public static final SmartDefaultHandler.Path P119_DBTR_AGT_NM;

	public static final SmartDefaultHandler.Path P119_DBTR_ACCT_CCY;

	public static final SmartDefaultHandler.Path P119_TX_PMT_TP_INF;

	public static final SmartDefaultHandler.Path P119_INSTD_AMT;

	public static final SmartDefaultHandler.Path P119_EQVT_AMT;

	/**
	 * Result of the parse in progress or the last one finished. Whichever MsgId callback fires
	 * sets it, so it holds either the credit-transfer ticket or the direct-debit ticket. It stays
	 * null when no MsgId path matched.
	 */
	private DisplayMessage toReturn;

	/**
	 * Ticket type used for every pain.001 path family. It is created on MsgId, and the header and
	 * payment callbacks then fill it through this field.
	 */
	protected Pain00100103Ticket p113Message;

	/**
	 * True once a payment-level PmtTpInf has been seen for the current pain.001 instruction. It is
	 * reset whenever a new instruction is created and read by the transaction-level check.
	 */
	private boolean p113PmtTpInfSeen;

	/**
	 * Instruction that the payment-level and transaction-level callbacks write to. It is added to
	 * the ticket's payments as soon as it is created, so replacing it on the next block leaves the
	 * earlier one in the ticket.
	 */
	protected Pain00100103PaymentInstruction p113Payment;

	/**
	 * URI reported by the matched MsgId path. getMessage does not clear it, so a parse that never
	 * reaches a message id leaves the value of an earlier parse.
	 */
	public String namespace;

	/**
	 * Currency from the Ccy attribute of the latest amount element. The amount callbacks of both
	 * families read it, so startInstdAmt must have run for the same element first. It is null when
	 * that element had no Ccy attribute.
	 */
	protected String ccy;

	/**
	 * Paths for pain.008.001.02. The amount is an InstdAmt directly under DrctDbtTxInf, with no
	 * Amt wrapper and no equivalent amount.
	 */
	public static final SmartDefaultHandler.Path P812_MSG_ID;

	public static final SmartDefaultHandler.Path P812_CRE_DT_TM;

	public static final SmartDefaultHandler.Path P812_PMT_INF_ID;

	public static final SmartDefaultHandler.Path P812_PMT_REQD_COLLTN_DT;

	public static final SmartDefaultHandler.Path P812_CDTR_NM;

	public static final SmartDefaultHandler.Path P812_CDTR_ACCT_IBAN;

	public static final SmartDefaultHandler.Path P812_CDTR_ACCT_OTHR;

	public static final SmartDefaultHandler.Path P812_CDTR_ACCT_CCY;

	public static final SmartDefaultHandler.Path P812_CDTR_AGT_BIC;

	public static final SmartDefaultHandler.Path P812_CDTR_AGT_CLR_SYS_MMB_ID;

	public static final SmartDefaultHandler.Path P812_CDTR_AGT_NM;

	public static final SmartDefaultHandler.Path P812_INSTD_AMT;

	/**
	 * Paths for the Swiss pain.008.001.02.ch.03 namespace. It has no account currency, BIC or
	 * agent name leaves, so the creditor agent can only come from the clearing member id.
	 */
	public static final SmartDefaultHandler.Path CH_P812_MSG_ID;

	public static final SmartDefaultHandler.Path CH_P812_CRE_DT_TM;

	public static final SmartDefaultHandler.Path CH_P812_PMT_INF_ID;

	public static final SmartDefaultHandler.Path CH_P812_PMT_REQD_COLLTN_DT;

	public static final SmartDefaultHandler.Path CH_P812_CDTR_NM;

	public static final SmartDefaultHandler.Path CH_P812_CDTR_ACCT_IBAN;

	public static final SmartDefaultHandler.Path CH_P812_CDTR_ACCT_OTHR;

	public static final SmartDefaultHandler.Path CH_P812_CDTR_AGT_CLR_SYS_MMB_ID;

	public static final SmartDefaultHandler.Path CH_P812_INSTD_AMT;

	/**
	 * Paths for pain.008.001.03, which uses BICFI for the creditor agent identifier.
	 */
	public static final SmartDefaultHandler.Path P813_MSG_ID;

	public static final SmartDefaultHandler.Path P813_CRE_DT_TM;

	public static final SmartDefaultHandler.Path P813_PMT_INF_ID;

	public static final SmartDefaultHandler.Path P813_PMT_REQD_COLLTN_DT;

	public static final SmartDefaultHandler.Path P813_CDTR_NM;

	public static final SmartDefaultHandler.Path P813_CDTR_ACCT_IBAN;

	public static final SmartDefaultHandler.Path P813_CDTR_ACCT_OTHR;

	public static final SmartDefaultHandler.Path P813_CDTR_ACCT_CCY;

	public static final SmartDefaultHandler.Path P813_CDTR_AGT_BICFI;

	public static final SmartDefaultHandler.Path P813_CDTR_AGT_CLR_SYS_MMB_ID;

	public static final SmartDefaultHandler.Path P813_CDTR_AGT_NM;

	public static final SmartDefaultHandler.Path P813_INSTD_AMT;

	/**
	 * Paths for pain.008.001.08. Unlike the other direct-debit sets, it keeps PmtInf, PmtTpInf and
	 * DrctDbtTxInf as fields so callbacks can react to those container elements. It also reads
	 * LclInstrm/Cd at both payment and transaction level.
	 */
	public static final SmartDefaultHandler.Path P818_MSG_ID;

	public static final SmartDefaultHandler.Path P818_CRE_DT_TM;

	public static final SmartDefaultHandler.Path P818_PMT_INF;

	public static final SmartDefaultHandler.Path P818_PMT_INF_ID;

	public static final SmartDefaultHandler.Path P818_DRCT_DBT_TX_INF;

	public static final SmartDefaultHandler.Path P818_PMT_TP_INF;

	/**
	 * Both local instrument code paths feed handleLocalInstrument, which derives one debit type
	 * for the whole message from every code read.
	 */
	public static final SmartDefaultHandler.Path P818_LCL_INSTRM;

	public static final SmartDefaultHandler.Path P818_TX_LCL_INSTRM;

	public static final SmartDefaultHandler.Path P818_PMT_REQD_COLLTN_DT;

	public static final SmartDefaultHandler.Path P818_CDTR_NM;

	public static final SmartDefaultHandler.Path P818_CDTR_ACCT_IBAN;

	public static final SmartDefaultHandler.Path P818_CDTR_ACCT_OTHR;

	public static final SmartDefaultHandler.Path P818_CDTR_ACCT_CCY;

	public static final SmartDefaultHandler.Path P818_CDTR_AGT_BICFI;

	public static final SmartDefaultHandler.Path P818_CDTR_AGT_CLR_SYS_MMB_ID;

	public static final SmartDefaultHandler.Path P818_CDTR_AGT_NM;

	public static final SmartDefaultHandler.Path P818_TX_PMT_TP_INF;

	public static final SmartDefaultHandler.Path P818_INSTD_AMT;

	/**
	 * True once PmtTpInf has been seen at payment level in the current pain.008.001.08 PmtInf
	 * block. startP818PmtInf resets it and startTxPmtTpInf reads it. Subclasses can reach it
	 * directly or through isPmtTpInfSeen.
	 */
	protected boolean pmtTpInfSeen;

	/**
	 * Ticket used for every pain.008 path family. It is created on MsgId and filled through this
	 * field.
	 */
	protected Pain00800102Ticket p812Message;

	/**
	 * Current direct-debit instruction. It is added to the ticket's payments on creation and
	 * replaced on each PmtInfId.
	 */
	private Pain00800102PaymentInstruction p812Payment;

	/**
	 * Builds each namespace's path tree from its Document element down to the leaves the callbacks
	 * use. The three-argument form, with a null parent and a namespace URI, is used only for
	 * Document. Every other Path is built from its parent and an element name. Intermediate paths
	 * stay in locals, and only paths a callback is bound to are stored in fields.
	 */
	static
	{
		// pain.001.001.02
		SmartDefaultHandler.Path p112Document = new SmartDefaultHandler.Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.02", "Document");
		// In this version the root element below Document is named pain.001.001.02, while the
		// later credit-transfer sets use CstmrCdtTrfInitn.
		SmartDefaultHandler.Path p112Root = new SmartDefaultHandler.Path(p112Document, "pain.001.001.02");
		SmartDefaultHandler.Path p112GrpHdr = new SmartDefaultHandler.Path(p112Root, "GrpHdr");
		P112_MSG_ID = new SmartDefaultHandler.Path(p112GrpHdr, "MsgId");
		P112_CRE_DT_TM = new SmartDefaultHandler.Path(p112GrpHdr, "CreDtTm");
		// Stored directly in the public field because it is both a parent for the leaves below and
		// a callback target in its own right.
		P112_PMT_INF = new SmartDefaultHandler.Path(p112Root, "PmtInf");
		P112_PMT_INF_ID = new SmartDefaultHandler.Path(P112_PMT_INF, "PmtInfId");
		P112_PMT_REQD_EXCTN_DT = new SmartDefaultHandler.Path(P112_PMT_INF, "ReqdExctnDt");
		SmartDefaultHandler.Path p112Dbtr = new SmartDefaultHandler.Path(P112_PMT_INF, "Dbtr");
		P112_DBTR_NM = new SmartDefaultHandler.Path(p112Dbtr, "Nm");
		SmartDefaultHandler.Path p112DbtrAcct = new SmartDefaultHandler.Path(P112_PMT_INF, "DbtrAcct");
		SmartDefaultHandler.Path p112DbtrAcctId = new SmartDefaultHandler.Path(p112DbtrAcct, "Id");
		P112_DBTR_ACCT_IBAN = new SmartDefaultHandler.Path(p112DbtrAcctId, "IBAN");
		P112_DBTR_ACCT_BBAN = new SmartDefaultHandler.Path(p112DbtrAcctId, "BBAN");
		P112_DBTR_ACCT_UPIC = new SmartDefaultHandler.Path(p112DbtrAcctId, "UPIC");
		// Proprietary account ids sit one level deeper than the other identifiers, under
		// PrtryAcct/Id.
		SmartDefaultHandler.Path p112PrtryAcct = new SmartDefaultHandler.Path(p112DbtrAcctId, "PrtryAcct");
		P112_DBTR_ACCT_PRTRY = new SmartDefaultHandler.Path(p112PrtryAcct, "Id");
		P112_DBTR_ACCT_CCY = new SmartDefaultHandler.Path(p112DbtrAcct, "Ccy");
		SmartDefaultHandler.Path p112DbtrAgt = new SmartDefaultHandler.Path(P112_PMT_INF, "DbtrAgt");
		SmartDefaultHandler.Path p112FinInstnId = new SmartDefaultHandler.Path(p112DbtrAgt, "FinInstnId");
		P112_DBTR_AGT_BIC = new SmartDefaultHandler.Path(p112FinInstnId, "BIC");
		// Holds the two alternative member-id children, Id and Prtry, which both lead to the same
		// agent callback.
		SmartDefaultHandler.Path p112ClrSysMmbId = new SmartDefaultHandler.Path(p112FinInstnId, "ClrSysMmbId");
		P112_DBTR_AGT_CLR_SYS_MMB_ID_ID = new SmartDefaultHandler.Path(p112ClrSysMmbId, "Id");
		P112_DBTR_AGT_CLR_SYS_MMB_ID_PRTRY = new SmartDefaultHandler.Path(p112ClrSysMmbId, "Prtry");
		// The agent name is nested in NmAndAdr here, whereas later versions put Nm directly under
		// FinInstnId.
		SmartDefaultHandler.Path p112NmAndAdr = new SmartDefaultHandler.Path(p112FinInstnId, "NmAndAdr");
		P112_DBTR_AGT_NM = new SmartDefaultHandler.Path(p112NmAndAdr, "Nm");
		// Amounts live below each transaction block, so every transaction in a PmtInf block adds
		// to the same current instruction.
		SmartDefaultHandler.Path p112CdtTrfTxInf = new SmartDefaultHandler.Path(P112_PMT_INF, "CdtTrfTxInf");
		SmartDefaultHandler.Path p112Amt = new SmartDefaultHandler.Path(p112CdtTrfTxInf, "Amt");
		P112_INSTD_AMT = new SmartDefaultHandler.Path(p112Amt, "InstdAmt");
		// EqvtAmt wraps its own Amt, and that inner Amt is the leaf the amount callbacks are bound
		// to.
		SmartDefaultHandler.Path p112EqvtAmt = new SmartDefaultHandler.Path(p112Amt, "EqvtAmt");
		P112_EQVT_AMT = new SmartDefaultHandler.Path(p112EqvtAmt, "Amt");

		// pain.001.001.03
		SmartDefaultHandler.Path p113Document = new SmartDefaultHandler.Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", "Document");
		SmartDefaultHandler.Path p113Root = new SmartDefaultHandler.Path(p113Document, "CstmrCdtTrfInitn");
		SmartDefaultHandler.Path p113GrpHdr = new SmartDefaultHandler.Path(p113Root, "GrpHdr");
		P113_MSG_ID = new SmartDefaultHandler.Path(p113GrpHdr, "MsgId");
		P113_CRE_DT_TM = new SmartDefaultHandler.Path(p113GrpHdr, "CreDtTm");
		// The initiating party id is read only from the OrgId/Othr/Id branch, so other id forms
		// under InitgPty are not matched.
		SmartDefaultHandler.Path p113InitgPty = new SmartDefaultHandler.Path(p113GrpHdr, "InitgPty");
		P113_INITG_NM = new SmartDefaultHandler.Path(p113InitgPty, "Nm");
		SmartDefaultHandler.Path p113InitgId = new SmartDefaultHandler.Path(p113InitgPty, "Id");
		SmartDefaultHandler.Path p113InitgOrgId = new SmartDefaultHandler.Path(p113InitgId, "OrgId");
		SmartDefaultHandler.Path p113InitgOthr = new SmartDefaultHandler.Path(p113InitgOrgId, "Othr");
		P113_INITG_ID = new SmartDefaultHandler.Path(p113InitgOthr, "Id");
		SmartDefaultHandler.Path p113PmtInf = new SmartDefaultHandler.Path(p113Root, "PmtInf");
		P113_PMT_INF_ID = new SmartDefaultHandler.Path(p113PmtInf, "PmtInfId");
		// Payment-level PmtTpInf; its transaction-level counterpart under CdtTrfTxInf is defined
		// further down so the two can be compared.
		P113_PMT_PMT_TP_INF = new SmartDefaultHandler.Path(p113PmtInf, "PmtTpInf");
		P113_PMT_REQD_EXCTN_DT = new SmartDefaultHandler.Path(p113PmtInf, "ReqdExctnDt");
		SmartDefaultHandler.Path p113Dbtr = new SmartDefaultHandler.Path(p113PmtInf, "Dbtr");
		P113_DBTR_NM = new SmartDefaultHandler.Path(p113Dbtr, "Nm");
		SmartDefaultHandler.Path p113DbtrAcct = new SmartDefaultHandler.Path(p113PmtInf, "DbtrAcct");
		SmartDefaultHandler.Path p113DbtrAcctId = new SmartDefaultHandler.Path(p113DbtrAcct, "Id");
		P113_DBTR_ACCT_IBAN = new SmartDefaultHandler.Path(p113DbtrAcctId, "IBAN");
		SmartDefaultHandler.Path p113DbtrAcctOthr = new SmartDefaultHandler.Path(p113DbtrAcctId, "Othr");
		P113_DBTR_ACCT_OTHR = new SmartDefaultHandler.Path(p113DbtrAcctOthr, "Id");
		P113_DBTR_ACCT_CCY = new SmartDefaultHandler.Path(p113DbtrAcct, "Ccy");
		SmartDefaultHandler.Path p113DbtrAgt = new SmartDefaultHandler.Path(p113PmtInf, "DbtrAgt");
		SmartDefaultHandler.Path p113FinInstnId = new SmartDefaultHandler.Path(p113DbtrAgt, "FinInstnId");
		P113_DBTR_AGT_BIC = new SmartDefaultHandler.Path(p113FinInstnId, "BIC");
		SmartDefaultHandler.Path p113ClrSysMmbId = new SmartDefaultHandler.Path(p113FinInstnId, "ClrSysMmbId");
		// From 03 on, the member id leaf is MmbId under ClrSysMmbId, replacing the Id/Prtry pair
		// of 02.
		P113_DBTR_AGT_CLR_SYS_MMB_ID = new SmartDefaultHandler.Path(p113ClrSysMmbId, "MmbId");
		// From 03 on, the agent name is the Nm child of FinInstnId itself.
		P113_DBTR_AGT_NM = new SmartDefaultHandler.Path(p113FinInstnId, "Nm");
		SmartDefaultHandler.Path p113CdtTrfTxInf = new SmartDefaultHandler.Path(p113PmtInf, "CdtTrfTxInf");
		// Reaching this element while the payment-level mark is set makes p118EndTxPmtTpInf report
		// the conflict.
		P113_TX_PMT_TP_INF = new SmartDefaultHandler.Path(p113CdtTrfTxInf, "PmtTpInf");
		SmartDefaultHandler.Path p113Amt = new SmartDefaultHandler.Path(p113CdtTrfTxInf, "Amt");
		P113_INSTD_AMT = new SmartDefaultHandler.Path(p113Amt, "InstdAmt");
		SmartDefaultHandler.Path p113EqvtAmt = new SmartDefaultHandler.Path(p113Amt, "EqvtAmt");
		P113_EQVT_AMT = new SmartDefaultHandler.Path(p113EqvtAmt, "Amt");

		// pain.001.001.03.ch.02
		SmartDefaultHandler.Path chP113Document = new SmartDefaultHandler.Path(null, "http://www.six-interbank-clearing.com/de/pain.001.001.03.ch.02.xsd", "Document");
		// The Swiss tree mirrors pain.001.001.03 under a different namespace, but defines fewer
		// leaves.
		SmartDefaultHandler.Path chP113Root = new SmartDefaultHandler.Path(chP113Document, "CstmrCdtTrfInitn");
		SmartDefaultHandler.Path chP113GrpHdr = new SmartDefaultHandler.Path(chP113Root, "GrpHdr");
		CH_P113_MSG_ID = new SmartDefaultHandler.Path(chP113GrpHdr, "MsgId");
		CH_P113_CRE_DT_TM = new SmartDefaultHandler.Path(chP113GrpHdr, "CreDtTm");
		SmartDefaultHandler.Path chP113PmtInf = new SmartDefaultHandler.Path(chP113Root, "PmtInf");
		CH_P113_PMT_INF_ID = new SmartDefaultHandler.Path(chP113PmtInf, "PmtInfId");
		CH_P113_PMT_REQD_EXCTN_DT = new SmartDefaultHandler.Path(chP113PmtInf, "ReqdExctnDt");
		SmartDefaultHandler.Path chP113Dbtr = new SmartDefaultHandler.Path(chP113PmtInf, "Dbtr");
		CH_P113_DBTR_NM = new SmartDefaultHandler.Path(chP113Dbtr, "Nm");
		SmartDefaultHandler.Path chP113DbtrAcct = new SmartDefaultHandler.Path(chP113PmtInf, "DbtrAcct");
		SmartDefaultHandler.Path chP113DbtrAcctId = new SmartDefaultHandler.Path(chP113DbtrAcct, "Id");
		CH_P113_DBTR_ACCT_IBAN = new SmartDefaultHandler.Path(chP113DbtrAcctId, "IBAN");
		SmartDefaultHandler.Path chP113DbtrAcctOthr = new SmartDefaultHandler.Path(chP113DbtrAcctId, "Othr");
		CH_P113_DBTR_ACCT_OTHR = new SmartDefaultHandler.Path(chP113DbtrAcctOthr, "Id");
		CH_P113_DBTR_ACCT_CCY = new SmartDefaultHandler.Path(chP113DbtrAcct, "Ccy");
		SmartDefaultHandler.Path chP113DbtrAgt = new SmartDefaultHandler.Path(chP113PmtInf, "DbtrAgt");
		SmartDefaultHandler.Path chP113FinInstnId = new SmartDefaultHandler.Path(chP113DbtrAgt, "FinInstnId");
		CH_P113_DBTR_AGT_BIC = new SmartDefaultHandler.Path(chP113FinInstnId, "BIC");
		SmartDefaultHandler.Path chP113ClrSysMmbId = new SmartDefaultHandler.Path(chP113FinInstnId, "ClrSysMmbId");
		CH_P113_DBTR_AGT_CLR_SYS_MMB_ID = new SmartDefaultHandler.Path(chP113ClrSysMmbId, "MmbId");
		SmartDefaultHandler.Path chP113CdtTrfTxInf = new SmartDefaultHandler.Path(chP113PmtInf, "CdtTrfTxInf");
		SmartDefaultHandler.Path chP113Amt = new SmartDefaultHandler.Path(chP113CdtTrfTxInf, "Amt");
		CH_P113_INSTD_AMT = new SmartDefaultHandler.Path(chP113Amt, "InstdAmt");
		SmartDefaultHandler.Path chP113EqvtAmt = new SmartDefaultHandler.Path(chP113Amt, "EqvtAmt");
		CH_P113_EQVT_AMT = new SmartDefaultHandler.Path(chP113EqvtAmt, "Amt");

		// pain.001.001.04
		SmartDefaultHandler.Path p114Document = new SmartDefaultHandler.Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.04", "Document");
		SmartDefaultHandler.Path p114Root = new SmartDefaultHandler.Path(p114Document, "CstmrCdtTrfInitn");
		SmartDefaultHandler.Path p114GrpHdr = new SmartDefaultHandler.Path(p114Root, "GrpHdr");
		P114_MSG_ID = new SmartDefaultHandler.Path(p114GrpHdr, "MsgId");
		P114_CRE_DT_TM = new SmartDefaultHandler.Path(p114GrpHdr, "CreDtTm");
		SmartDefaultHandler.Path p114PmtInf = new SmartDefaultHandler.Path(p114Root, "PmtInf");
		P114_PMT_INF_ID = new SmartDefaultHandler.Path(p114PmtInf, "PmtInfId");
		P114_PMT_REQD_EXCTN_DT = new SmartDefaultHandler.Path(p114PmtInf, "ReqdExctnDt");
		SmartDefaultHandler.Path p114Dbtr = new SmartDefaultHandler.Path(p114PmtInf, "Dbtr");
		P114_DBTR_NM = new SmartDefaultHandler.Path(p114Dbtr, "Nm");
		SmartDefaultHandler.Path p114DbtrAcct = new SmartDefaultHandler.Path(p114PmtInf, "DbtrAcct");
		SmartDefaultHandler.Path p114DbtrAcctId = new SmartDefaultHandler.Path(p114DbtrAcct, "Id");
		P114_DBTR_ACCT_IBAN = new SmartDefaultHandler.Path(p114DbtrAcctId, "IBAN");
		SmartDefaultHandler.Path p114DbtrAcctOthr = new SmartDefaultHandler.Path(p114DbtrAcctId, "Othr");
		P114_DBTR_ACCT_OTHR = new SmartDefaultHandler.Path(p114DbtrAcctOthr, "Id");
		P114_DBTR_ACCT_CCY = new SmartDefaultHandler.Path(p114DbtrAcct, "Ccy");
		SmartDefaultHandler.Path p114DbtrAgt = new SmartDefaultHandler.Path(p114PmtInf, "DbtrAgt");
		SmartDefaultHandler.Path p114FinInstnId = new SmartDefaultHandler.Path(p114DbtrAgt, "FinInstnId");
		// BICFI replaces BIC as the agent identifier element from pain.001.001.04 on.
		P114_DBTR_AGT_BICFI = new SmartDefaultHandler.Path(p114FinInstnId, "BICFI");
		SmartDefaultHandler.Path p114ClrSysMmbId = new SmartDefaultHandler.Path(p114FinInstnId, "ClrSysMmbId");
		P114_DBTR_AGT_CLR_SYS_MMB_ID = new SmartDefaultHandler.Path(p114ClrSysMmbId, "MmbId");
		P114_DBTR_AGT_NM = new SmartDefaultHandler.Path(p114FinInstnId, "Nm");
		SmartDefaultHandler.Path p114CdtTrfTxInf = new SmartDefaultHandler.Path(p114PmtInf, "CdtTrfTxInf");
		SmartDefaultHandler.Path p114Amt = new SmartDefaultHandler.Path(p114CdtTrfTxInf, "Amt");
		P114_INSTD_AMT = new SmartDefaultHandler.Path(p114Amt, "InstdAmt");
		SmartDefaultHandler.Path p114EqvtAmt = new SmartDefaultHandler.Path(p114Amt, "EqvtAmt");
		P114_EQVT_AMT = new SmartDefaultHandler.Path(p114EqvtAmt, "Amt");

		// pain.001.001.05
		SmartDefaultHandler.Path p115Document = new SmartDefaultHandler.Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.05", "Document");
		SmartDefaultHandler.Path p115Root = new SmartDefaultHandler.Path(p115Document, "CstmrCdtTrfInitn");
		SmartDefaultHandler.Path p115GrpHdr = new SmartDefaultHandler.Path(p115Root, "GrpHdr");
		P115_MSG_ID = new SmartDefaultHandler.Path(p115GrpHdr, "MsgId");
		P115_CRE_DT_TM = new SmartDefaultHandler.Path(p115GrpHdr, "CreDtTm");
		SmartDefaultHandler.Path p115InitgPty = new SmartDefaultHandler.Path(p115GrpHdr, "InitgPty");
		P115_INITG_NM = new SmartDefaultHandler.Path(p115InitgPty, "Nm");
		SmartDefaultHandler.Path p115InitgId = new SmartDefaultHandler.Path(p115InitgPty, "Id");
		SmartDefaultHandler.Path p115InitgOrgId = new SmartDefaultHandler.Path(p115InitgId, "OrgId");
		SmartDefaultHandler.Path p115InitgOthr = new SmartDefaultHandler.Path(p115InitgOrgId, "Othr");
		P115_INITG_ID = new SmartDefaultHandler.Path(p115InitgOthr, "Id");
		SmartDefaultHandler.Path p115PmtInf = new SmartDefaultHandler.Path(p115Root, "PmtInf");
		P115_PMT_INF_ID = new SmartDefaultHandler.Path(p115PmtInf, "PmtInfId");
		P115_PMT_REQD_EXCTN_DT = new SmartDefaultHandler.Path(p115PmtInf, "ReqdExctnDt");
		SmartDefaultHandler.Path p115Dbtr = new SmartDefaultHandler.Path(p115PmtInf, "Dbtr");
		P115_DBTR_NM = new SmartDefaultHandler.Path(p115Dbtr, "Nm");
		SmartDefaultHandler.Path p115DbtrAcct = new SmartDefaultHandler.Path(p115PmtInf, "DbtrAcct");
		SmartDefaultHandler.Path p115DbtrAcctId = new SmartDefaultHandler.Path(p115DbtrAcct, "Id");
		P115_DBTR_ACCT_IBAN = new SmartDefaultHandler.Path(p115DbtrAcctId, "IBAN");
		SmartDefaultHandler.Path p115DbtrAcctOthr = new SmartDefaultHandler.Path(p115DbtrAcctId, "Othr");
		P115_DBTR_ACCT_OTHR = new SmartDefaultHandler.Path(p115DbtrAcctOthr, "Id");
		P115_DBTR_ACCT_CCY = new SmartDefaultHandler.Path(p115DbtrAcct, "Ccy");
		SmartDefaultHandler.Path p115DbtrAgt = new SmartDefaultHandler.Path(p115PmtInf, "DbtrAgt");
		SmartDefaultHandler.Path p115FinInstnId = new SmartDefaultHandler.Path(p115DbtrAgt, "FinInstnId");
		P115_DBTR_AGT_BICFI = new SmartDefaultHandler.Path(p115FinInstnId, "BICFI");
		SmartDefaultHandler.Path p115ClrSysMmbId = new SmartDefaultHandler.Path(p115FinInstnId, "ClrSysMmbId");
		P115_DBTR_AGT_CLR_SYS_MMB_ID = new SmartDefaultHandler.Path(p115ClrSysMmbId, "MmbId");
		P115_DBTR_AGT_NM = new SmartDefaultHandler.Path(p115FinInstnId, "Nm");
		SmartDefaultHandler.Path p115CdtTrfTxInf = new SmartDefaultHandler.Path(p115PmtInf, "CdtTrfTxInf");
		SmartDefaultHandler.Path p115Amt = new SmartDefaultHandler.Path(p115CdtTrfTxInf, "Amt");
		P115_INSTD_AMT = new SmartDefaultHandler.Path(p115Amt, "InstdAmt");
		SmartDefaultHandler.Path p115EqvtAmt = new SmartDefaultHandler.Path(p115Amt, "EqvtAmt");
		P115_EQVT_AMT = new SmartDefaultHandler.Path(p115EqvtAmt, "Amt");

		// pain.001.001.06
		SmartDefaultHandler.Path p116Document = new SmartDefaultHandler.Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.06", "Document");
		SmartDefaultHandler.Path p116Root = new SmartDefaultHandler.Path(p116Document, "CstmrCdtTrfInitn");
		SmartDefaultHandler.Path p116GrpHdr = new SmartDefaultHandler.Path(p116Root, "GrpHdr");
		P116_MSG_ID = new SmartDefaultHandler.Path(p116GrpHdr, "MsgId");
		P116_CRE_DT_TM = new SmartDefaultHandler.Path(p116GrpHdr, "CreDtTm");
		SmartDefaultHandler.Path p116InitgPty = new SmartDefaultHandler.Path(p116GrpHdr, "InitgPty");
		P116_INITG_NM = new SmartDefaultHandler.Path(p116InitgPty, "Nm");
		SmartDefaultHandler.Path p116InitgId = new SmartDefaultHandler.Path(p116InitgPty, "Id");
		SmartDefaultHandler.Path p116InitgOrgId = new SmartDefaultHandler.Path(p116InitgId, "OrgId");
		SmartDefaultHandler.Path p116InitgOthr = new SmartDefaultHandler.Path(p116InitgOrgId, "Othr");
		P116_INITG_ID = new SmartDefaultHandler.Path(p116InitgOthr, "Id");
		SmartDefaultHandler.Path p116PmtInf = new SmartDefaultHandler.Path(p116Root, "PmtInf");
		P116_PMT_INF_ID = new SmartDefaultHandler.Path(p116PmtInf, "PmtInfId");
		P116_PMT_REQD_EXCTN_DT = new SmartDefaultHandler.Path(p116PmtInf, "ReqdExctnDt");
		SmartDefaultHandler.Path p116Dbtr = new SmartDefaultHandler.Path(p116PmtInf, "Dbtr");
		P116_DBTR_NM = new SmartDefaultHandler.Path(p116Dbtr, "Nm");
		SmartDefaultHandler.Path p116DbtrAcct = new SmartDefaultHandler.Path(p116PmtInf, "DbtrAcct");
		SmartDefaultHandler.Path p116DbtrAcctId = new SmartDefaultHandler.Path(p116DbtrAcct, "Id");
		P116_DBTR_ACCT_IBAN = new SmartDefaultHandler.Path(p116DbtrAcctId, "IBAN");
		SmartDefaultHandler.Path p116DbtrAcctOthr = new SmartDefaultHandler.Path(p116DbtrAcctId, "Othr");
		P116_DBTR_ACCT_OTHR = new SmartDefaultHandler.Path(p116DbtrAcctOthr, "Id");
		P116_DBTR_ACCT_CCY = new SmartDefaultHandler.Path(p116DbtrAcct, "Ccy");
		SmartDefaultHandler.Path p116DbtrAgt = new SmartDefaultHandler.Path(p116PmtInf, "DbtrAgt");
		SmartDefaultHandler.Path p116FinInstnId = new SmartDefaultHandler.Path(p116DbtrAgt, "FinInstnId");
		P116_DBTR_AGT_BICFI = new SmartDefaultHandler.Path(p116FinInstnId, "BICFI");
		SmartDefaultHandler.Path p116ClrSysMmbId = new SmartDefaultHandler.Path(p116FinInstnId, "ClrSysMmbId");
		P116_DBTR_AGT_CLR_SYS_MMB_ID = new SmartDefaultHandler.Path(p116ClrSysMmbId, "MmbId");
		P116_DBTR_AGT_NM = new SmartDefaultHandler.Path(p116FinInstnId, "Nm");
		SmartDefaultHandler.Path p116CdtTrfTxInf = new SmartDefaultHandler.Path(p116PmtInf, "CdtTrfTxInf");
		SmartDefaultHandler.Path p116Amt = new SmartDefaultHandler.Path(p116CdtTrfTxInf, "Amt");
		P116_INSTD_AMT = new SmartDefaultHandler.Path(p116Amt, "InstdAmt");
		SmartDefaultHandler.Path p116EqvtAmt = new SmartDefaultHandler.Path(p116Amt, "EqvtAmt");
		P116_EQVT_AMT = new SmartDefaultHandler.Path(p116EqvtAmt, "Amt");

		// pain.001.001.07
		SmartDefaultHandler.Path p117Document = new SmartDefaultHandler.Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.07", "Document");
		SmartDefaultHandler.Path p117Root = new SmartDefaultHandler.Path(p117Document, "CstmrCdtTrfInitn");
		SmartDefaultHandler.Path p117GrpHdr = new SmartDefaultHandler.Path(p117Root, "GrpHdr");
		P117_MSG_ID = new SmartDefaultHandler.Path(p117GrpHdr, "MsgId");
		P117_CRE_DT_TM = new SmartDefaultHandler.Path(p117GrpHdr, "CreDtTm");
		SmartDefaultHandler.Path p117InitgPty = new SmartDefaultHandler.Path(p117GrpHdr, "InitgPty");
		P117_INITG_NM = new SmartDefaultHandler.Path(p117InitgPty, "Nm");
		SmartDefaultHandler.Path p117InitgId = new SmartDefaultHandler.Path(p117InitgPty, "Id");
		SmartDefaultHandler.Path p117InitgOrgId = new SmartDefaultHandler.Path(p117InitgId, "OrgId");
		SmartDefaultHandler.Path p117InitgOthr = new SmartDefaultHandler.Path(p117InitgOrgId, "Othr");
		P117_INITG_ID = new SmartDefaultHandler.Path(p117InitgOthr, "Id");
		SmartDefaultHandler.Path p117PmtInf = new SmartDefaultHandler.Path(p117Root, "PmtInf");
		P117_PMT_INF_ID = new SmartDefaultHandler.Path(p117PmtInf, "PmtInfId");
		P117_PMT_REQD_EXCTN_DT = new SmartDefaultHandler.Path(p117PmtInf, "ReqdExctnDt");
		SmartDefaultHandler.Path p117Dbtr = new SmartDefaultHandler.Path(p117PmtInf, "Dbtr");
		P117_DBTR_NM = new SmartDefaultHandler.Path(p117Dbtr, "Nm");
		SmartDefaultHandler.Path p117DbtrAcct = new SmartDefaultHandler.Path(p117PmtInf, "DbtrAcct");
		SmartDefaultHandler.Path p117DbtrAcctId = new SmartDefaultHandler.Path(p117DbtrAcct, "Id");
		P117_DBTR_ACCT_IBAN = new SmartDefaultHandler.Path(p117DbtrAcctId, "IBAN");
		SmartDefaultHandler.Path p117DbtrAcctOthr = new SmartDefaultHandler.Path(p117DbtrAcctId, "Othr");
		P117_DBTR_ACCT_OTHR = new SmartDefaultHandler.Path(p117DbtrAcctOthr, "Id");
		P117_DBTR_ACCT_CCY = new SmartDefaultHandler.Path(p117DbtrAcct, "Ccy");
		SmartDefaultHandler.Path p117DbtrAgt = new SmartDefaultHandler.Path(p117PmtInf, "DbtrAgt");
		SmartDefaultHandler.Path p117FinInstnId = new SmartDefaultHandler.Path(p117DbtrAgt, "FinInstnId");
		P117_DBTR_AGT_BICFI = new SmartDefaultHandler.Path(p117FinInstnId, "BICFI");
		SmartDefaultHandler.Path p117ClrSysMmbId = new SmartDefaultHandler.Path(p117FinInstnId, "ClrSysMmbId");
		P117_DBTR_AGT_CLR_SYS_MMB_ID = new SmartDefaultHandler.Path(p117ClrSysMmbId, "MmbId");
		P117_DBTR_AGT_NM = new SmartDefaultHandler.Path(p117FinInstnId, "Nm");
		SmartDefaultHandler.Path p117CdtTrfTxInf = new SmartDefaultHandler.Path(p117PmtInf, "CdtTrfTxInf");
		SmartDefaultHandler.Path p117Amt = new SmartDefaultHandler.Path(p117CdtTrfTxInf, "Amt");
		P117_INSTD_AMT = new SmartDefaultHandler.Path(p117Amt, "InstdAmt");
		SmartDefaultHandler.Path p117EqvtAmt = new SmartDefaultHandler.Path(p117Amt, "EqvtAmt");
		P117_EQVT_AMT = new SmartDefaultHandler.Path(p117EqvtAmt, "Amt");

		// pain.001.001.08
		SmartDefaultHandler.Path p118Document = new SmartDefaultHandler.Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.08", "Document");
		SmartDefaultHandler.Path p118Root = new SmartDefaultHandler.Path(p118Document, "CstmrCdtTrfInitn");
		SmartDefaultHandler.Path p118GrpHdr = new SmartDefaultHandler.Path(p118Root, "GrpHdr");
		P118_MSG_ID = new SmartDefaultHandler.Path(p118GrpHdr, "MsgId");
		P118_CRE_DT_TM = new SmartDefaultHandler.Path(p118GrpHdr, "CreDtTm");
		SmartDefaultHandler.Path p118InitgPty = new SmartDefaultHandler.Path(p118GrpHdr, "InitgPty");
		P118_INITG_NM = new SmartDefaultHandler.Path(p118InitgPty, "Nm");
		SmartDefaultHandler.Path p118InitgId = new SmartDefaultHandler.Path(p118InitgPty, "Id");
		SmartDefaultHandler.Path p118InitgOrgId = new SmartDefaultHandler.Path(p118InitgId, "OrgId");
		SmartDefaultHandler.Path p118InitgOthr = new SmartDefaultHandler.Path(p118InitgOrgId, "Othr");
		P118_INITG_ID = new SmartDefaultHandler.Path(p118InitgOthr, "Id");
		SmartDefaultHandler.Path p118PmtInf = new SmartDefaultHandler.Path(p118Root, "PmtInf");
		P118_PMT_INF_ID = new SmartDefaultHandler.Path(p118PmtInf, "PmtInfId");
		P118_PMT_PMT_TP_INF = new SmartDefaultHandler.Path(p118PmtInf, "PmtTpInf");
		// In version 08, ReqdExctnDt is only a container; the values sit in its Dt or DtTm child.
		SmartDefaultHandler.Path p118ReqdExctnDt = new SmartDefaultHandler.Path(p118PmtInf, "ReqdExctnDt");
		P118_PMT_REQD_EXCTN_DT = new SmartDefaultHandler.Path(p118ReqdExctnDt, "Dt");
		P118_PMT_REQD_EXCTN_DT_TM = new SmartDefaultHandler.Path(p118ReqdExctnDt, "DtTm");
		SmartDefaultHandler.Path p118Dbtr = new SmartDefaultHandler.Path(p118PmtInf, "Dbtr");
		P118_DBTR_NM = new SmartDefaultHandler.Path(p118Dbtr, "Nm");
		SmartDefaultHandler.Path p118DbtrAcct = new SmartDefaultHandler.Path(p118PmtInf, "DbtrAcct");
		SmartDefaultHandler.Path p118DbtrAcctId = new SmartDefaultHandler.Path(p118DbtrAcct, "Id");
		P118_DBTR_ACCT_IBAN = new SmartDefaultHandler.Path(p118DbtrAcctId, "IBAN");
		SmartDefaultHandler.Path p118DbtrAcctOthr = new SmartDefaultHandler.Path(p118DbtrAcctId, "Othr");
		P118_DBTR_ACCT_OTHR = new SmartDefaultHandler.Path(p118DbtrAcctOthr, "Id");
		P118_DBTR_ACCT_CCY = new SmartDefaultHandler.Path(p118DbtrAcct, "Ccy");
		SmartDefaultHandler.Path p118DbtrAgt = new SmartDefaultHandler.Path(p118PmtInf, "DbtrAgt");
		SmartDefaultHandler.Path p118FinInstnId = new SmartDefaultHandler.Path(p118DbtrAgt, "FinInstnId");
		P118_DBTR_AGT_BICFI = new SmartDefaultHandler.Path(p118FinInstnId, "BICFI");
		SmartDefaultHandler.Path p118ClrSysMmbId = new SmartDefaultHandler.Path(p118FinInstnId, "ClrSysMmbId");
		P118_DBTR_AGT_CLR_SYS_MMB_ID = new SmartDefaultHandler.Path(p118ClrSysMmbId, "MmbId");
		P118_DBTR_AGT_NM = new SmartDefaultHandler.Path(p118FinInstnId, "Nm");
		SmartDefaultHandler.Path p118CdtTrfTxInf = new SmartDefaultHandler.Path(p118PmtInf, "CdtTrfTxInf");
		P118_TX_PMT_TP_INF = new SmartDefaultHandler.Path(p118CdtTrfTxInf, "PmtTpInf");
		SmartDefaultHandler.Path p118Amt = new SmartDefaultHandler.Path(p118CdtTrfTxInf, "Amt");
		P118_INSTD_AMT = new SmartDefaultHandler.Path(p118Amt, "InstdAmt");
		SmartDefaultHandler.Path p118EqvtAmt = new SmartDefaultHandler.Path(p118Amt, "EqvtAmt");
		P118_EQVT_AMT = new SmartDefaultHandler.Path(p118EqvtAmt, "Amt");

		// pain.001.001.09
		SmartDefaultHandler.Path p119Document = new SmartDefaultHandler.Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09", "Document");
		SmartDefaultHandler.Path p119Root = new SmartDefaultHandler.Path(p119Document, "CstmrCdtTrfInitn");
		SmartDefaultHandler.Path p119GrpHdr = new SmartDefaultHandler.Path(p119Root, "GrpHdr");
		P119_MSG_ID = new SmartDefaultHandler.Path(p119GrpHdr, "MsgId");
		P119_CRE_DT_TM = new SmartDefaultHandler.Path(p119GrpHdr, "CreDtTm");
		SmartDefaultHandler.Path p119InitgPty = new SmartDefaultHandler.Path(p119GrpHdr, "InitgPty");
		P119_INITG_NM = new SmartDefaultHandler.Path(p119InitgPty, "Nm");
		SmartDefaultHandler.Path p119InitgId = new SmartDefaultHandler.Path(p119InitgPty, "Id");
		SmartDefaultHandler.Path p119InitgOrgId = new SmartDefaultHandler.Path(p119InitgId, "OrgId");
		SmartDefaultHandler.Path p119InitgOthr = new SmartDefaultHandler.Path(p119InitgOrgId, "Othr");
		P119_INITG_ID = new SmartDefaultHandler.Path(p119InitgOthr, "Id");
		SmartDefaultHandler.Path p119PmtInf = new SmartDefaultHandler.Path(p119Root, "PmtInf");
		P119_PMT_INF_ID = new SmartDefaultHandler.Path(p119PmtInf, "PmtInfId");
		P119_PMT_PMT_TP_INF = new SmartDefaultHandler.Path(p119PmtInf, "PmtTpInf");
		// Same Dt/DtTm container as in 08.
		SmartDefaultHandler.Path p119ReqdExctnDt = new SmartDefaultHandler.Path(p119PmtInf, "ReqdExctnDt");
		P119_PMT_REQD_EXCTN_DT = new SmartDefaultHandler.Path(p119ReqdExctnDt, "Dt");
		P119_PMT_REQD_EXCTN_DT_TM = new SmartDefaultHandler.Path(p119ReqdExctnDt, "DtTm");
		SmartDefaultHandler.Path p119Dbtr = new SmartDefaultHandler.Path(p119PmtInf, "Dbtr");
		P119_DBTR_NM = new SmartDefaultHandler.Path(p119Dbtr, "Nm");
		SmartDefaultHandler.Path p119DbtrAcct = new SmartDefaultHandler.Path(p119PmtInf, "DbtrAcct");
		SmartDefaultHandler.Path p119DbtrAcctId = new SmartDefaultHandler.Path(p119DbtrAcct, "Id");
		P119_DBTR_ACCT_IBAN = new SmartDefaultHandler.Path(p119DbtrAcctId, "IBAN");
		SmartDefaultHandler.Path p119DbtrAcctOthr = new SmartDefaultHandler.Path(p119DbtrAcctId, "Othr");
		P119_DBTR_ACCT_OTHR = new SmartDefaultHandler.Path(p119DbtrAcctOthr, "Id");
		P119_DBTR_ACCT_CCY = new SmartDefaultHandler.Path(p119DbtrAcct, "Ccy");
		SmartDefaultHandler.Path p119DbtrAgt = new SmartDefaultHandler.Path(p119PmtInf, "DbtrAgt");
		SmartDefaultHandler.Path p119FinInstnId = new SmartDefaultHandler.Path(p119DbtrAgt, "FinInstnId");
		P119_DBTR_AGT_BICFI = new SmartDefaultHandler.Path(p119FinInstnId, "BICFI");
		SmartDefaultHandler.Path p119ClrSysMmbId = new SmartDefaultHandler.Path(p119FinInstnId, "ClrSysMmbId");
		P119_DBTR_AGT_CLR_SYS_MMB_ID = new SmartDefaultHandler.Path(p119ClrSysMmbId, "MmbId");
		P119_DBTR_AGT_NM = new SmartDefaultHandler.Path(p119FinInstnId, "Nm");
		SmartDefaultHandler.Path p119CdtTrfTxInf = new SmartDefaultHandler.Path(p119PmtInf, "CdtTrfTxInf");
		P119_TX_PMT_TP_INF = new SmartDefaultHandler.Path(p119CdtTrfTxInf, "PmtTpInf");
		SmartDefaultHandler.Path p119Amt = new SmartDefaultHandler.Path(p119CdtTrfTxInf, "Amt");
		P119_INSTD_AMT = new SmartDefaultHandler.Path(p119Amt, "InstdAmt");
		SmartDefaultHandler.Path p119EqvtAmt = new SmartDefaultHandler.Path(p119Amt, "EqvtAmt");
		P119_EQVT_AMT = new SmartDefaultHandler.Path(p119EqvtAmt, "Amt");

		// pain.008.001.02
		SmartDefaultHandler.Path p812Document = new SmartDefaultHandler.Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02", "Document");
		// Direct-debit messages use CstmrDrctDbtInitn as their root, and the payment side
		// describes the creditor rather than the debtor.
		SmartDefaultHandler.Path p812Root = new SmartDefaultHandler.Path(p812Document, "CstmrDrctDbtInitn");
		SmartDefaultHandler.Path p812GrpHdr = new SmartDefaultHandler.Path(p812Root, "GrpHdr");
		P812_MSG_ID = new SmartDefaultHandler.Path(p812GrpHdr, "MsgId");
		P812_CRE_DT_TM = new SmartDefaultHandler.Path(p812GrpHdr, "CreDtTm");
		SmartDefaultHandler.Path p812PmtInf = new SmartDefaultHandler.Path(p812Root, "PmtInf");
		P812_PMT_INF_ID = new SmartDefaultHandler.Path(p812PmtInf, "PmtInfId");
		// Collection date sits directly in PmtInf, with no Dt/DtTm container, in every
		// direct-debit set defined here.
		P812_PMT_REQD_COLLTN_DT = new SmartDefaultHandler.Path(p812PmtInf, "ReqdColltnDt");
		SmartDefaultHandler.Path p812Cdtr = new SmartDefaultHandler.Path(p812PmtInf, "Cdtr");
		P812_CDTR_NM = new SmartDefaultHandler.Path(p812Cdtr, "Nm");
		SmartDefaultHandler.Path p812CdtrAcct = new SmartDefaultHandler.Path(p812PmtInf, "CdtrAcct");
		SmartDefaultHandler.Path p812CdtrAcctId = new SmartDefaultHandler.Path(p812CdtrAcct, "Id");
		P812_CDTR_ACCT_IBAN = new SmartDefaultHandler.Path(p812CdtrAcctId, "IBAN");
		SmartDefaultHandler.Path p812CdtrAcctOthr = new SmartDefaultHandler.Path(p812CdtrAcctId, "Othr");
		P812_CDTR_ACCT_OTHR = new SmartDefaultHandler.Path(p812CdtrAcctOthr, "Id");
		P812_CDTR_ACCT_CCY = new SmartDefaultHandler.Path(p812CdtrAcct, "Ccy");
		SmartDefaultHandler.Path p812CdtrAgt = new SmartDefaultHandler.Path(p812PmtInf, "CdtrAgt");
		SmartDefaultHandler.Path p812FinInstnId = new SmartDefaultHandler.Path(p812CdtrAgt, "FinInstnId");
		P812_CDTR_AGT_BIC = new SmartDefaultHandler.Path(p812FinInstnId, "BIC");
		SmartDefaultHandler.Path p812ClrSysMmbId = new SmartDefaultHandler.Path(p812FinInstnId, "ClrSysMmbId");
		P812_CDTR_AGT_CLR_SYS_MMB_ID = new SmartDefaultHandler.Path(p812ClrSysMmbId, "MmbId");
		P812_CDTR_AGT_NM = new SmartDefaultHandler.Path(p812FinInstnId, "Nm");
		SmartDefaultHandler.Path p812DrctDbtTxInf = new SmartDefaultHandler.Path(p812PmtInf, "DrctDbtTxInf");
		// No Amt wrapper in direct debits: InstdAmt is a direct child of DrctDbtTxInf.
		P812_INSTD_AMT = new SmartDefaultHandler.Path(p812DrctDbtTxInf, "InstdAmt");

		// pain.008.001.02.ch.03
		SmartDefaultHandler.Path chP812Document = new SmartDefaultHandler.Path(null, "http://www.six-interbank-clearing.com/de/pain.008.001.02.ch.03.xsd", "Document");
		SmartDefaultHandler.Path chP812Root = new SmartDefaultHandler.Path(chP812Document, "CstmrDrctDbtInitn");
		SmartDefaultHandler.Path chP812GrpHdr = new SmartDefaultHandler.Path(chP812Root, "GrpHdr");
		CH_P812_MSG_ID = new SmartDefaultHandler.Path(chP812GrpHdr, "MsgId");
		CH_P812_CRE_DT_TM = new SmartDefaultHandler.Path(chP812GrpHdr, "CreDtTm");
		SmartDefaultHandler.Path chP812PmtInf = new SmartDefaultHandler.Path(chP812Root, "PmtInf");
		CH_P812_PMT_INF_ID = new SmartDefaultHandler.Path(chP812PmtInf, "PmtInfId");
		CH_P812_PMT_REQD_COLLTN_DT = new SmartDefaultHandler.Path(chP812PmtInf, "ReqdColltnDt");
		SmartDefaultHandler.Path chP812Cdtr = new SmartDefaultHandler.Path(chP812PmtInf, "Cdtr");
		CH_P812_CDTR_NM = new SmartDefaultHandler.Path(chP812Cdtr, "Nm");
		SmartDefaultHandler.Path chP812CdtrAcct = new SmartDefaultHandler.Path(chP812PmtInf, "CdtrAcct");
		SmartDefaultHandler.Path chP812CdtrAcctId = new SmartDefaultHandler.Path(chP812CdtrAcct, "Id");
		CH_P812_CDTR_ACCT_IBAN = new SmartDefaultHandler.Path(chP812CdtrAcctId, "IBAN");
		SmartDefaultHandler.Path chP812CdtrAcctOthr = new SmartDefaultHandler.Path(chP812CdtrAcctId, "Othr");
		CH_P812_CDTR_ACCT_OTHR = new SmartDefaultHandler.Path(chP812CdtrAcctOthr, "Id");
		SmartDefaultHandler.Path chP812CdtrAgt = new SmartDefaultHandler.Path(chP812PmtInf, "CdtrAgt");
		SmartDefaultHandler.Path chP812FinInstnId = new SmartDefaultHandler.Path(chP812CdtrAgt, "FinInstnId");
		SmartDefaultHandler.Path chP812ClrSysMmbId = new SmartDefaultHandler.Path(chP812FinInstnId, "ClrSysMmbId");
		// In the Swiss direct-debit tree, the clearing member id is the only agent identifier.
		CH_P812_CDTR_AGT_CLR_SYS_MMB_ID = new SmartDefaultHandler.Path(chP812ClrSysMmbId, "MmbId");
		SmartDefaultHandler.Path chP812DrctDbtTxInf = new SmartDefaultHandler.Path(chP812PmtInf, "DrctDbtTxInf");
		CH_P812_INSTD_AMT = new SmartDefaultHandler.Path(chP812DrctDbtTxInf, "InstdAmt");

		// pain.008.001.03
		SmartDefaultHandler.Path p813Document = new SmartDefaultHandler.Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.03", "Document");
		SmartDefaultHandler.Path p813Root = new SmartDefaultHandler.Path(p813Document, "CstmrDrctDbtInitn");
		SmartDefaultHandler.Path p813GrpHdr = new SmartDefaultHandler.Path(p813Root, "GrpHdr");
		P813_MSG_ID = new SmartDefaultHandler.Path(p813GrpHdr, "MsgId");
		P813_CRE_DT_TM = new SmartDefaultHandler.Path(p813GrpHdr, "CreDtTm");
		SmartDefaultHandler.Path p813PmtInf = new SmartDefaultHandler.Path(p813Root, "PmtInf");
		P813_PMT_INF_ID = new SmartDefaultHandler.Path(p813PmtInf, "PmtInfId");
		P813_PMT_REQD_COLLTN_DT = new SmartDefaultHandler.Path(p813PmtInf, "ReqdColltnDt");
		SmartDefaultHandler.Path p813Cdtr = new SmartDefaultHandler.Path(p813PmtInf, "Cdtr");
		P813_CDTR_NM = new SmartDefaultHandler.Path(p813Cdtr, "Nm");
		SmartDefaultHandler.Path p813CdtrAcct = new SmartDefaultHandler.Path(p813PmtInf, "CdtrAcct");
		SmartDefaultHandler.Path p813CdtrAcctId = new SmartDefaultHandler.Path(p813CdtrAcct, "Id");
		P813_CDTR_ACCT_IBAN = new SmartDefaultHandler.Path(p813CdtrAcctId, "IBAN");
		SmartDefaultHandler.Path p813CdtrAcctOthr = new SmartDefaultHandler.Path(p813CdtrAcctId, "Othr");
		P813_CDTR_ACCT_OTHR = new SmartDefaultHandler.Path(p813CdtrAcctOthr, "Id");
		P813_CDTR_ACCT_CCY = new SmartDefaultHandler.Path(p813CdtrAcct, "Ccy");
		SmartDefaultHandler.Path p813CdtrAgt = new SmartDefaultHandler.Path(p813PmtInf, "CdtrAgt");
		SmartDefaultHandler.Path p813FinInstnId = new SmartDefaultHandler.Path(p813CdtrAgt, "FinInstnId");
		// BICFI replaces BIC for the creditor agent from pain.008.001.03 on.
		P813_CDTR_AGT_BICFI = new SmartDefaultHandler.Path(p813FinInstnId, "BICFI");
		SmartDefaultHandler.Path p813ClrSysMmbId = new SmartDefaultHandler.Path(p813FinInstnId, "ClrSysMmbId");
		P813_CDTR_AGT_CLR_SYS_MMB_ID = new SmartDefaultHandler.Path(p813ClrSysMmbId, "MmbId");
		P813_CDTR_AGT_NM = new SmartDefaultHandler.Path(p813FinInstnId, "Nm");
		SmartDefaultHandler.Path p813DrctDbtTxInf = new SmartDefaultHandler.Path(p813PmtInf, "DrctDbtTxInf");
		P813_INSTD_AMT = new SmartDefaultHandler.Path(p813DrctDbtTxInf, "InstdAmt");

		// pain.008.001.08
		SmartDefaultHandler.Path p818Document = new SmartDefaultHandler.Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.08", "Document");
		SmartDefaultHandler.Path p818Root = new SmartDefaultHandler.Path(p818Document, "CstmrDrctDbtInitn");
		SmartDefaultHandler.Path p818GrpHdr = new SmartDefaultHandler.Path(p818Root, "GrpHdr");
		P818_MSG_ID = new SmartDefaultHandler.Path(p818GrpHdr, "MsgId");
		P818_CRE_DT_TM = new SmartDefaultHandler.Path(p818GrpHdr, "CreDtTm");
		// Stored as a field so startP818PmtInf can reset the payment-level flag whenever a block
		// opens.
		P818_PMT_INF = new SmartDefaultHandler.Path(p818Root, "PmtInf");
		P818_PMT_INF_ID = new SmartDefaultHandler.Path(P818_PMT_INF, "PmtInfId");
		// Payment-level PmtTpInf, stored as a field both for its own callback and as parent of the
		// local instrument path.
		P818_PMT_TP_INF = new SmartDefaultHandler.Path(P818_PMT_INF, "PmtTpInf");
		SmartDefaultHandler.Path p818LclInstrm = new SmartDefaultHandler.Path(P818_PMT_TP_INF, "LclInstrm");
		// Payment-level local instrument code.
		P818_LCL_INSTRM = new SmartDefaultHandler.Path(p818LclInstrm, "Cd");
		P818_PMT_REQD_COLLTN_DT = new SmartDefaultHandler.Path(P818_PMT_INF, "ReqdColltnDt");
		SmartDefaultHandler.Path p818Cdtr = new SmartDefaultHandler.Path(P818_PMT_INF, "Cdtr");
		P818_CDTR_NM = new SmartDefaultHandler.Path(p818Cdtr, "Nm");
		SmartDefaultHandler.Path p818CdtrAcct = new SmartDefaultHandler.Path(P818_PMT_INF, "CdtrAcct");
		SmartDefaultHandler.Path p818CdtrAcctId = new SmartDefaultHandler.Path(p818CdtrAcct, "Id");
		P818_CDTR_ACCT_IBAN = new SmartDefaultHandler.Path(p818CdtrAcctId, "IBAN");
		SmartDefaultHandler.Path p818CdtrAcctOthr = new SmartDefaultHandler.Path(p818CdtrAcctId, "Othr");
		P818_CDTR_ACCT_OTHR = new SmartDefaultHandler.Path(p818CdtrAcctOthr, "Id");
		P818_CDTR_ACCT_CCY = new SmartDefaultHandler.Path(p818CdtrAcct, "Ccy");
		SmartDefaultHandler.Path p818CdtrAgt = new SmartDefaultHandler.Path(P818_PMT_INF, "CdtrAgt");
		SmartDefaultHandler.Path p818FinInstnId = new SmartDefaultHandler.Path(p818CdtrAgt, "FinInstnId");
		P818_CDTR_AGT_BICFI = new SmartDefaultHandler.Path(p818FinInstnId, "BICFI");
		SmartDefaultHandler.Path p818ClrSysMmbId = new SmartDefaultHandler.Path(p818FinInstnId, "ClrSysMmbId");
		P818_CDTR_AGT_CLR_SYS_MMB_ID = new SmartDefaultHandler.Path(p818ClrSysMmbId, "MmbId");
		P818_CDTR_AGT_NM = new SmartDefaultHandler.Path(p818FinInstnId, "Nm");
		// Transaction container, also used as parent for the transaction-level PmtTpInf and the
		// amount.
		P818_DRCT_DBT_TX_INF = new SmartDefaultHandler.Path(P818_PMT_INF, "DrctDbtTxInf");
		P818_TX_PMT_TP_INF = new SmartDefaultHandler.Path(P818_DRCT_DBT_TX_INF, "PmtTpInf");
		SmartDefaultHandler.Path p818TxLclInstrm = new SmartDefaultHandler.Path(P818_TX_PMT_TP_INF, "LclInstrm");
		// Transaction-level local instrument code, below the transaction PmtTpInf.
		P818_TX_LCL_INSTRM = new SmartDefaultHandler.Path(p818TxLclInstrm, "Cd");
		P818_INSTD_AMT = new SmartDefaultHandler.Path(P818_DRCT_DBT_TX_INF, "InstdAmt");
	}

	/**
	 * Returns the URI captured by the MsgId callback of the latest parse that reached one.
	 */
	public String getNamespace()
	{
		return namespace;
	}

	/**
	 * Starts a new pain.001 ticket whenever a message id is read, and records the namespace of the
	 * matched path. Every later pain.001 callback writes through p113Message, so GrpHdr/MsgId has
	 * to be read before them.
	 */
	@SmartDefaultHandler.Callback({ "P112_MSG_ID", "P113_MSG_ID", "CH_P113_MSG_ID", "P114_MSG_ID", "P115_MSG_ID", "P116_MSG_ID",
			"P117_MSG_ID", "P118_MSG_ID", "P119_MSG_ID" })
	public void setP113MsgId()
	{
		namespace = getPath().getUri();

		// Assigns the new ticket to the result and to the working field in one step, so both refer
		// to the same object. Any earlier ticket held by this handler is dropped.
		toReturn = p113Message = new Pain00100103Ticket();
		p113Message.messageIdentification = getString();
	}

	/**
	 * Converts the creation timestamp with the inherited getDateTime. A SAXParseException from
	 * that conversion is not caught here and goes to the caller of this callback.
	 */
	@SmartDefaultHandler.Callback({ "P112_CRE_DT_TM", "P113_CRE_DT_TM", "CH_P113_CRE_DT_TM", "P114_CRE_DT_TM","P115_CRE_DT_TM", "P116_CRE_DT_TM",
			"P117_CRE_DT_TM", "P118_CRE_DT_TM", "P119_CRE_DT_TM" })
	public void setP113CreDtTm() throws SAXParseException
	{
		p113Message.creationDateTime = getDateTime();
	}

	/**
	 * Only versions 03 and 05 to 09 have an initiator name path, so for 02, 04 and the Swiss set
	 * initiatorName keeps whatever value the ticket starts with.
	 */
	@SmartDefaultHandler.Callback({ "P113_INITG_NM", "P115_INITG_NM", "P116_INITG_NM", "P117_INITG_NM", "P118_INITG_NM", "P119_INITG_NM" })
	public void setP113InitiatorName()
	{
		p113Message.initiatorName = getString();
	}

	/**
	 * Bound to the same versions as the initiator name; the value comes from
	 * InitgPty/Id/OrgId/Othr/Id.
	 */
	@SmartDefaultHandler.Callback({ "P113_INITG_ID", "P115_INITG_ID", "P116_INITG_ID", "P117_INITG_ID", "P118_INITG_ID", "P119_INITG_ID" })
	public void setP113InitiatorId()
	{
		p113Message.initiatorId = getString();
	}

	/**
	 * Bound to the PmtInf element of pain.001.001.02 and receives its attributes. It creates and
	 * registers the instruction as the block starts, so fields read before PmtInfId already have a
	 * target, and it clears the payment-level type mark.
	 */
	@SmartDefaultHandler.Callback("P112_PMT_INF")
	public void startP112PmtInf(Attributes attributes)
	{
		p113Payment = new Pain00100103PaymentInstruction();
		p113Message.payments.add(p113Payment);
		p113PmtTpInfSeen = false;
	}

	/**
	 * For pain.001.001.02 the instruction was already created when the block opened, so the id is
	 * only stored on it.
	 */
	@SmartDefaultHandler.Callback("P112_PMT_INF_ID")
	public void setP112PmtInfId()
	{
		p113Payment.pmtInfId = getString();
	}

	/**
	 * The other credit-transfer versions create the instruction here instead, so their payment
	 * fields rely on PmtInfId being read first in each PmtInf block. Each id read adds exactly one
	 * entry to the ticket's payments list.
	 */
	@SmartDefaultHandler.Callback({ "P113_PMT_INF_ID", "CH_P113_PMT_INF_ID", "P114_PMT_INF_ID", "P115_PMT_INF_ID", "P116_PMT_INF_ID",
			"P117_PMT_INF_ID", "P118_PMT_INF_ID", "P119_PMT_INF_ID" })
	public void setP113PmtInfId()
	{
		p113Payment = new Pain00100103PaymentInstruction();
		p113Payment.pmtInfId = getString();
		p113Message.payments.add(p113Payment);
		p113PmtTpInfSeen = false;
	}

	/**
	 * Marks that the current instruction carries payment-level type information. Only versions 03,
	 * 08 and 09 define this path, so the other versions never set the mark.
	 */
	@SmartDefaultHandler.Callback({ "P113_PMT_PMT_TP_INF", "P118_PMT_PMT_TP_INF", "P119_PMT_PMT_TP_INF" })
	public void startP113PmtPmtTpInf(Attributes attributes) throws SAXParseException
	{
		p113PmtTpInfSeen = true;
	}

	/**
	 * Parses the plain date form with getDate. In versions 08 and 09 this path is the Dt child of
	 * the ReqdExctnDt container.
	 */
	@SmartDefaultHandler.Callback({ "P112_PMT_REQD_EXCTN_DT", "P113_PMT_REQD_EXCTN_DT", "CH_P113_PMT_REQD_EXCTN_DT", "P114_PMT_REQD_EXCTN_DT", "P115_PMT_REQD_EXCTN_DT",
			"P116_PMT_REQD_EXCTN_DT", "P117_PMT_REQD_EXCTN_DT", "P118_PMT_REQD_EXCTN_DT", "P119_PMT_REQD_EXCTN_DT"})
	public void setP113PmtReqdExtnDt() throws SAXException
	{
		p113Payment.reqdExctnDt = getDate();
	}

	/**
	 * Writes the DtTm form of versions 08 and 09 into the same reqdExctnDt field as the Dt form.
	 * If both are read, the later one overwrites the earlier.
	 */
	@SmartDefaultHandler.Callback({ "P118_PMT_REQD_EXCTN_DT_TM", "P119_PMT_REQD_EXCTN_DT_TM" })
	public void setP113PmtReqdExtnDtTm() throws SAXParseException
	{
		p113Payment.reqdExctnDt = getDateTime();
	}

	/**
	 * A second Dbtr/Nm in the same block would overwrite the first, since the field is simply
	 * assigned.
	 */
	@SmartDefaultHandler.Callback({ "P112_DBTR_NM", "P113_DBTR_NM", "CH_P113_DBTR_NM", "P114_DBTR_NM", "P115_DBTR_NM", "P116_DBTR_NM",
			"P117_DBTR_NM", "P118_DBTR_NM", "P119_DBTR_NM" })
	public void setP113PmtDbtrNm()
	{
		p113Payment.dbtrNm = getString();
	}

	/**
	 * An IBAN sets dbtrFlags bit 1, while Othr/Id and PrtryAcct/Id set bit 2. Bits are OR-ed in
	 * and never cleared, so an instruction that reads both forms ends with value 3 and the account
	 * text of whichever was read last.
	 */
	@SmartDefaultHandler.Callback({ "P112_DBTR_ACCT_IBAN", "P113_DBTR_ACCT_IBAN", "CH_P113_DBTR_ACCT_IBAN", "P114_DBTR_ACCT_IBAN",
			"P115_DBTR_ACCT_IBAN", "P116_DBTR_ACCT_IBAN", "P117_DBTR_ACCT_IBAN", "P118_DBTR_ACCT_IBAN", "P119_DBTR_ACCT_IBAN"})
	public void setP113PmtDbtrIban()
	{
		p113Payment.dbtrAcct = getString();
		p113Payment.dbtrFlags |= 1;
	}

	/**
	 * Example: IBAN then Othr/Id leaves dbtrAcct holding the Othr value and dbtrFlags holding 1 |
	 * 2 = 3.
	 */
	@SmartDefaultHandler.Callback({ "P112_DBTR_ACCT_PRTRY", "P113_DBTR_ACCT_OTHR", "CH_P113_DBTR_ACCT_OTHR", "P114_DBTR_ACCT_OTHR", "P115_DBTR_ACCT_OTHR",
			"P116_DBTR_ACCT_OTHR", "P117_DBTR_ACCT_OTHR", "P118_DBTR_ACCT_OTHR", "P119_DBTR_ACCT_OTHR" })
	public void setP113PmtDbtrAcctOthr()
	{
		p113Payment.dbtrAcct = getString();
		p113Payment.dbtrFlags |= 2;
	}

	/**
	 * BBAN and UPIC only replace the account text; dbtrFlags keeps whatever bits were set before.
	 */
	@SmartDefaultHandler.Callback({ "P112_DBTR_ACCT_BBAN", "P112_DBTR_ACCT_UPIC" })
	public void setP112PmtDbtrAcct()
	{
		p113Payment.dbtrAcct = getString();
	}

	/**
	 * Stores the account currency text as read, separately from the ccy attribute that the amount
	 * callbacks use.
	 */
	@SmartDefaultHandler.Callback({ "P112_DBTR_ACCT_CCY", "P113_DBTR_ACCT_CCY", "CH_P113_DBTR_ACCT_CCY", "P114_DBTR_ACCT_CCY", "P115_DBTR_ACCT_CCY", 
			"P116_DBTR_ACCT_CCY", "P117_DBTR_ACCT_CCY", "P118_DBTR_ACCT_CCY", "P119_DBTR_ACCT_CCY" })
	public void setPmtDbtrAcctCcy()
	{
		p113Payment.debitorAccountCcy = getString();
	}

	/**
	 * BIC and BICFI always overwrite dbtrAgt and set bit 0x10, so a BIC replaces a clearing member
	 * id that was stored earlier in the block.
	 */
	@SmartDefaultHandler.Callback({ "P112_DBTR_AGT_BIC", "P113_DBTR_AGT_BIC", "CH_P113_DBTR_AGT_BIC", "P114_DBTR_AGT_BICFI", "P115_DBTR_AGT_BICFI",
			"P116_DBTR_AGT_BICFI", "P117_DBTR_AGT_BICFI", "P118_DBTR_AGT_BICFI", "P119_DBTR_AGT_BICFI" })
	public void setP113PmtDbtrBic()
	{
		p113Payment.dbtrAgt = getString();
		p113Payment.dbtrFlags |= 0x10;
	}
	
	/**
	 * Stores the member id only while dbtrAgt is still null. Example: BIC then MmbId leaves
	 * dbtrAgt as the BIC with flags 0x10. MmbId then BIC also ends with the BIC, but with flags
	 * 0x30, because the BIC callback overwrites the value without clearing bit 0x20.
	 */
	@SmartDefaultHandler.Callback({ "P112_DBTR_AGT_CLR_SYS_MMB_ID_ID", "P112_DBTR_AGT_CLR_SYS_MMB_ID_PRTRY", "P113_DBTR_AGT_CLR_SYS_MMB_ID",
			"CH_P113_DBTR_AGT_CLR_SYS_MMB_ID", "P114_DBTR_AGT_CLR_SYS_MMB_ID", "P115_DBTR_AGT_CLR_SYS_MMB_ID", "P116_DBTR_AGT_CLR_SYS_MMB_ID",
			"P117_DBTR_AGT_CLR_SYS_MMB_ID", "P118_DBTR_AGT_CLR_SYS_MMB_ID", "P119_DBTR_AGT_CLR_SYS_MMB_ID" })
	public void setP113PmtDbtrAgt()
	{
		if (p113Payment.dbtrAgt == null)
		{
			p113Payment.dbtrAgt = getString();
			p113Payment.dbtrFlags |= 0x20;
		}
	}

	/**
	 * The Swiss set has no agent name path. For 02 the name comes from NmAndAdr/Nm, and for later
	 * versions from the Nm child of FinInstnId.
	 */
	@SmartDefaultHandler.Callback({ "P112_DBTR_AGT_NM", "P113_DBTR_AGT_NM", "P114_DBTR_AGT_NM", "P115_DBTR_AGT_NM", "P116_DBTR_AGT_NM",
			"P117_DBTR_AGT_NM", "P118_DBTR_AGT_NM", "P119_DBTR_AGT_NM" })
	public void setP113PmtDbtrAgtNm()
	{
		p113Payment.dbtrAgtNm = getString();
	}

	/**
	 * Receives the amount element's attributes and keeps Ccy for the text callback on the same
	 * element, for both families. SAX getValue returns null for a missing attribute, and that null
	 * is passed on as the currency.
	 */
	@SmartDefaultHandler.Callback({ "P112_INSTD_AMT", "P112_EQVT_AMT", "P113_INSTD_AMT", "P113_EQVT_AMT", "CH_P113_INSTD_AMT", "CH_P113_EQVT_AMT",
			"P114_INSTD_AMT", "P114_EQVT_AMT", "P115_INSTD_AMT", "P115_EQVT_AMT", "P116_INSTD_AMT", "P116_EQVT_AMT",
			"P117_INSTD_AMT", "P117_EQVT_AMT", "P118_INSTD_AMT", "P118_EQVT_AMT", "P119_INSTD_AMT", "P119_EQVT_AMT",
			"P812_INSTD_AMT", "P813_INSTD_AMT", "P818_INSTD_AMT", "CH_P812_INSTD_AMT" })
	public void startInstdAmt(Attributes attributes) throws SAXException
	{
		ccy = attributes.getValue("Ccy");
	}

	/**
	 * Transaction-level PmtTpInf check for versions 03, 08 and 09. The mark is reset per
	 * instruction, so only a payment-level PmtTpInf earlier in the same PmtInf block triggers the
	 * report.
	 */
	@SmartDefaultHandler.Callback({ "P113_TX_PMT_TP_INF", "P118_TX_PMT_TP_INF", "P119_TX_PMT_TP_INF" })
	public void p118EndTxPmtTpInf() throws SAXException
	{
		if (p113PmtTpInfSeen)
		{
			// The exception carries the inherited locator for the input position. It goes through
			// the overridden error(), which drops it while multiple payment type information is
			// allowed.
			error(new MltplPmtTpInfException("Payment type information already defined at payment level", locator));
		}
	}

	/**
	 * Bound to the same credit-transfer paths as startInstdAmt, but not to the direct-debit ones.
	 * Instructed and equivalent amounts both go through the same add call with the stored
	 * currency.
	 */
	@SmartDefaultHandler.Callback({ "P112_INSTD_AMT", "P112_EQVT_AMT", "P113_INSTD_AMT", "P113_EQVT_AMT", "CH_P113_INSTD_AMT", "CH_P113_EQVT_AMT",
			"P114_INSTD_AMT", "P114_EQVT_AMT", "P115_INSTD_AMT", "P115_EQVT_AMT", "P116_INSTD_AMT", "P116_EQVT_AMT", "P117_INSTD_AMT",
			"P117_EQVT_AMT", "P118_INSTD_AMT", "P118_EQVT_AMT", "P119_INSTD_AMT", "P119_EQVT_AMT" })
	public void setP113InstdAmt() throws SAXParseException
	{
		// The current instruction receives the currency from startInstdAmt together with the
		// element text parsed by the inherited getDecimal.
		p113Payment.add(ccy, getDecimal());
	}

	/**
	 * Parses a Display Message from an InputStream. The Display Message is returned and can also be retrieved via {@link #getMessage}.
	 * 
	 * @param stream stream used to build the Display Message
	 * @return a Display Message representing the data of the XML Stream, if the stream does not contain a Display Message, this method returns null
	 * @throws IOException if there is an IOException during parsing
	 */
	@Override
	public DisplayMessage getMessage(InputStream stream) throws IOException, SAXException
	{
		// Clearing first means a parse that never reaches a MsgId path returns null rather than
		// the previous message. namespace, ccy and the working ticket and payment fields are not
		// cleared here.
		toReturn = null;
		// The callbacks run during this call and set toReturn. IOException and SAXException from
		// parsing or from a callback reach the caller.
		parse(stream);
		return toReturn;
	}

	/**
	 * Returns the last parsed Display Message
	 * 
	 * @return the last parsed Display Message
	 */
	public DisplayMessage getMessage()
	{
		return toReturn;
	}

	/**
	 * Twelve space-separated pairs, each a namespace URI followed by a schema resource path, in
	 * the layout of an xsi:schemaLocation value. The ISO schemas share one resource folder, and
	 * the Swiss credit-transfer schema has its own.
	 */
	@Override
	protected String getNamespaceSchemaLocations()
	{
		return "urn:iso:std:iso:20022:tech:xsd:pain.001.001.02 /de/garvovio/format/iso20022/pain.001.001.02.xsd "
				+ "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03 /de/garvovio/format/iso20022/pain.001.001.03.xsd "
				+ "urn:iso:std:iso:20022:tech:xsd:pain.001.001.04 /de/garvovio/format/iso20022/pain.001.001.04.xsd "
				+ "urn:iso:std:iso:20022:tech:xsd:pain.001.001.05 /de/garvovio/format/iso20022/pain.001.001.05.xsd "
				+ "urn:iso:std:iso:20022:tech:xsd:pain.001.001.06 /de/garvovio/format/iso20022/pain.001.001.06.xsd "
				+ "urn:iso:std:iso:20022:tech:xsd:pain.001.001.07 /de/garvovio/format/iso20022/pain.001.001.07.xsd "
				+ "urn:iso:std:iso:20022:tech:xsd:pain.001.001.08 /de/garvovio/format/iso20022/pain.001.001.08.xsd "
				+ "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09 /de/garvovio/format/iso20022/pain.001.001.09.xsd "
				+ "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02 /de/garvovio/format/iso20022/pain.008.001.02.xsd "
				+ "urn:iso:std:iso:20022:tech:xsd:pain.008.001.03 /de/garvovio/format/iso20022/pain.008.001.03.xsd "
				+ "urn:iso:std:iso:20022:tech:xsd:pain.008.001.08 /de/garvovio/format/iso20022/pain.008.001.08.xsd "
				+ "http://www.six-interbank-clearing.com/de/pain.001.001.03.ch.02.xsd /de/garvovio/format/ch/pain0010010302/pain.001.001.03.ch.02.xsd";
	}

	/**
	 * Direct-debit counterpart of setP113MsgId. It records the namespace, creates a fresh ticket
	 * and makes it the result, and every later direct-debit callback writes through p812Message,
	 * so MsgId has to be read first.
	 */
	@SmartDefaultHandler.Callback({ "P812_MSG_ID", "CH_P812_MSG_ID", "P813_MSG_ID", "P818_MSG_ID" })
	public void setP812MsgId()
	{
		namespace = getPath().getUri();

		// Result and working field get the same new ticket, replacing any earlier one held by this
		// handler.
		toReturn = p812Message = new Pain00800102Ticket();
		p812Message.messageIdentification = getString();
	}

	@SmartDefaultHandler.Callback({ "P812_CRE_DT_TM", "CH_P812_CRE_DT_TM", "P813_CRE_DT_TM", "P818_CRE_DT_TM" })
	public void setP812CreDtTm() throws SAXParseException {
		// Parses the creation timestamp with getDateTime; a format failure is thrown to the caller
		// of this callback.
		p812Message.creationDateTime = getDateTime();
	}

	/**
	 * Receives the PmtInf start of pain.008.001.08 and resets the payment-level mark, so the
	 * conflict check only compares levels inside one block.
	 */
	@SmartDefaultHandler.Callback("P818_PMT_INF")
	public void startP818PmtInf(Attributes attributes) {
		pmtTpInfSeen = false;
	}

	/**
	 * Creates and registers the instruction on PmtInfId. The block's later fields are written to
	 * it until the next id, so they rely on PmtInfId coming first.
	 */
	@SmartDefaultHandler.Callback({ "P812_PMT_INF_ID", "CH_P812_PMT_INF_ID", "P813_PMT_INF_ID", "P818_PMT_INF_ID" })
	public void setP812PmtInfId()
	{
		p812Payment = new Pain00800102PaymentInstruction();
		p812Payment.pmtInfId = getString();
		p812Message.payments.add(p812Payment);
	}

	/**
	 * Payment-level PmtTpInf of pain.008.001.08. It marks the block so that a transaction-level
	 * PmtTpInf read later in the same block is reported.
	 */
	@SmartDefaultHandler.Callback("P818_PMT_TP_INF")
	public void setP818PmtTpInf() {
		pmtTpInfSeen = true;
	}

	@SmartDefaultHandler.Callback("P818_DRCT_DBT_TX_INF")
	public void endDrctDbtTxInf() throws SAXException
	{
	}
	
	/**
	 * Derives one debit type for the whole message from every local instrument code. Null means
	 * the codes differed, and an empty string means no code has been read yet. Example: X then X
	 * leaves X; X then Y sets null, and all later codes are ignored. It relies on debitType being
	 * empty before the first code, because a ticket starting with null records nothing.
	 */
	@SmartDefaultHandler.Callback({ "P818_LCL_INSTRM", "P818_TX_LCL_INSTRM" })
	public void handleLocalInstrument()
	{
		// Null is final: once two codes differed, no later code can set a common type again.
		if(p812Message.debitType == null)
			return;
		
		// Read only after the null check, so the element text is not fetched for messages already
		// known to be mixed.
		String localInstrument = getString();
		if(p812Message.debitType.length() == 0)
		{
			// first local instrument encountered
			p812Message.debitType = localInstrument;
		} else
		{
			if(!p812Message.debitType.equals(localInstrument))
			{
				// different local instruments encountered, no common debit type
				p812Message.debitType = null;
			}
		}
	}

	@SmartDefaultHandler.Callback({ "P812_PMT_REQD_COLLTN_DT", "CH_P812_PMT_REQD_COLLTN_DT", "P813_PMT_REQD_COLLTN_DT", "P818_PMT_REQD_COLLTN_DT"})
	public void setP812PmtReqdExtnDt() throws SAXException {
		// Converts the collection date of the current instruction with getDate; a format failure
		// is thrown to the caller.
		p812Payment.reqdColltnDt = getDate();
	}

	@SmartDefaultHandler.Callback({ "P812_CDTR_NM", "CH_P812_CDTR_NM", "P813_CDTR_NM", "P818_CDTR_NM" })
	public void setP812PmtCdtrNm() {
		// Assigns the creditor name, so a repeated Nm in the same block overwrites the earlier
		// one.
		p812Payment.cdtrNm = getString();
	}

	/**
	 * An IBAN sets cdtrFlags bit 1 and Othr/Id sets bit 2, as on the debtor side of pain.001. Bits
	 * accumulate and the account text of the last form read is kept.
	 */
	@SmartDefaultHandler.Callback({ "P812_CDTR_ACCT_IBAN", "CH_P812_CDTR_ACCT_IBAN", "P813_CDTR_ACCT_IBAN", "P818_CDTR_ACCT_IBAN" })
	public void setP812PmtCdtrIban()
	{
		p812Payment.cdtrAcct = getString();
		p812Payment.cdtrFlags |= 1;
	}

	@SmartDefaultHandler.Callback({ "P812_CDTR_ACCT_OTHR", "CH_P812_CDTR_ACCT_OTHR", "P813_CDTR_ACCT_OTHR", "P818_CDTR_ACCT_OTHR" })
	public void setP812PmtCdtrAcct()
	{
		// Overwrites any IBAN already stored for this instruction, while both flag bits stay set.
		p812Payment.cdtrAcct = getString();
		p812Payment.cdtrFlags |= 2;
	}

	/**
	 * The Swiss direct-debit set has no account currency path, so creditorAccountCcy is never set
	 * for it.
	 */
	@SmartDefaultHandler.Callback({ "P812_CDTR_ACCT_CCY", "P813_CDTR_ACCT_CCY", "P818_CDTR_ACCT_CCY" })
	public void setP812PmtCdtrAcctCcy()
	{
		p812Payment.creditorAccountCcy = getString();
	}


	/**
	 * BIC and BICFI always overwrite cdtrAgt and set bit 0x10, so they replace a member id stored
	 * earlier in the block.
	 */
	@SmartDefaultHandler.Callback({ "P812_CDTR_AGT_BIC", "P813_CDTR_AGT_BICFI", "P818_CDTR_AGT_BICFI" })
	public void setP812PmtCdtrBic()
	{
		p812Payment.cdtrAgt = getString();
		p812Payment.cdtrFlags |= 0x10;
	}

	/**
	 * Stores the member id only while no agent identifier has been stored for this instruction.
	 * cdtrFlags is not changed here.
	 */
	@SmartDefaultHandler.Callback({ "P812_CDTR_AGT_CLR_SYS_MMB_ID", "CH_P812_CDTR_AGT_CLR_SYS_MMB_ID", "P813_CDTR_AGT_CLR_SYS_MMB_ID", "P818_CDTR_AGT_CLR_SYS_MMB_ID" })
	public void setP812PmtCdtrAgt()
	{
		if (p812Payment.cdtrAgt == null)
			p812Payment.cdtrAgt = getString();
	}

	@SmartDefaultHandler.Callback({ "P812_CDTR_AGT_NM", "P813_CDTR_AGT_NM", "P818_CDTR_AGT_NM" })
	public void setP812PmtCdtrAgtNm() {
		// Agent name exists only for the non-Swiss direct-debit sets.
		p812Payment.cdtrAgtNm = getString();
	}

	/**
	 * Transaction-level PmtTpInf of pain.008.001.08. If payment-level type information was seen in
	 * the same block, it reports MltplPmtTpInfException through error(), which may drop it
	 * depending on the system property.
	 */
	@SmartDefaultHandler.Callback("P818_TX_PMT_TP_INF")
	public void startTxPmtTpInf(Attributes attributes) throws SAXException
	{
		if (pmtTpInfSeen)
		{
			error(new MltplPmtTpInfException("Multiple Definition of Payment Type Information.", locator));
		}
	}

	@SmartDefaultHandler.Callback({ "P812_INSTD_AMT", "CH_P812_INSTD_AMT", "P813_INSTD_AMT", "P818_INSTD_AMT" })
	public void setP812InstdAmt() throws SAXParseException {
		// Uses the ccy stored by startInstdAmt, whose path list includes these four paths,
		// together with the decimal parsed from the element text.
		p812Payment.add(ccy, getDecimal());
	}

	@Override
	public void error(SAXParseException e) throws SAXParseException
	{
		// The property is read on every call, so a change takes effect for the next reported
		// error.
		boolean directdebitMultiplePaymentTypeInformation = SystemProperties.isDirectdebitMultiplePaymentTypeInformation();
		// Both the credit-transfer and the direct-debit checks create this exception type, so one
		// property governs both families.
		boolean isMltplPmtTpInf = e instanceof MltplPmtTpInfException;

		// multiple payment type information errors are only reported unless explicitly allowed
		if (!isMltplPmtTpInf || isMltplPmtTpInf && !directdebitMultiplePaymentTypeInformation)
		{
			// The condition above reduces to !isMltplPmtTpInf ||
			// !directdebitMultiplePaymentTypeInformation, so every other SAXParseException is
			// always passed to the superclass.
			super.error(e);
		}
	}

	/**
	 * Gives subclasses the pain.008.001.08 payment-level mark. The pain.001 mark p113PmtTpInfSeen
	 * is private and has no accessor.
	 */
	protected boolean isPmtTpInfSeen()
	{
		return pmtTpInfSeen;
	}

}
