/*
 * Turns a SEPA credit-transfer initiation XML file (six pain.001 variants, told apart by
 * namespace) into a CCTTicket summary while it is parsed. The static Path constants describe
 * element positions per variant, and each @Callback method names the constants it handles, so one
 * method serves the same element in every variant. Header fields go into the ticket, each PmtInf
 * block opens a CCTSingleTicket that collects amounts, and count and control-sum checks run when a
 * block ends and when the document ends. The dk flags decide which schema files are offered per
 * namespace, and errors pass through an overridden error method that can drop one exception type.
 */
package de.garvovio.format.ticket;

import de.garvovio.bankrechner.SystemProperties;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * A handler instance keeps the state of one parse in its fields, and startDocument resets most of
 * them. It is not meant to be shared by concurrent parses. getMessage(InputStream) is the entry
 * point that drives a parse and returns the ticket it built.
 */
public class CCTDisplayMessageGenerator extends SmartDefaultHandler
    implements DisplayMessageGenerator {
	/**
	 * non-EU scheme-compliant messages are rejected
	 */
  public static final int DK37_DISABLED = 0;
  /**
   * non-EU scheme-compliant messages are analyzed by CCT CIP and rejected if they do not comply
   */
  public static final int DK37_CCT_CIP = 1;
  /**
   * non-EU scheme-compliant messages are analyzed by CCU Folder and rejected if they do not comply
   */
  public static final int DK37_CCU = 2;
  /**
   * non-EU scheme-compliant messages are analyzed by CCU Folder and by CCTs CIP and rejected if they do not comply with one of them
   */
  public static final int DK37_ALL = 3;
  public static final Path
  //BEGIN pain.001.001.09
      P119_MSG_ID,
      P119_CRE_DT_TM,
      P119_HDR_NB_OF_TXS,
      P119_HDR_CTRL_SUM,
      P119_INITG_NM,
      P119_INITG_ID,
      P119_PMT_INF,
      P119_PMT_INF_ID,
      P119_PMT_NB_OF_TXS,
      P119_PMT_CTRL_SUM,
      P119_PMT_TP_INF,
      P119_PMT_SVC_LVL,
      P119_PMT_CTGY_PURP,
      P119_PMT_REQD_EXCTN_DT,
      P119_PMT_REQD_EXCTN_DT_TM,
      P119_DBTR_NM,
      P119_DBTR_IBAN,
      P119_DBTR_BICFI,
      P119_DBTR_ACCT_CCY,
      P119_ULTMT_DBTR_ID,
      P119_CDT_TRF_TX_INF,
      P119_TX_PMT_TP_INF,
      P119_TX_SVC_LVL,
      P119_TX_CTGY_PURP,
      P119_INSTD_AMT,
      P119_PURP,
	//BEGIN pain.001.001.03 (dk31)
      P113_MSG_ID,
      P113_CRE_DT_TM,
      P113_HDR_NB_OF_TXS,
      P113_HDR_CTRL_SUM,
      P113_INITG_NM,
      P113_INITG_ID,
      P113_PMT_INF,
      P113_PMT_INF_ID,
      P113_PMT_NB_OF_TXS,
      P113_PMT_CTRL_SUM,
      P113_PMT_TP_INF,
      P113_PMT_SVC_LVL,
      P113_PMT_CTGY_PURP,
      P113_PMT_REQD_EXCTN_DT,
      P113_DBTR_NM,
      P113_DBTR_IBAN,
      P113_DBTR_BIC,
      P113_DBTR_ACCT_CCY,
      P113_ULTMT_DBTR_ID,
      P113_CDT_TRF_TX_INF,
      P113_TX_PMT_TP_INF,
      P113_TX_SVC_LVL,
      P113_TX_CTGY_PURP,
      P113_INSTD_AMT,
      P113_PURP,
  //BEGIN pain.001.003.03 (dk27)
      P133_MSG_ID,
      P133_CRE_DT_TM,
      P133_HDR_NB_OF_TXS,
      P133_HDR_CTRL_SUM,
      P133_INITG_NM,
      P133_INITG_ID,
      P133_PMT_INF,
      P133_PMT_INF_ID,
      P133_PMT_NB_OF_TXS,
      P133_PMT_CTRL_SUM,
      P133_PMT_SVC_LVL,
      P133_PMT_CTGY_PURP,
      P133_PMT_REQD_EXCTN_DT,
      P133_DBTR_NM,
      P133_DBTR_IBAN,
      P133_DBTR_BIC,
      P133_DBTR_ACCT_CCY,
      P133_ULTMT_DBTR_ID,
      P133_CDT_TRF_TX_INF,
      P133_TX_SVC_LVL,
      P133_TX_CTGY_PURP,
      P133_INSTD_AMT,
      P133_PURP,
	//BEGIN pain.001.002.03 (dk25)
      P123_MSG_ID,
      P123_CRE_DT_TM,
      P123_HDR_NB_OF_TXS,
      P123_HDR_CTRL_SUM,
      P123_INITG_NM,
      P123_INITG_ID,
      P123_PMT_INF,
      P123_PMT_INF_ID,
      P123_PMT_NB_OF_TXS,
      P123_PMT_CTRL_SUM,
      P123_PMT_SVC_LVL,
      P123_PMT_CTGY_PURP,
      P123_PMT_REQD_EXCTN_DT,
      P123_DBTR_NM,
      P123_DBTR_IBAN,
      P123_DBTR_BIC,
      P123_DBTR_ACCT_CCY,
      P123_ULTMT_DBTR_ID,
      P123_CDT_TRF_TX_INF,
      P123_TX_SVC_LVL,
      P123_TX_CTGY_PURP,
      P123_INSTD_AMT,
      P123_PURP,
     //BEGIN pain.001.002.02 (dk24)
      P122_MSG_ID,
      P122_CRE_DT_TM,
      P122_HDR_NB_OF_TXS,
      P122_HDR_CTRL_SUM,
      P122_INITG_NM,
      P122_PMT_INF,
      P122_PMT_INF_ID,
      P122_PMT_SVC_LVL,
      P122_PMT_CTGY_PURP,
      P122_PMT_REQD_EXCTN_DT,
      P122_DBTR_NM,
      P122_DBTR_IBAN,
      P122_DBTR_BIC,
      P122_DBTR_ACCT_CCY ,
      P122_TX_SVC_LVL,
      P122_CDT_TRF_TX_INF,
      P122_TX_CTGY_PURP,
      P122_INSTD_AMT,
      P122_PURP,
      //BEGIN pain.001.001.02 (dk23)
      P112_MSG_ID,
      P112_CRE_DT_TM,
      P112_HDR_NB_OF_TXS,
      P112_HDR_CTRL_SUM,
      P112_INITG_NM,
      P112_PMT_INF,
      P112_PMT_INF_ID,
      P112_PMT_SVC_LVL,
      P112_PMT_REQD_EXCTN_DT,
      P112_DBTR_NM,
      P112_DBTR_IBAN,
      P112_DBTR_BIC,
      P112_CDT_TRF_TX_INF,
      P112_INSTD_AMT;

  //BEGIN pain.001.001.09
  static
  {
    // Only the root path gets the namespace URI. Every descendant uses the two-argument
    // constructor, and setMsgId later reads the URI back from the matched path to record which
    // variant was parsed.
    Path p119Document = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09", "Document");

    Path p119CstmrCdtTrfInitn = new Path(p119Document, "CstmrCdtTrfInitn");
    Path p119GrpHdr = new Path(p119CstmrCdtTrfInitn, "GrpHdr");
    P119_MSG_ID = new Path(p119GrpHdr, "MsgId");
    P119_CRE_DT_TM = new Path(p119GrpHdr, "CreDtTm");
    P119_HDR_NB_OF_TXS = new Path(p119GrpHdr, "NbOfTxs");
    P119_HDR_CTRL_SUM = new Path(p119GrpHdr, "CtrlSum");
    Path p119InitgPty = new Path(p119GrpHdr, "InitgPty");
    P119_INITG_NM = new Path(p119InitgPty, "Nm");
    Path p119InitgPtyId = new Path(p119InitgPty, "Id");
    Path p119InitgOrgId = new Path(p119InitgPtyId, "OrgId");
    Path p119InitgOthr = new Path(p119InitgOrgId, "Othr");
    P119_INITG_ID = new Path(p119InitgOthr, "Id");

    P119_PMT_INF = new Path(p119CstmrCdtTrfInitn, "PmtInf");
    P119_PMT_INF_ID = new Path(P119_PMT_INF, "PmtInfId");
    P119_PMT_NB_OF_TXS = new Path(P119_PMT_INF, "NbOfTxs");
    P119_PMT_CTRL_SUM = new Path(P119_PMT_INF, "CtrlSum");
    // This PmtTpInf path is kept as a public constant only for the .09 and .03 (dk31) variants, so
    // handlePmtTpInf and handleTxPmtTpInf react to payment type information only in those two
    // formats.
    P119_PMT_TP_INF = new Path(P119_PMT_INF, "PmtTpInf");
    Path p119PmtTpInfSvcLvl = new Path(P119_PMT_TP_INF, "SvcLvl");
    P119_PMT_SVC_LVL = new Path(p119PmtTpInfSvcLvl, "Cd");
    Path p119PmtTpInfCtgyPurp = new Path(P119_PMT_TP_INF, "CtgyPurp");
    P119_PMT_CTGY_PURP = new Path(p119PmtTpInfCtgyPurp, "Cd");
    // In .09 the requested execution date is a wrapper with either a Dt or a DtTm child, handled
    // by setReqdExctnDt and setReqdExctnDtTm respectively.
    Path p119ReqdExctnDt = new Path(P119_PMT_INF, "ReqdExctnDt");
    P119_PMT_REQD_EXCTN_DT = new Path(p119ReqdExctnDt, "Dt");
    P119_PMT_REQD_EXCTN_DT_TM = new Path(p119ReqdExctnDt, "DtTm");
    Path p119Dbtr = new Path(P119_PMT_INF, "Dbtr");
    P119_DBTR_NM = new Path(p119Dbtr, "Nm");
    Path p119DbtrAcct = new Path(P119_PMT_INF, "DbtrAcct");
    Path p119DbtrAcctId = new Path(p119DbtrAcct, "Id");
    P119_DBTR_IBAN = new Path(p119DbtrAcctId, "IBAN");
    P119_DBTR_ACCT_CCY = new Path(p119DbtrAcct, "Ccy");
    Path p119DbtrAgt = new Path(P119_PMT_INF, "DbtrAgt");
    Path p119DbtrFinInstnId = new Path(p119DbtrAgt, "FinInstnId");
    // In .09 the agent identifier element is BICFI rather than BIC, and setDbtrBic lists this
    // constant alongside the BIC paths of the other variants.
    P119_DBTR_BICFI = new Path(p119DbtrFinInstnId, "BICFI");
    Path p119UltmtDbtr = new Path(P119_PMT_INF, "UltmtDbtr");
    Path p119UltmtDbtrId = new Path(p119UltmtDbtr, "Id");
    Path p119UltmtDbtrOrgId = new Path(p119UltmtDbtrId, "OrgId");
    Path p119UltmtDbtrOthr = new Path(p119UltmtDbtrOrgId, "Othr");
    P119_ULTMT_DBTR_ID = new Path(p119UltmtDbtrOthr, "Id");
    P119_CDT_TRF_TX_INF = new Path(P119_PMT_INF, "CdtTrfTxInf");
    // Transaction-level payment type information has its own constant here, so handleTxPmtTpInf
    // can detect it when the batch level already carried one.
    P119_TX_PMT_TP_INF = new Path(P119_CDT_TRF_TX_INF, "PmtTpInf");
    Path p119TxPmtTpInfSvcLvl = new Path(P119_TX_PMT_TP_INF, "SvcLvl");
    P119_TX_SVC_LVL = new Path(p119TxPmtTpInfSvcLvl, "Cd");
    Path p119TxPmtTpInfCtgyPurp = new Path(P119_TX_PMT_TP_INF, "CtgyPurp");
    P119_TX_CTGY_PURP = new Path(p119TxPmtTpInfCtgyPurp, "Cd");
    Path p119CdtTrfTxInfAmt = new Path(P119_CDT_TRF_TX_INF, "Amt");
    P119_INSTD_AMT = new Path(p119CdtTrfTxInfAmt, "InstdAmt");
    Path p119CdtTrfTxInfPurp = new Path(P119_CDT_TRF_TX_INF, "Purp");
    P119_PURP = new Path(p119CdtTrfTxInfPurp, "Cd");

  }
  //BEGIN pain.001.001.03 (dk31)
  static
  {
    Path p113Document = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", "Document");

    Path p113CstmrCdtTrfInitn = new Path(p113Document, "CstmrCdtTrfInitn");
    Path p113GrpHdr = new Path(p113CstmrCdtTrfInitn, "GrpHdr");
    P113_MSG_ID = new Path(p113GrpHdr, "MsgId");
    P113_CRE_DT_TM = new Path(p113GrpHdr, "CreDtTm");
    P113_HDR_NB_OF_TXS = new Path(p113GrpHdr, "NbOfTxs");
    P113_HDR_CTRL_SUM = new Path(p113GrpHdr, "CtrlSum");
    Path p113InitgPty = new Path(p113GrpHdr, "InitgPty");
    P113_INITG_NM = new Path(p113InitgPty, "Nm");
    Path p113InitgPtyId = new Path(p113InitgPty, "Id");
    Path p113InitgOrgId = new Path(p113InitgPtyId, "OrgId");
    Path p113InitgOthr = new Path(p113InitgOrgId, "Othr");
    P113_INITG_ID = new Path(p113InitgOthr, "Id");

    P113_PMT_INF = new Path(p113CstmrCdtTrfInitn, "PmtInf");
    P113_PMT_INF_ID = new Path(P113_PMT_INF, "PmtInfId");
    P113_PMT_NB_OF_TXS = new Path(P113_PMT_INF, "NbOfTxs");
    P113_PMT_CTRL_SUM = new Path(P113_PMT_INF, "CtrlSum");
    P113_PMT_TP_INF = new Path(P113_PMT_INF, "PmtTpInf");
    Path p113PmtTpInfSvcLvl = new Path(P113_PMT_TP_INF, "SvcLvl");
    P113_PMT_SVC_LVL = new Path(p113PmtTpInfSvcLvl, "Cd");
    Path p113PmtTpInfCtgyPurp = new Path(P113_PMT_TP_INF, "CtgyPurp");
    P113_PMT_CTGY_PURP = new Path(p113PmtTpInfCtgyPurp, "Cd");
    // Unlike .09, this variant has no Dt child: ReqdExctnDt itself carries the date, so the
    // constant points at it directly.
    P113_PMT_REQD_EXCTN_DT = new Path(P113_PMT_INF, "ReqdExctnDt");
    Path p113Dbtr = new Path(P113_PMT_INF, "Dbtr");
    P113_DBTR_NM = new Path(p113Dbtr, "Nm");
    Path p113DbtrAcct = new Path(P113_PMT_INF, "DbtrAcct");
    Path p113DbtrAcctId = new Path(p113DbtrAcct, "Id");
    P113_DBTR_IBAN = new Path(p113DbtrAcctId, "IBAN");
    P113_DBTR_ACCT_CCY = new Path(p113DbtrAcct, "Ccy");
    Path p113DbtrAgt = new Path(P113_PMT_INF, "DbtrAgt");
    Path p113DbtrFinInstnId = new Path(p113DbtrAgt, "FinInstnId");
    P113_DBTR_BIC = new Path(p113DbtrFinInstnId, "BIC");
    Path p113UltmtDbtr = new Path(P113_PMT_INF, "UltmtDbtr");
    Path p113UltmtDbtrId = new Path(p113UltmtDbtr, "Id");
    Path p113UltmtDbtrOrgId = new Path(p113UltmtDbtrId, "OrgId");
    Path p113UltmtDbtrOthr = new Path(p113UltmtDbtrOrgId, "Othr");
    P113_ULTMT_DBTR_ID = new Path(p113UltmtDbtrOthr, "Id");
    P113_CDT_TRF_TX_INF = new Path(P113_PMT_INF, "CdtTrfTxInf");
    P113_TX_PMT_TP_INF = new Path(P113_CDT_TRF_TX_INF, "PmtTpInf");
    Path p113TxPmtTpInfSvcLvl = new Path(P113_TX_PMT_TP_INF, "SvcLvl");
    P113_TX_SVC_LVL = new Path(p113TxPmtTpInfSvcLvl, "Cd");
    Path p113TxPmtTpInfCtgyPurp = new Path(P113_TX_PMT_TP_INF, "CtgyPurp");
    P113_TX_CTGY_PURP = new Path(p113TxPmtTpInfCtgyPurp, "Cd");
    Path p113CdtTrfTxInfAmt = new Path(P113_CDT_TRF_TX_INF, "Amt");
    P113_INSTD_AMT = new Path(p113CdtTrfTxInfAmt, "InstdAmt");
    Path p113CdtTrfTxInfPurp = new Path(P113_CDT_TRF_TX_INF, "Purp");
    P113_PURP = new Path(p113CdtTrfTxInfPurp, "Cd");

  }
 //BEGIN pain.001.003.03 (dk27)
  static
  {
    Path p133Document = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.003.03", "Document");

    Path p133CstmrCdtTrfInitn = new Path(p133Document, "CstmrCdtTrfInitn");
    Path p133GrpHdr = new Path(p133CstmrCdtTrfInitn, "GrpHdr");
    P133_MSG_ID = new Path(p133GrpHdr, "MsgId");
    P133_CRE_DT_TM = new Path(p133GrpHdr, "CreDtTm");
    P133_HDR_NB_OF_TXS = new Path(p133GrpHdr, "NbOfTxs");
    P133_HDR_CTRL_SUM = new Path(p133GrpHdr, "CtrlSum");
    Path p133InitgPty = new Path(p133GrpHdr, "InitgPty");
    P133_INITG_NM = new Path(p133InitgPty, "Nm");
    Path p133InitgPtyId = new Path(p133InitgPty, "Id");
    Path p133InitgOrgId = new Path(p133InitgPtyId, "OrgId");
    Path p133InitgOthr = new Path(p133InitgOrgId, "Othr");
    P133_INITG_ID = new Path(p133InitgOthr, "Id");

    P133_PMT_INF = new Path(p133CstmrCdtTrfInitn, "PmtInf");
    P133_PMT_INF_ID = new Path(P133_PMT_INF, "PmtInfId");
    P133_PMT_NB_OF_TXS = new Path(P133_PMT_INF, "NbOfTxs");
    P133_PMT_CTRL_SUM = new Path(P133_PMT_INF, "CtrlSum");
    Path p133PmtTpInf = new Path(P133_PMT_INF, "PmtTpInf");
    Path p133PmtTpInfSvcLvl = new Path(p133PmtTpInf, "SvcLvl");
    P133_PMT_SVC_LVL = new Path(p133PmtTpInfSvcLvl, "Cd");
    Path p133PmtTpInfCtgyPurp = new Path(p133PmtTpInf, "CtgyPurp");
    P133_PMT_CTGY_PURP = new Path(p133PmtTpInfCtgyPurp, "Cd");
    P133_PMT_REQD_EXCTN_DT = new Path(P133_PMT_INF, "ReqdExctnDt");
    Path p133Dbtr = new Path(P133_PMT_INF, "Dbtr");
    P133_DBTR_NM = new Path(p133Dbtr, "Nm");
    Path p133DbtrAcct = new Path(P133_PMT_INF, "DbtrAcct");
    Path p133DbtrAcctId = new Path(p133DbtrAcct, "Id");
    P133_DBTR_IBAN = new Path(p133DbtrAcctId, "IBAN");
    P133_DBTR_ACCT_CCY = new Path(p133DbtrAcct, "Ccy");
    Path p133DbtrAgt = new Path(P133_PMT_INF, "DbtrAgt");
    Path p133DbtrFinInstnId = new Path(p133DbtrAgt, "FinInstnId");
    P133_DBTR_BIC = new Path(p133DbtrFinInstnId, "BIC");
    Path p133UltmtDbtr = new Path(P133_PMT_INF, "UltmtDbtr");
    Path p133UltmtDbtrId = new Path(p133UltmtDbtr, "Id");
    Path p133UltmtDbtrOrgId = new Path(p133UltmtDbtrId, "OrgId");
    Path p133UltmtDbtrOthr = new Path(p133UltmtDbtrOrgId, "Othr");
    P133_ULTMT_DBTR_ID = new Path(p133UltmtDbtrOthr, "Id");
    P133_CDT_TRF_TX_INF = new Path(P133_PMT_INF, "CdtTrfTxInf");
    Path p133TxPmtTpInf = new Path(P133_CDT_TRF_TX_INF, "PmtTpInf");
    Path p133TxPmtTpInfSvcLvl = new Path(p133TxPmtTpInf, "SvcLvl");
    P133_TX_SVC_LVL = new Path(p133TxPmtTpInfSvcLvl, "Cd");
    Path p133TxPmtTpInfCtgyPurp = new Path(p133TxPmtTpInf, "CtgyPurp");
    P133_TX_CTGY_PURP = new Path(p133TxPmtTpInfCtgyPurp, "Cd");
    Path p133CdtTrfTxInfAmt = new Path(P133_CDT_TRF_TX_INF, "Amt");
    P133_INSTD_AMT = new Path(p133CdtTrfTxInfAmt, "InstdAmt");
    Path p133CdtTrfTxInfPurp = new Path(P133_CDT_TRF_TX_INF, "Purp");
    P133_PURP = new Path(p133CdtTrfTxInfPurp, "Cd");
  }

  //BEGIN pain.001.002.03 (dk25):
  static
  {
    Path p123Document = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.002.03", "Document");

    Path p123CstmrCdtTrfInitn = new Path(p123Document, "CstmrCdtTrfInitn");
    Path p123GrpHdr = new Path(p123CstmrCdtTrfInitn, "GrpHdr");
    P123_MSG_ID = new Path(p123GrpHdr, "MsgId");
    P123_CRE_DT_TM = new Path(p123GrpHdr, "CreDtTm");
    P123_HDR_NB_OF_TXS = new Path(p123GrpHdr, "NbOfTxs");
    P123_HDR_CTRL_SUM = new Path(p123GrpHdr, "CtrlSum");
    Path p123InitgPty = new Path(p123GrpHdr, "InitgPty");
    P123_INITG_NM = new Path(p123InitgPty, "Nm");
    Path p123InitgPtyId = new Path(p123InitgPty, "Id");
    Path p123InitgOrgId = new Path(p123InitgPtyId, "OrgId");
    Path p123InitgOthr = new Path(p123InitgOrgId, "Othr");
    P123_INITG_ID = new Path(p123InitgOthr, "Id");

    P123_PMT_INF = new Path(p123CstmrCdtTrfInitn, "PmtInf");
    P123_PMT_INF_ID = new Path(P123_PMT_INF, "PmtInfId");
    P123_PMT_NB_OF_TXS = new Path(P123_PMT_INF, "NbOfTxs");
    P123_PMT_CTRL_SUM = new Path(P123_PMT_INF, "CtrlSum");
    Path p123PmtTpInf = new Path(P123_PMT_INF, "PmtTpInf");
    Path p123PmtTpInfSvcLvl = new Path(p123PmtTpInf, "SvcLvl");
    P123_PMT_SVC_LVL = new Path(p123PmtTpInfSvcLvl, "Cd");
    Path p123PmtTpInfCtgyPurp = new Path(p123PmtTpInf, "CtgyPurp");
    P123_PMT_CTGY_PURP = new Path(p123PmtTpInfCtgyPurp, "Cd");
    P123_PMT_REQD_EXCTN_DT = new Path(P123_PMT_INF, "ReqdExctnDt");
    Path p123Dbtr = new Path(P123_PMT_INF, "Dbtr");
    P123_DBTR_NM = new Path(p123Dbtr, "Nm");
    Path p123DbtrAcct = new Path(P123_PMT_INF, "DbtrAcct");
    Path p123DbtrAcctId = new Path(p123DbtrAcct, "Id");
    P123_DBTR_IBAN = new Path(p123DbtrAcctId, "IBAN");
    P123_DBTR_ACCT_CCY = new Path(p123DbtrAcct, "Ccy");
    Path p123DbtrAgt = new Path(P123_PMT_INF, "DbtrAgt");
    Path p123DbtrFinInstnId = new Path(p123DbtrAgt, "FinInstnId");
    P123_DBTR_BIC = new Path(p123DbtrFinInstnId, "BIC");
    Path p123UltmtDbtr = new Path(P123_PMT_INF, "UltmtDbtr");
    Path p123UltmtDbtrId = new Path(p123UltmtDbtr, "Id");
    Path p123UltmtDbtrOrgId = new Path(p123UltmtDbtrId, "OrgId");
    Path p123UltmtDbtrOthr = new Path(p123UltmtDbtrOrgId, "Othr");
    P123_ULTMT_DBTR_ID = new Path(p123UltmtDbtrOthr, "Id");
    P123_CDT_TRF_TX_INF = new Path(P123_PMT_INF, "CdtTrfTxInf");
    Path p123TxPmtTpInf = new Path(P123_CDT_TRF_TX_INF, "PmtTpInf");
    Path p123TxPmtTpInfSvcLvl = new Path(p123TxPmtTpInf, "SvcLvl");
    P123_TX_SVC_LVL = new Path(p123TxPmtTpInfSvcLvl, "Cd");
    Path p123TxPmtTpInfCtgyPurp = new Path(p123TxPmtTpInf, "CtgyPurp");
    P123_TX_CTGY_PURP = new Path(p123TxPmtTpInfCtgyPurp, "Cd");
    Path p123CdtTrfTxInfAmt = new Path(P123_CDT_TRF_TX_INF, "Amt");
    P123_INSTD_AMT = new Path(p123CdtTrfTxInfAmt, "InstdAmt");
    Path p123CdtTrfTxInfPurp = new Path(P123_CDT_TRF_TX_INF, "Purp");
    P123_PURP = new Path(p123CdtTrfTxInfPurp, "Cd");
  }

//BEGIN pain.001.002.02 (dk24)
  static
  {
    // This older layout has a pain.001.001.02 element under Document instead of CstmrCdtTrfInitn,
    // and it has no initiator or ultimate debtor identifiers and no block-level NbOfTxs or
    // CtrlSum.
    Path p122Document = new Path(null, "urn:swift:xsd:$pain.001.002.02", "Document");

    Path p122Pain = new Path(p122Document, "pain.001.001.02");
    Path p122GrpHdr = new Path(p122Pain, "GrpHdr");
    P122_MSG_ID = new Path(p122GrpHdr, "MsgId");
    P122_CRE_DT_TM = new Path(p122GrpHdr, "CreDtTm");
    P122_HDR_NB_OF_TXS = new Path(p122GrpHdr, "NbOfTxs");
    P122_HDR_CTRL_SUM = new Path(p122GrpHdr, "CtrlSum");
    Path p122InitgPty = new Path(p122GrpHdr, "InitgPty");
    P122_INITG_NM = new Path(p122InitgPty, "Nm");

    P122_PMT_INF = new Path(p122Pain, "PmtInf");
    P122_PMT_INF_ID = new Path(P122_PMT_INF, "PmtInfId");
    Path p122PmtTpInf = new Path(P122_PMT_INF, "PmtTpInf");
    Path p122PmtTpInfSvcLvl = new Path(p122PmtTpInf, "SvcLvl");
    P122_PMT_SVC_LVL = new Path(p122PmtTpInfSvcLvl, "Cd");
    // Here CtgyPurp is matched as the element itself, with no Cd child, so handleCtgyPurp reads
    // its text directly for this variant.
    P122_PMT_CTGY_PURP= new Path(p122PmtTpInf, "CtgyPurp");
    P122_PMT_REQD_EXCTN_DT = new Path(P122_PMT_INF, "ReqdExctnDt");
    Path p122Dbtr = new Path(P122_PMT_INF, "Dbtr");
    P122_DBTR_NM = new Path(p122Dbtr, "Nm");
    Path p122DbtrAcct = new Path(P122_PMT_INF, "DbtrAcct");
    Path p122DbtrAcctId = new Path(p122DbtrAcct, "Id");
    P122_DBTR_IBAN = new Path(p122DbtrAcctId, "IBAN");
    P122_DBTR_ACCT_CCY = new Path(p122DbtrAcct, "Ccy");
    Path p122DbtrAgt = new Path(P122_PMT_INF, "DbtrAgt");
    Path p122DbtrFinInstnId = new Path(p122DbtrAgt, "FinInstnId");
    P122_DBTR_BIC = new Path(p122DbtrFinInstnId, "BIC");

    P122_CDT_TRF_TX_INF = new Path(P122_PMT_INF, "CdtTrfTxInf");
    Path p122TxPmtTpInf = new Path(P122_CDT_TRF_TX_INF, "PmtTpInf");
    Path p122TxPmtTpInfSvcLvl = new Path(p122TxPmtTpInf, "SvcLvl");
    P122_TX_SVC_LVL = new Path(p122TxPmtTpInfSvcLvl, "Cd");
    // As at block level, the transaction CtgyPurp path ends at the CtgyPurp element itself.
    P122_TX_CTGY_PURP= new Path(p122TxPmtTpInf, "CtgyPurp");
    Path p122CdtTrfTxInfAmt = new Path(P122_CDT_TRF_TX_INF, "Amt");
    P122_INSTD_AMT = new Path(p122CdtTrfTxInfAmt, "InstdAmt");
    Path p122CdtTrfTxInfPurp = new Path(P122_CDT_TRF_TX_INF, "Purp");
    P122_PURP = new Path(p122CdtTrfTxInfPurp, "Cd");
  }

 //BEGIN pain.001.001.02.grp (dk23)
  static
  {
    // The smallest of the layouts: no category purpose, purpose, account currency or ultimate
    // debtor paths are defined. As a result, salary detection, currency capture and
    // setAlternativeIban never fire for this variant.
    Path p112Document = new Path(null, "urn:sepade:xsd:pain.001.001.02.grp", "Document");

    Path p112Pain = new Path(p112Document, "pain.001.001.02");
    Path p112GrpHdr = new Path(p112Pain, "GrpHdr");
    P112_MSG_ID = new Path(p112GrpHdr, "MsgId");
    P112_CRE_DT_TM = new Path(p112GrpHdr, "CreDtTm");
    P112_HDR_NB_OF_TXS = new Path(p112GrpHdr, "NbOfTxs");
    P112_HDR_CTRL_SUM = new Path(p112GrpHdr, "CtrlSum");
    Path p112InitgPty = new Path(p112GrpHdr, "InitgPty");
    P112_INITG_NM = new Path(p112InitgPty, "Nm");

    P112_PMT_INF = new Path(p112Pain, "PmtInf");
    P112_PMT_INF_ID = new Path(P112_PMT_INF, "PmtInfId");
    Path p112PmtTpInf = new Path(P112_PMT_INF, "PmtTpInf");
    Path p112PmtTpInfSvcLvl = new Path(p112PmtTpInf, "SvcLvl");
    P112_PMT_SVC_LVL = new Path(p112PmtTpInfSvcLvl, "Cd");
    P112_PMT_REQD_EXCTN_DT = new Path(P112_PMT_INF, "ReqdExctnDt");
    Path p112Dbtr = new Path(P112_PMT_INF, "Dbtr");
    P112_DBTR_NM = new Path(p112Dbtr, "Nm");
    Path p112DbtrAcct = new Path(P112_PMT_INF, "DbtrAcct");
    Path p112DbtrAcctId = new Path(p112DbtrAcct, "Id");
    P112_DBTR_IBAN = new Path(p112DbtrAcctId, "IBAN");
    Path p112DbtrAgt = new Path(P112_PMT_INF, "DbtrAgt");
    Path p112DbtrFinInstnId = new Path(p112DbtrAgt, "FinInstnId");
    P112_DBTR_BIC = new Path(p112DbtrFinInstnId, "BIC");

    P112_CDT_TRF_TX_INF = new Path(P112_PMT_INF, "CdtTrfTxInf");
    Path p112CdtTrfTxInfAmt = new Path(P112_CDT_TRF_TX_INF, "Amt");
    P112_INSTD_AMT = new Path(p112CdtTrfTxInfAmt, "InstdAmt");
  }

  /**
   * Category purpose or purpose codes that mark a message as containing salary-type payments.
   * handleCtgyPurp sets the salary flag on an exact, case-sensitive match.
   */
  private static final HashSet<String> salariesCodes = new HashSet<String>(3);

  static {
    salariesCodes.add("BONU"); // Bonus Payment
    salariesCodes.add("PENS"); // Pension Payment
    salariesCodes.add("SALA"); // Salary Payment
  }
  /**
   * When true, setAlternativeIban replaces the debtor account with the ultimate debtor identifier.
   */
  private boolean bundesbank;

  /**
   * Sticky per document: reset in startDocument, and only ever OR-ed to true afterwards.
   */
  private boolean salary;
  /**
   * Created by mkTicket in startDocument. It stays null until the first parse starts.
   */
  protected CCTTicket ticket;
  /**
   * The block whose payments are being counted. It is null from startDocument until the first
   * PmtInf starts, so payment callbacks outside a block would have no target.
   */
  private CCTSingleTicket currentTicket;
  /**
   * The block's declared transaction count, or null when the block gave none, in which case
   * endPmtInf skips the count check.
   */
  private Integer pmtNbOfTxs;
  /**
   * Reset to 0 for each document. If the header count is absent it stays 0, and endDocument then
   * reports a mismatch as soon as any payment was counted.
   */
  private long hdrNbOfTxs;
  /**
   * Null means the header had no CtrlSum, in which case endDocument skips the sum check.
   */
  private BigDecimal hdrCtrlSum;
  private BigDecimal pmtCtrlSum;
  private String namespace;
  /**
   * Set by handlePmtTpInf. Nothing in this class clears it, so it stays true for the rest of the
   * document once any batch-level PmtTpInf appears.
   */
  private boolean pmtTpInfSeen = false;
  private boolean pmtSvcLvlSeen = false;
  private boolean txSvcLvlSeen = false;
  /**
   * Defaults enable every schema variant with the combined checks for dk37 and dk39.
   */
  private int dk37 = DK37_ALL;
  private int dk39 = DK37_ALL;
  private boolean dk31 = true;
  private boolean dk30 = true;
  private boolean dk27 = true;
  private boolean dk25 = true;
  private boolean dk24 = true;
  private boolean dk23 = true;

  /**
   * Turns off every schema location. With both dk37 and dk39 set to DK37_DISABLED,
   * addNamespaceSchemaLocations appends nothing at all.
   */
  public void setNoSchema() {
    dk31 = false;
    dk30 = false;
    dk27 = false;
    dk25 = false;
    dk24 = false;
    dk23 = false;
    dk37 = dk39 = DK37_DISABLED;
  }

  /**
   * Sets all schema flags, dk30 included, to the same value. This differs from setDk31, which
   * leaves dk30 alone.
   */
  public void setValidateScheme(boolean dk31) {
    this.dk31 = dk31;
    dk30 = dk31;
    dk27 = dk31;
    dk25 = dk31;
    dk24 = dk31;
    dk23 = dk31;
    dk37 = dk39 = dk31 ? DK37_ALL : DK37_DISABLED;
  }


  public boolean isDk30() {
    return dk30;
  }

  public int getDk37() {
    return dk37;
  }

  /**
   * Controls behaviour if SEPA CCT-compliant messages contain non-EU payments.
   *
   * @param dk37 controls behaviour if SEPA CCT-compliant messages contain non-EU payments:
   *                   <ol start="0">
   *                   <li><code>DK37_DISABLED:</code> messages with such payments are rejected.</li>
   *                   <li><code>DK37_CCT_CIP:</code> messages with such payments are analyzed by CCT CIP and rejected if they do not comply.</li>
   *                   <li><code>DK37_CCU:</code> messages with such payments are analyzed by CCU Folder and rejected if they do not comply.</li>
   *                   <li><code>DK37_ALL:</code> messages with such payments are analyzed by CCU Folder and by CCT CIP and rejected if they do not comply with one of them.</li>
   *                   </ol>
   */
  public void setDk37(int dk37) {
    // Values outside 0..3 match no case in addNamespaceSchemaLocations, so no pain.001.001.09
    // schema would be added for them.
    this.dk37 = dk37;
  }

  public int getDk39() {
    return dk39;
  }

  /**
   * Controls behaviour.
   *
   * @param dk39 controls behaviour:
   *                   <ol start="0">
   *                   <li><code>DK37_DISABLED:</code> messages that do not comply with SEPA CCT rules are rejected.</li>
   *                   <li><code>DK37_CCT_CIP:</code> messages that do not comply with SEPA CCT rules are analyzed by CCT CIP against a schema extended to support non-EUR and non-SEPA payments and are rejected if they do not comply.</li>
   *                   <li><code>DK37_CCU:</code> messages that do not comply with SEPA CCT rules are analyzed by CCU Folder and rejected if they do not comply.</li>
   *                   <li><code>DK37_ALL:</code> messages that do not comply with SEPA CCT rules are analyzed by CCU Folder and by CCTs CIP against a schema extended to support non-EUR and non-SEPA payments and rejected if they do not comply with one of them.</li>
   *                   </ol>
   */
  public void setDk39(int dk39) {
    // DK37_DISABLED here hands the choice of the .09 schema to dk37. Any other value that differs
    // from dk37 selects the combined schema.
    this.dk39 = dk39;
  }

  public boolean isDk31() {
    return dk31;
  }

  /**
   * dk30 takes precedence over dk31 for the .03 namespace. Because dk30 defaults to true, changing
   * dk31 alone has no effect until dk30 is turned off.
   */
  public void setDk31(boolean dk31) {
    this.dk31 = dk31;
  }

  /**
   * When true, the .03 namespace uses the container schema instead of the dk31 schema.
   */
  public void setDk30(boolean dk30) {
    this.dk30 = dk30;
  }

  public boolean isDk27() {
    return dk27;
  }

  public void setDk27(boolean dk27) {
    this.dk27 = dk27;
  }

  public boolean isDk25() {
    return dk25;
  }

  public void setDk25(boolean dk25) {
    this.dk25 = dk25;
  }

  public boolean isDk24() {
    return dk24;
  }

  public void setDk24(boolean dk24) {
    this.dk24 = dk24;
  }

  public boolean isDk23() {
    return dk23;
  }

  public void setDk23(boolean dk23) {
    this.dk23 = dk23;
  }

  /**
   * Holds the URI recorded by setMsgId. startDocument does not reset it, so before a new MsgId is
   * matched it still shows the previous document's namespace.
   */
  public String getNamespace() {
    return namespace;
  }

  public void startDocument() throws SAXException {
    // The base handler is called first so its own per-document setup happens before this class
    // replaces the ticket.
    super.startDocument();
    // Goes through the mkTicket hook, so a subclass can supply its own CCTTicket subtype.
    ticket = mkTicket();
    currentTicket = null;
    salary = false;
    hdrNbOfTxs = 0;
    hdrCtrlSum = null;
  }

  public void endDocument() throws SAXException {
    // Example: a header NbOfTxs of 3 with only two InstdAmt elements counted gives 2 != 3 and
    // reports "expected 2".
    if (ticket.getTotalNumberOfPayments() != hdrNbOfTxs) {
      error(new NbOfTxsException("Wrong number of payments (expected " + ticket.getTotalNumberOfPayments() + ")", locator));
    }
    // compareTo ignores scale, so a header sum of 10.5 matches a computed 10.50. Only a real
    // difference in value is reported.
    if (hdrCtrlSum != null && hdrCtrlSum.compareTo(ticket.getTotalAmount()) != 0) {
      error(new CtrlSumException("Wrong control sum (expected " + ticket.getTotalAmount() + ")", locator));
    }
  }

  @Override
  protected String getNamespaceSchemaLocations() {
    // Subclasses add namespaces by overriding addNamespaceSchemaLocations. This method only wraps
    // it with the builder and the final formatting step.
    StringBuilder xmlSchemaLocation = new StringBuilder();
    addNamespaceSchemaLocations(xmlSchemaLocation);
    return finishNamespaceSchemaLocations(xmlSchemaLocation);
  }

  protected void addNamespaceSchemaLocations(StringBuilder b) {
    // Example: dk37 = DK37_CCU (2) and dk39 = DK37_CCT_CIP (1) differ, so the switch gets DK37_ALL
    // and the GBIC_5_ccx schema is used. With dk39 = DK37_DISABLED, the dk37 branch below picks a
    // GBIC_4 schema instead.
    if (dk39 != DK37_DISABLED) {
      // differing dk37/dk39 settings fall back to the combined schema
      switch (dk39 != dk37 ? DK37_ALL : dk39) {
        case DK37_ALL:
          appendNamespaceSchemaLocation(b, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09", "/de/garvovio/format/dk39/pain.001.001.09_GBIC_5_ccx.xsd");
          break;
        case DK37_CCU:
          appendNamespaceSchemaLocation(b, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09", "/de/garvovio/format/dk39/pain.001.001.09_CCU_GBIC_5.xsd");
          break;
        case DK37_CCT_CIP:
          appendNamespaceSchemaLocation(b, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09", "/de/garvovio/format/dk39/pain.001.001.09_GBIC_5.xsd");
      }
    } else {
      // Only one of the three files is appended for the .09 namespace. The dk39 branch above, when
      // active, excludes this one.
      switch (dk37) {
        case DK37_ALL:
          appendNamespaceSchemaLocation(b, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09", "/de/garvovio/format/dk37/pain.001.001.09_GBIC_4_ccx.xsd");
          break;
        case DK37_CCU:
          appendNamespaceSchemaLocation(b, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09", "/de/garvovio/format/dk37/pain.001.001.09_CCU_GBIC_4.xsd");
          break;
        case DK37_CCT_CIP:
          appendNamespaceSchemaLocation(b, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09", "/de/garvovio/format/dk37/pain.001.001.09_GBIC_4_cct.xsd");
      }
    }
    // The .03 namespace gets at most one location: the container schema if dk30 is set, otherwise
    // the dk31 schema if dk31 is set.
    if (dk30) {
      appendNamespaceSchemaLocation(b, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", "/de/garvovio/format/sepa/containernnn00102/pain.001.001.03.xsd");
    } else if (dk31) {
      appendNamespaceSchemaLocation(b, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", "/de/garvovio/format/dk31/pain.001.001.03_GBIC_2.xsd");
    }
    // Each older variant is independent. Its namespace gets a schema location only while its own
    // flag is true.
    if (dk27) {
      appendNamespaceSchemaLocation(b, "urn:iso:std:iso:20022:tech:xsd:pain.001.003.03", "/de/garvovio/format/sepa/pain00100303/pain.001.003.03.xsd");
    }
    if (dk25) {
      appendNamespaceSchemaLocation(b, "urn:iso:std:iso:20022:tech:xsd:pain.001.002.03", "/de/garvovio/format/sepa/pain00100203/pain.001.002.03.xsd");
    }
    if (dk24) {
      appendNamespaceSchemaLocation(b, "urn:swift:xsd:$pain.001.002.02", "/de/garvovio/format/sepa/pain00100202/pain.001.002.02.xsd");
    }
    if (dk23) {
      appendNamespaceSchemaLocation(b, "urn:sepade:xsd:pain.001.001.02.grp", "/de/garvovio/format/sepa/pain.001.001.02.grp.xsd");
    }
  }

	@Callback({ "P113_MSG_ID", "P119_MSG_ID", "P133_MSG_ID", "P123_MSG_ID", "P122_MSG_ID", "P112_MSG_ID" })
  public void setMsgId() {
    // Recording the URI of the matched path identifies which of the six variants the document
    // uses. Callers can read it through getNamespace.
    this.namespace = getPath().getUri();
    ticket.messageIdentification = getString();
  }

	@Callback({ "P113_CRE_DT_TM", "P119_CRE_DT_TM", "P133_CRE_DT_TM", "P123_CRE_DT_TM", "P122_CRE_DT_TM", "P112_CRE_DT_TM" })
  public void setCreDtTm() throws SAXParseException {
    // Goes to the document-level ticket, so the last match wins if the element repeats.
    ticket.creationDateTime = getDateTime();
  }

	@Callback({ "P113_HDR_NB_OF_TXS", "P119_HDR_NB_OF_TXS", "P133_HDR_NB_OF_TXS", "P123_HDR_NB_OF_TXS", "P122_HDR_NB_OF_TXS", "P112_HDR_NB_OF_TXS" })
  public void setHdrNbOfTxs() throws SAXParseException {
    // Only stored here. The comparison with the counted payments happens in endDocument.
    hdrNbOfTxs = getLong();
  }

	@Callback({ "P113_HDR_CTRL_SUM", "P119_HDR_CTRL_SUM", "P133_HDR_CTRL_SUM", "P123_HDR_CTRL_SUM", "P122_HDR_CTRL_SUM", "P112_HDR_CTRL_SUM" })
  public void setHdrCtrlSum() throws SAXParseException {
    // Stored for the comparison in endDocument. It stays null when the element is absent.
    hdrCtrlSum = getDecimal();
  }

	@Callback({ "P113_INITG_NM", "P119_INITG_NM", "P133_INITG_NM", "P123_INITG_NM", "P122_INITG_NM", "P112_INITG_NM" })
  public void setInitiatorName() {
    ticket.initiatorName = getString();
  }

	/**
	 * Only four variants list a path here, because the two oldest layouts define no initiator
	 * identifier.
	 */
	@Callback({ "P113_INITG_ID", "P119_INITG_ID", "P133_INITG_ID", "P123_INITG_ID" })
  public void setInitiatorId() {
    ticket.initiatorId = getString();
  }

	@Callback({ "P113_PMT_INF", "P119_PMT_INF", "P133_PMT_INF", "P123_PMT_INF", "P122_PMT_INF", "P112_PMT_INF" })
  public void startPmtInf(Attributes atts) {
    // The block is added to the ticket at once, so a PmtInf without any payments still appears
    // with a count of zero.
    currentTicket = new CCTSingleTicket();
    ticket.singleTickets.add(currentTicket);
    // Resetting the expectations per block keeps one block's declared NbOfTxs or CtrlSum from
    // being checked against the next block.
    pmtNbOfTxs = null;
    pmtCtrlSum = null;
    pmtSvcLvlSeen = false;
  }

	@Callback({ "P113_PMT_TP_INF", "P119_PMT_TP_INF" })
  public void handlePmtTpInf() {
    // Marks that the batch level carried payment type information. handleTxPmtTpInf reads this
    // mark to reject a second one at transaction level.
    pmtTpInfSeen = true;
  }

	@Callback({ "P113_PMT_INF", "P119_PMT_INF", "P133_PMT_INF", "P123_PMT_INF" })
  public void endPmtInf() throws SAXException {
    // Relies on running after every payment of the block has been added by handleAmount. Example:
    // NbOfTxs 3 with two amounts reports "expected 2".
    if (pmtNbOfTxs != null && currentTicket.numberOfPayments != pmtNbOfTxs) {
      error(new NbOfTxsException("Wrong number of payments (expected " + currentTicket.numberOfPayments + ")", locator));
    }
    // Example: a block CtrlSum of 100.00 with amounts 60.00 and 40.50 gives a computed 100.50 and
    // reports "expected 100.50". An absent CtrlSum skips the check.
    if (pmtCtrlSum != null && pmtCtrlSum.compareTo(currentTicket.ctrlSum) != 0) {
      error(new CtrlSumException("Wrong control sum (expected " + currentTicket.ctrlSum + ")", locator));
    }
  }

	@Callback({ "P113_PMT_INF_ID", "P119_PMT_INF_ID", "P133_PMT_INF_ID", "P123_PMT_INF_ID", "P122_PMT_INF_ID", "P112_PMT_INF_ID" })
  public void setPmtInfId() {
    currentTicket.paymentInformationIdentification = getString();
  }

	@Callback({ "P113_PMT_NB_OF_TXS", "P119_PMT_NB_OF_TXS", "P133_PMT_NB_OF_TXS", "P123_PMT_NB_OF_TXS" })
  public void setPmtNbOfTxs() throws SAXParseException {
    // Unboxed into the Integer field. The non-null value is what enables the count check in
    // endPmtInf.
    pmtNbOfTxs = getInt();
  }

	@Callback({ "P113_PMT_CTRL_SUM", "P119_PMT_CTRL_SUM", "P133_PMT_CTRL_SUM", "P123_PMT_CTRL_SUM" })
  public void setPmtCtrlSum() throws SAXParseException {
    pmtCtrlSum = getDecimal();
  }

	/**
	 * Writes the ticket-wide service level, not a per-block one, so a later block's code
	 * overwrites an earlier block's. It also marks the current block as having a service level for
	 * startCdtTrfTxInf.
	 */
	@Callback({ "P113_PMT_SVC_LVL", "P119_PMT_SVC_LVL", "P133_PMT_SVC_LVL", "P123_PMT_SVC_LVL", "P122_PMT_SVC_LVL", "P112_PMT_SVC_LVL" })
  public void setPmtSvcLvl() {
    ticket.serviceLevel = getString();
    pmtSvcLvlSeen = true;
  }

	/**
	 * One handler covers block category purpose, transaction category purpose and transaction
	 * purpose codes in five variants. A single salary-type code anywhere sets the flag for the
	 * whole message.
	 */
	@Callback({"P113_PMT_CTGY_PURP", "P113_TX_CTGY_PURP", "P113_PURP",
            "P119_PMT_CTGY_PURP", "P119_TX_CTGY_PURP", "P119_PURP",
            "P133_PMT_CTGY_PURP", "P133_TX_CTGY_PURP", "P133_PURP",
            "P123_PMT_CTGY_PURP", "P123_TX_CTGY_PURP", "P123_PURP",
            "P122_PMT_CTGY_PURP", "P122_TX_CTGY_PURP", "P122_PURP" })
  public void handleCtgyPurp() {
    String code = getString();
    // The OR keeps the flag true once any code matched. Example: codes "SUPP" then "SALA" yield
    // true, and a later "SUPP" does not clear it.
    salary |= salariesCodes.contains(code);
  }

	@Callback({ "P113_PMT_REQD_EXCTN_DT", "P119_PMT_REQD_EXCTN_DT", "P133_PMT_REQD_EXCTN_DT", "P123_PMT_REQD_EXCTN_DT", "P122_PMT_REQD_EXCTN_DT", "P112_PMT_REQD_EXCTN_DT" })
  public void setReqdExctnDt() throws SAXParseException {
    currentTicket.requestedExecutionDate = getDate();
  }

	@Callback({ "P119_PMT_REQD_EXCTN_DT_TM" })
  public void setReqdExctnDtTm() throws SAXParseException {
    // Converts the date-time through getTime() into a YYMMDD, so the .09 DtTm form fills the same
    // field as the plain date form.
    currentTicket.requestedExecutionDate = new YYMMDD(getDateTime().getTime());
  }

	@Callback({ "P113_DBTR_NM", "P119_DBTR_NM", "P133_DBTR_NM", "P123_DBTR_NM", "P122_DBTR_NM", "P112_DBTR_NM" })
  public void setDbtrNm() {
    // Each of these setters writes to currentTicket and so needs an enclosing PmtInf to have
    // started.
    currentTicket.debitorName = getString();
  }

	@Callback({ "P113_DBTR_IBAN", "P119_DBTR_IBAN", "P133_DBTR_IBAN", "P123_DBTR_IBAN", "P122_DBTR_IBAN", "P112_DBTR_IBAN" })
  public void setDbtrIban() {
    currentTicket.debitorAccount = getString();
  }

	@Callback({ "P113_DBTR_BIC", "P119_DBTR_BICFI", "P133_DBTR_BIC", "P123_DBTR_BIC", "P122_DBTR_BIC", "P112_DBTR_BIC" })
  public void setDbtrBic() {
    // setAlternativeIban may clear this value again later in the same block.
    currentTicket.debitorBIC = getString();
  }

	/**
	 * The oldest layout defines no account currency, so this field stays unset for it.
	 */
	@Callback({ "P113_DBTR_ACCT_CCY", "P119_DBTR_ACCT_CCY", "P133_DBTR_ACCT_CCY", "P123_DBTR_ACCT_CCY", "P122_DBTR_ACCT_CCY" })
  public void setDbtrAcctCcy() {
    currentTicket.debitorAccountCcy = getString();
  }

	@Callback({ "P113_ULTMT_DBTR_ID", "P119_ULTMT_DBTR_ID", "P133_ULTMT_DBTR_ID", "P123_ULTMT_DBTR_ID" })
  public void setAlternativeIban() {
    // Without the bundesbank flag, the ultimate debtor identifier is ignored. With it, the
    // identifier replaces the account and the BIC is cleared. This only holds if the element is
    // handled after the block's IBAN and BIC, because a later setDbtrIban or setDbtrBic would
    // overwrite the replacement.
    if (bundesbank) {
      currentTicket.debitorBIC = null;
      currentTicket.debitorAccount = getString();
    }
  }

	@Callback({ "P113_CDT_TRF_TX_INF", "P119_CDT_TRF_TX_INF", "P133_CDT_TRF_TX_INF", "P123_CDT_TRF_TX_INF", "P122_CDT_TRF_TX_INF", "P112_CDT_TRF_TX_INF" })
  public void startCdtTrfTxInf(Attributes atts) {
    // Each transaction starts out marked as having a service level exactly when its enclosing
    // block declared one. setTxSvcLvl then sets the mark when the transaction has its own.
    txSvcLvlSeen = pmtSvcLvlSeen;
  }

	@Callback({ "P113_TX_PMT_TP_INF", "P119_TX_PMT_TP_INF" })
  public void handleTxPmtTpInf() throws SAXException{
    // Goes through the overridden error method, where the system property can drop this particular
    // exception.
    if (pmtTpInfSeen) {
      error(new MltplPmtTpInfException("Payment type information already defined at batch level.", locator));
    }
  }

	@Callback({ "P113_TX_SVC_LVL", "P119_TX_SVC_LVL", "P133_TX_SVC_LVL", "P123_TX_SVC_LVL", "P122_TX_SVC_LVL" })
  public void setTxSvcLvl() {
    txSvcLvlSeen = true;
    // A null ticket service level stays null, so once a mismatch is seen all later transaction
    // codes are ignored and getString is not called.
    if (ticket.serviceLevel != null) {
      String txServiceLevel = getString();
      // An empty service level takes the first transaction's code. Example: "" becomes "SEPA".
      if (ticket.serviceLevel.length() == 0) {
        ticket.serviceLevel = txServiceLevel;
      } else if (!txServiceLevel.equals(ticket.serviceLevel)) {
        ticket.serviceLevel = null;
      }
    }
  }

	@Callback({ "P113_INSTD_AMT", "P119_INSTD_AMT", "P133_INSTD_AMT", "P123_INSTD_AMT", "P122_INSTD_AMT", "P112_INSTD_AMT" })
  public void startInstdAmt(Attributes atts) throws SAXException {
    String value;
    // A missing Ccy attribute passes the check. Any other value than exactly "EUR", for example
    // "eur" or "USD", is reported.
    if ((value = atts.getValue("Ccy")) != null && !"EUR".equals(value)) {
      error(new CcyException("Wrong currency " + value + " in Instructed Amount. Only EUR is allowed.", locator));
    }
  }

	@Callback({ "P113_INSTD_AMT", "P119_INSTD_AMT", "P133_INSTD_AMT", "P123_INSTD_AMT", "P122_INSTD_AMT", "P112_INSTD_AMT" })
  public void handleAmount() throws SAXParseException {
    // Needs a current block whose ctrlSum is already non-null. Example: 0 + 12.30 + 7.70 gives a
    // ctrlSum of 20.00 and a count of 2, which endPmtInf and endDocument compare with the declared
    // values.
    currentTicket.ctrlSum = currentTicket.ctrlSum.add(getDecimal());
    currentTicket.numberOfPayments++;
  }

  public CCTTicket getMessage(InputStream is) throws IOException, SAXException {
    // parse runs the callbacks, and startDocument replaces the ticket, so each call returns a new
    // ticket and getMessage() afterwards returns that same one.
    parse(is);
    return ticket;
  }

  public boolean containsSalary() {
    // Valid for the most recent parse only, since startDocument clears it.
    return salary;
  }

  public CCTTicket getMessage() {
    // Returns null before any parse has started, because the ticket is only created in
    // startDocument.
    return ticket;
  }

  public void setBundesbank(boolean bundesbank) {
    this.bundesbank = bundesbank;
  }

  protected CCTTicket mkTicket() {
    // Override hook used by startDocument. Subclasses return their own ticket type here.
    return new CCTTicket();
  }

  @Override
  public void error(SAXParseException e) throws SAXParseException {
    // The system property is read on each error call, so changing it takes effect for the next
    // error without a new handler.
    boolean isCCM = SystemProperties.isCustomerCreditMultiplePaymentTypeInformation();
    boolean isMPTIEx = e instanceof MltplPmtTpInfException;
    // Equivalent to "not an MltplPmtTpInfException, or the property is off". Only that one
    // exception type, and only while the property is on, is kept from the base handler.
    if (!isMPTIEx || (isMPTIEx && !isCCM)) {
      super.error(e);
    }
  }
}
