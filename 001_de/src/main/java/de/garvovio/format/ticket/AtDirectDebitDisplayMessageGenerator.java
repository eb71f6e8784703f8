/*
 * Reads an Austrian SEPA direct debit file (pain.008.001.02 in the 003 or 004 variant, or
 * pain.008.001.01 variant 002) with SAX and builds a Pain00800102Ticket, which is returned as the
 * DisplayMessage. The static block builds one tree of Path constants for each namespace, and each
 * @Callback annotation names the constants whose elements should invoke that method. getMessage
 * clears the result and starts parsing, and startDocument resets the header totals. The MsgId
 * callback then creates the ticket, and every later callback writes into it or into the current
 * payment instruction. Payment instructions are opened and checked at PmtInf, and endDocument
 * compares the header NbOfTxs and CtrlSum with the accumulated totals; every mismatch is reported
 * through error().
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

/**
 * Implementation for Austrian Direct Debit Tickets (pain.008.001.02.austrian.003/004 and pain.008.001.01.austrian.002).
 */
public class AtDirectDebitDisplayMessageGenerator extends SmartDefaultHandler
    implements DisplayMessageGenerator {

  // Pain 00800102 AT3 Message Structure
  public static final Path P812_AT3_HDR_NB_OF_TXS;
  public static final Path P812_AT3_HDR_CTRL_SUM;
  public static final Path P812_AT3_INITG_NM;
  public static final Path P812_AT3_INITG_ID;
  public static final Path P812_AT3_PMT_INF;
  public static final Path P812_AT3_PMT_TP_INF;
  public static final Path P812_AT3_PMT_NB_OF_TXS;
  public static final Path P812_AT3_PMT_CTRL_SUM;
  public static final Path P812_AT3_LCL_INSTRM;
  public static final Path P812_AT3_CDTR_ACCT_CCY;
  public static final Path P812_AT3_MSG_ID;
  public static final Path P812_AT3_CRE_DT_TM;
  public static final Path P812_AT3_PMT_REQD_COLLTN_DT;
  public static final Path P812_AT3_CDTR_NM;
  public static final Path P812_AT3_CDTR_ACCT_IBAN;
  public static final Path P812_AT3_CDTR_ACCT_OTHR;
  public static final Path P812_AT3_CDTR_AGT_BIC;
  public static final Path P812_AT3_CDTR_AGT_CLR_SYS_MMB_ID;
  public static final Path P812_AT3_CDTR_AGT_NM;
  public static final Path P812_AT3_PMT_INF_ID;
  public static final Path P812_AT3_INSTD_AMT;

  // Pain 00800102 AT4 Message Structure (Rulebook 7)
  public static final Path P812_AT4_HDR_NB_OF_TXS;
  public static final Path P812_AT4_HDR_CTRL_SUM;
  public static final Path P812_AT4_INITG_NM;
  public static final Path P812_AT4_INITG_ID;
  public static final Path P812_AT4_PMT_INF;
  public static final Path P812_AT4_PMT_NB_OF_TXS;
  public static final Path P812_AT4_PMT_CTRL_SUM;
  public static final Path P812_AT4_LCL_INSTRM;
  public static final Path P812_AT4_CDTR_ACCT_CCY;
  public static final Path P812_AT4_MSG_ID;
  public static final Path P812_AT4_CRE_DT_TM;
  public static final Path P812_AT4_PMT_INF_ID;
  public static final Path P812_AT4_PMT_TP_INF;
  public static final Path P812_AT4_PMT_REQD_COLLTN_DT;
  public static final Path P812_AT4_CDTR_NM;
  public static final Path P812_AT4_CDTR_ACCT_IBAN;
  public static final Path P812_AT4_CDTR_AGT_BIC;
  public static final Path P812_AT4_INSTD_AMT;

  // Pain 00800101 Message Structure
  public static final Path P811_AT_HDR_NB_OF_TXS;
  public static final Path P811_AT_HDR_CTRL_SUM;
  public static final Path P811_AT_INITG_NM;
  public static final Path P811_AT_PMT_INF;
  public static final Path P811_AT_PMT_TP_INF;
  public static final Path P811_AT_LCL_INSTRM;
  public static final Path P811_AT_CDTR_ACCT_CCY;
  public static final Path P811_AT_MSG_ID;
  public static final Path P811_AT_CRE_DT_TM;
  public static final Path P811_AT_PMT_INF_ID;
  public static final Path P811_AT_PMT_REQD_COLLTN_DT;
  public static final Path P811_AT_CDTR_NM;
  public static final Path P811_AT_CDTR_ACCT_IBAN;
  public static final Path P811_AT_CDTR_AGT_BIC;
  public static final Path P811_AT_INSTD_AMT;

  static {
    // Pain 00800102 AT3
    Path at3Document = new Path(null, "ISO:pain.008.001.02:APC:STUZZA:payments:003", "Document");
    Path at3Initn = new Path(at3Document, "CstmrDrctDbtInitn");
    Path at3GrpHdr = new Path(at3Initn, "GrpHdr");
    P812_AT3_MSG_ID = new Path(at3GrpHdr, "MsgId");
    P812_AT3_CRE_DT_TM = new Path(at3GrpHdr, "CreDtTm");
    P812_AT3_HDR_NB_OF_TXS = new Path(at3GrpHdr, "NbOfTxs");
    P812_AT3_HDR_CTRL_SUM = new Path(at3GrpHdr, "CtrlSum");
    Path at3InitgPty = new Path(at3GrpHdr, "InitgPty");
    P812_AT3_INITG_NM = new Path(at3InitgPty, "Nm");
    Path at3InitgPtyId = new Path(at3InitgPty, "Id");
    Path at3OrgId = new Path(at3InitgPtyId, "OrgId");
    Path at3OrgIdOthr = new Path(at3OrgId, "Othr");
    P812_AT3_INITG_ID = new Path(at3OrgIdOthr, "Id");
    // AT3 is the only variant that defines paths for an Othr account id, a clearing-system member
    // id and a creditor agent name.
    P812_AT3_PMT_INF = new Path(at3Initn, "PmtInf");
    P812_AT3_PMT_INF_ID = new Path(P812_AT3_PMT_INF, "PmtInfId");
    P812_AT3_PMT_NB_OF_TXS = new Path(P812_AT3_PMT_INF, "NbOfTxs");
    P812_AT3_PMT_CTRL_SUM = new Path(P812_AT3_PMT_INF, "CtrlSum");
    P812_AT3_PMT_TP_INF = new Path(P812_AT3_PMT_INF, "PmtTpInf");
    Path at3LclInstrm = new Path(P812_AT3_PMT_TP_INF, "LclInstrm");
    P812_AT3_LCL_INSTRM = new Path(at3LclInstrm, "Cd");
    P812_AT3_PMT_REQD_COLLTN_DT = new Path(P812_AT3_PMT_INF, "ReqdColltnDt");
    Path at3Cdtr = new Path(P812_AT3_PMT_INF, "Cdtr");
    P812_AT3_CDTR_NM = new Path(at3Cdtr, "Nm");
    Path at3CdtrAcct = new Path(P812_AT3_PMT_INF, "CdtrAcct");
    Path at3CdtrAcctId = new Path(at3CdtrAcct, "Id");
    P812_AT3_CDTR_ACCT_IBAN = new Path(at3CdtrAcctId, "IBAN");
    Path at3CdtrAcctOthr = new Path(at3CdtrAcctId, "Othr");
    P812_AT3_CDTR_ACCT_OTHR = new Path(at3CdtrAcctOthr, "Id");
    P812_AT3_CDTR_ACCT_CCY = new Path(at3CdtrAcct, "Ccy");
    Path at3CdtrAgt = new Path(P812_AT3_PMT_INF, "CdtrAgt");
    Path at3FinInstnId = new Path(at3CdtrAgt, "FinInstnId");
    P812_AT3_CDTR_AGT_BIC = new Path(at3FinInstnId, "BIC");
    Path at3ClrSysMmbId = new Path(at3FinInstnId, "ClrSysMmbId");
    P812_AT3_CDTR_AGT_CLR_SYS_MMB_ID = new Path(at3ClrSysMmbId, "MmbId");
    P812_AT3_CDTR_AGT_NM = new Path(at3FinInstnId, "Nm");
    Path at3DrctDbtTxInf = new Path(P812_AT3_PMT_INF, "DrctDbtTxInf");
    P812_AT3_INSTD_AMT = new Path(at3DrctDbtTxInf, "InstdAmt");

    // Pain 00800102 AT4
    Path at4Document = new Path(null, "ISO:pain.008.001.02:APC:STUZZA:payments:004", "Document");
    Path at4Initn = new Path(at4Document, "CstmrDrctDbtInitn");
    Path at4GrpHdr = new Path(at4Initn, "GrpHdr");
    P812_AT4_MSG_ID = new Path(at4GrpHdr, "MsgId");
    P812_AT4_CRE_DT_TM = new Path(at4GrpHdr, "CreDtTm");
    P812_AT4_HDR_NB_OF_TXS = new Path(at4GrpHdr, "NbOfTxs");
    P812_AT4_HDR_CTRL_SUM = new Path(at4GrpHdr, "CtrlSum");
    Path at4InitgPty = new Path(at4GrpHdr, "InitgPty");
    P812_AT4_INITG_NM = new Path(at4InitgPty, "Nm");
    Path at4InitgPtyId = new Path(at4InitgPty, "Id");
    Path at4OrgId = new Path(at4InitgPtyId, "OrgId");
    Path at4OrgIdOthr = new Path(at4OrgId, "Othr");
    P812_AT4_INITG_ID = new Path(at4OrgIdOthr, "Id");
    P812_AT4_PMT_INF = new Path(at4Initn, "PmtInf");
    P812_AT4_PMT_INF_ID = new Path(P812_AT4_PMT_INF, "PmtInfId");
    P812_AT4_PMT_NB_OF_TXS = new Path(P812_AT4_PMT_INF, "NbOfTxs");
    P812_AT4_PMT_CTRL_SUM = new Path(P812_AT4_PMT_INF, "CtrlSum");
    P812_AT4_PMT_TP_INF = new Path(P812_AT4_PMT_INF, "PmtTpInf");
    Path at4LclInstrm = new Path(P812_AT4_PMT_TP_INF, "LclInstrm");
    P812_AT4_LCL_INSTRM = new Path(at4LclInstrm, "Cd");
    P812_AT4_PMT_REQD_COLLTN_DT = new Path(P812_AT4_PMT_INF, "ReqdColltnDt");
    Path at4Cdtr = new Path(P812_AT4_PMT_INF, "Cdtr");
    P812_AT4_CDTR_NM = new Path(at4Cdtr, "Nm");
    Path at4CdtrAcct = new Path(P812_AT4_PMT_INF, "CdtrAcct");
    Path at4CdtrAcctId = new Path(at4CdtrAcct, "Id");
    P812_AT4_CDTR_ACCT_IBAN = new Path(at4CdtrAcctId, "IBAN");
    P812_AT4_CDTR_ACCT_CCY = new Path(at4CdtrAcct, "Ccy");
    Path at4CdtrAgt = new Path(P812_AT4_PMT_INF, "CdtrAgt");
    Path at4FinInstnId = new Path(at4CdtrAgt, "FinInstnId");
    P812_AT4_CDTR_AGT_BIC = new Path(at4FinInstnId, "BIC");
    Path at4DrctDbtTxInf = new Path(P812_AT4_PMT_INF, "DrctDbtTxInf");
    P812_AT4_INSTD_AMT = new Path(at4DrctDbtTxInf, "InstdAmt");

    // Pain 00800101
    Path at811Document = new Path(null, "APC:STUZZA:payments:ISO:pain:008:001:01:austrian:002", "Document");
    // In the 001.01 variant the element below Document is pain.008.001.01 rather than
    // CstmrDrctDbtInitn, and no PmtInf NbOfTxs, PmtInf CtrlSum or initiator Id paths are defined,
    // so those values are never read for this variant.
    Path at811Root = new Path(at811Document, "pain.008.001.01");
    Path at811GrpHdr = new Path(at811Root, "GrpHdr");
    P811_AT_MSG_ID = new Path(at811GrpHdr, "MsgId");
    P811_AT_CRE_DT_TM = new Path(at811GrpHdr, "CreDtTm");
    P811_AT_HDR_NB_OF_TXS = new Path(at811GrpHdr, "NbOfTxs");
    P811_AT_HDR_CTRL_SUM = new Path(at811GrpHdr, "CtrlSum");
    Path at811InitgPty = new Path(at811GrpHdr, "InitgPty");
    P811_AT_INITG_NM = new Path(at811InitgPty, "Nm");
    P811_AT_PMT_INF = new Path(at811Root, "PmtInf");
    P811_AT_PMT_INF_ID = new Path(P811_AT_PMT_INF, "PmtInfId");
    P811_AT_PMT_TP_INF = new Path(P811_AT_PMT_INF, "PmtTpInf");
    Path at811LclInstrm = new Path(P811_AT_PMT_TP_INF, "LclInstrm");
    P811_AT_LCL_INSTRM = new Path(at811LclInstrm, "Cd");
    P811_AT_PMT_REQD_COLLTN_DT = new Path(P811_AT_PMT_INF, "ReqdColltnDt");
    Path at811Cdtr = new Path(P811_AT_PMT_INF, "Cdtr");
    P811_AT_CDTR_NM = new Path(at811Cdtr, "Nm");
    Path at811CdtrAcct = new Path(P811_AT_PMT_INF, "CdtrAcct");
    Path at811CdtrAcctId = new Path(at811CdtrAcct, "Id");
    P811_AT_CDTR_ACCT_IBAN = new Path(at811CdtrAcctId, "IBAN");
    P811_AT_CDTR_ACCT_CCY = new Path(at811CdtrAcct, "Ccy");
    Path at811CdtrAgt = new Path(P811_AT_PMT_INF, "CdtrAgt");
    Path at811FinInstnId = new Path(at811CdtrAgt, "FinInstnId");
    P811_AT_CDTR_AGT_BIC = new Path(at811FinInstnId, "BIC");
    Path at811DrctDbtTxInf = new Path(P811_AT_PMT_INF, "DrctDbtTxInf");
    P811_AT_INSTD_AMT = new Path(at811DrctDbtTxInf, "InstdAmt");
  }

  /**
   * Not referenced by any method in this class.
   */
  public enum P812MODE {
    NONE,
    ISO812,
    AT812,
    DK30,
    DK31;
  };

  /**
   * Set to false in startDocument and to true at the start of endDocument, before the header
   * totals are checked.
   */
  private boolean success = false;
  private boolean at812;
  private boolean at811;
  private Pain00800102Ticket p812Message;
  private Pain00800102PaymentInstruction p812Payment;
  private String namespace;
  /**
   * Null means the current PmtInf declared no NbOfTxs, and endPmtInf then skips the count check.
   */
  private Integer pmtNbOfTxs;
  /**
   * Zero is treated as "not declared" by endDocument, so a header NbOfTxs of 0 is never checked
   * against the payments.
   */
  private long hdrNbOfTxs;
  private BigDecimal hdrCtrlSum;
  private BigDecimal pmtCtrlSum;
  /**
   * Reset to false at each PmtInf start, so both flags describe only the current payment
   * instruction.
   */
  private boolean pmtTpInfSeen, lclInstSeen;
  private String ccy;
  private DisplayMessage toReturn;

  public boolean isSuccess() {
    return this.success;
  }

  public void setAt811(boolean at811) {
    this.at811 = at811;
  }

  public void setAt812(boolean at812) {
    this.at812 = at812;
  }

  /**
   * Turns validation against the 001.01 schema and against both 001.02 schemas on or off together.
   */
  public void setValidateScheme(boolean validate) {
    this.at812 = validate;
    this.at811 = validate;
  }

  public String getNamespace() {
    return namespace;
  }

  @Override
  protected String getNamespaceSchemaLocations() {
    // If both flags are false, the builder stays empty when it is passed to
    // finishNamespaceSchemaLocations.
    StringBuilder builder = new StringBuilder();
    if (at811) {
      addNamespaceAt811(builder);
    }
    if (at812) {
      addNamespaceAtRb6_812(builder);
      addNamespaceAtRb7_812(builder);
    }
    return finishNamespaceSchemaLocations(builder);
  }

  /**
   * Adds ISO:pain.008.001.02:APC:STUZZA:payments:003 schema to given StringBuilder.
   */
  protected static void addNamespaceAtRb6_812(StringBuilder builder) {
    appendNamespaceSchemaLocation(builder, "ISO:pain.008.001.02:APC:STUZZA:payments:003",
            "/de/garvovio/format/stuzza/pain00800102at03/ISO.pain.008.001.02.austrian.003.xsd");
  }
  protected static void addNamespaceAtRb7_812(StringBuilder builder) {
      appendNamespaceSchemaLocation(builder, "ISO:pain.008.001.02:APC:STUZZA:payments:004",
              "/de/garvovio/format/stuzza/rb7/ISO.pain.008.001.02.austrian.004.xsd");
  }

  /**
   * Adds APC:STUZZA:payments:ISO:pain:008:001:01:austrian:002 schema to given StringBuilder.
   */
  protected static void addNamespaceAt811(StringBuilder builder) {
    appendNamespaceSchemaLocation(builder, "APC:STUZZA:payments:ISO:pain:008:001:01:austrian:002",
        "/de/garvovio/format/stuzza/pain00800101at02/ISO.pain.008.001.01.austrian.002a.xsd");
  }

  @Override
  public DisplayMessage getMessage(InputStream inputStream) throws IOException, SAXException {
    // Cleared first so that a document in which no MsgId is handled returns null instead of the
    // previous ticket.
    toReturn = null;
    parse(inputStream);
    return toReturn;
  }

  public DisplayMessage getMessage() {
    return toReturn;
  }

  @Override
  public void startDocument() throws SAXException {
    super.startDocument();
    // Only the header values are reset here; per-instruction state is reset in startPmtInf, and
    // namespace keeps its last value until a new MsgId is read.
    success     = false;
    hdrNbOfTxs  = 0L;
    hdrCtrlSum  = null;
  }

  @Callback(value={"P812_AT3_MSG_ID","P812_AT4_MSG_ID","P811_AT_MSG_ID"})
  public void setMsgId() {
    namespace = getPath().getUri();
    // The ticket is created here, and the other callbacks dereference p812Message, so they depend
    // on MsgId having been handled before them.
    toReturn = p812Message = new Pain00800102Ticket();
    p812Message.messageIdentification = getString();
  }

  @Callback(value={"P812_AT3_CRE_DT_TM","P812_AT4_CRE_DT_TM","P811_AT_CRE_DT_TM"})
  public void setCreDtTm() throws SAXParseException {
    p812Message.creationDateTime = getDateTime();
  }

  @Callback(value={"P812_AT3_PMT_INF","P812_AT4_PMT_INF","P811_AT_PMT_INF"})
  public void startPmtInf(Attributes atts) throws SAXParseException {
    pmtNbOfTxs = null;
    pmtCtrlSum = null;
    // The instruction is added to the ticket as soon as it opens, so it is part of the ticket even
    // if its own checks later report errors.
    p812Payment = new Pain00800102PaymentInstruction();
    p812Message.payments.add(p812Payment);
    pmtTpInfSeen = false;
    lclInstSeen = false;
  }

  @Callback(value={"P812_AT3_PMT_INF_ID","P812_AT4_PMT_INF_ID","P811_AT_PMT_INF_ID"})
  public void setP812PmtInfId() {
    p812Payment.pmtInfId = getString();
  }

  @Callback(value={"P812_AT3_PMT_TP_INF","P812_AT4_PMT_TP_INF","P811_AT_PMT_TP_INF"})
  public void endP812PmtTpInf() throws SAXException {
    // The LclInstrm Cd element sits inside PmtTpInf, so by the time this callback runs,
    // handleLocalInstrument has already set lclInstSeen if a code was present.
    pmtTpInfSeen = true;
    if(!lclInstSeen) {
      error(new LclInstException("Missing Element 'LclInstrm'", locator));
    }
  }

  @Callback(value={"P812_AT3_PMT_REQD_COLLTN_DT","P812_AT4_PMT_REQD_COLLTN_DT","P811_AT_PMT_REQD_COLLTN_DT"})
  public void setPmtReqdExtnDt() throws SAXParseException {
    p812Payment.reqdColltnDt = getDate();
  }

  @Callback(value={"P812_AT3_CDTR_NM","P812_AT4_CDTR_NM","P811_AT_CDTR_NM"})
  public void setPmtCdtrNm() {
    p812Payment.cdtrNm = getString();
  }

  @Callback(value={"P812_AT3_CDTR_ACCT_IBAN","P812_AT4_CDTR_ACCT_IBAN","P811_AT_CDTR_ACCT_IBAN"})
  public void setP812PmtCdtrIban() {
    // The IBAN and Othr callbacks both write cdtrAcct, but each sets its own bit in cdtrFlags:
    // 0x01 for an IBAN, 0x02 for an Othr id and 0x10 for a BIC. A creditor with an IBAN and a BIC
    // therefore ends with flags 0x11.
    p812Payment.cdtrAcct = getString();
    p812Payment.cdtrFlags |= 0x01;
  }

  @Callback(value="P812_AT3_CDTR_ACCT_OTHR")
  public void setP812PmtCdtrAcct() {
    p812Payment.cdtrAcct = getString();
    p812Payment.cdtrFlags |= 0x02;
  }

  @Callback(value={"P812_AT3_CDTR_AGT_BIC","P812_AT4_CDTR_AGT_BIC","P811_AT_CDTR_AGT_BIC"})
  public void setP812PmtCdtrBic() {
    p812Payment.cdtrAgt = getString();
    p812Payment.cdtrFlags |= 0x10;
  }

  @Callback(value="P812_AT3_CDTR_AGT_CLR_SYS_MMB_ID")
  public void setP812PmtCdtrAgt() {
    // The member id is used only when no agent value has been stored yet, but a BIC handled later
    // still overwrites it.
    if(p812Payment.cdtrAgt == null)
      p812Payment.cdtrAgt = getString();
  }

  @Callback(value="P812_AT3_CDTR_AGT_NM")
  public void setP812PmtCdtrAgtNm() {
    p812Payment.cdtrAgtNm = getString();
  }

  @Callback(value={"P812_AT3_INSTD_AMT","P811_AT_INSTD_AMT"})
  public void startInstdAmt(Attributes atts) throws SAXException {
    // A missing Ccy attribute yields null, which also fails the EUR comparison and reports the
    // error.
    ccy = atts.getValue("Ccy");
    if(!"EUR".equals(ccy))
      error(new CcyException("Wrong currency! Only 'EUR' is allowed.", locator));
  }

  @Callback(value={"P812_AT3_INSTD_AMT","P812_AT4_INSTD_AMT","P811_AT_INSTD_AMT"})
  public void setInstdAmt() throws SAXParseException {
    // When no currency was stored, EUR is assumed before the amount is added to the current
    // instruction.
    if(ccy == null)
      ccy = "EUR";
    p812Payment.add(ccy, getDecimal());
  }

  @Callback(value={"P812_AT3_HDR_NB_OF_TXS","P812_AT4_HDR_NB_OF_TXS","P811_AT_HDR_NB_OF_TXS"})
  public void set812HdrNbOfTxs() throws SAXParseException {
    hdrNbOfTxs = getLong();
  }

  @Callback(value={"P812_AT3_HDR_CTRL_SUM","P812_AT4_HDR_CTRL_SUM","P811_AT_HDR_CTRL_SUM"})
  public void set812HdrCtrlSum() throws SAXParseException {
    hdrCtrlSum = getDecimal();
  }

  @Callback(value={"P812_AT3_INITG_NM","P812_AT4_INITG_NM","P811_AT_INITG_NM"})
  public void setInitiatorName() {
    p812Message.initiatorName = getString();
  }

  @Callback(value={"P812_AT3_INITG_ID","P812_AT4_INITG_ID"})
  public void setInitiatorId() {
    p812Message.initiatorId = getString();
  }

  @Callback(value={"P812_AT3_PMT_INF","P812_AT4_PMT_INF","P811_AT_PMT_INF"})
  public void endPmtInf() throws SAXException {
    // endP812PmtTpInf sets pmtTpInfSeen, so this error means the instruction had no PmtTpInf
    // element at all.
    if(!pmtTpInfSeen)
      error(new MssngPmtTpInfException("Missing PmtTpInf.", locator));
    if(pmtNbOfTxs != null) {
      // The declared count and control sum are checked only when the instruction supplied them.
      // compareTo ignores scale, so a declared 10.0 matches an accumulated 10.00.
      if(p812Payment.numberOfPayments != pmtNbOfTxs.intValue())
        error(new NbOfTxsException("Wrong number of payments "
                                       +"(expected "+p812Payment.numberOfPayments+")", locator));
    }
    if(pmtCtrlSum != null) {
      if(pmtCtrlSum.compareTo(p812Payment.ctrlSum) != 0)
        error(new CtrlSumException("Wrong control sum (expected "+p812Payment.ctrlSum+")", locator));
    }
  }

  @Callback(value={"P812_AT3_PMT_NB_OF_TXS","P812_AT4_PMT_NB_OF_TXS"})
  public void setPmtNbOfTxs() throws SAXParseException {
    pmtNbOfTxs = getInt();
  }

  @Callback(value={"P812_AT3_PMT_CTRL_SUM","P812_AT4_PMT_CTRL_SUM"})
  public void setPmtCtrlSum() throws SAXParseException {
    pmtCtrlSum = getDecimal();
  }

  @Callback(value={"P812_AT3_LCL_INSTRM","P812_AT4_LCL_INSTRM","P811_AT_LCL_INSTRM"})
  public void handleLocalInstrument() {
    // Any callback to this method ensures, that at least one
    // local instrument element has been seen. This is used to
    // check for not present instruction. See endP812PmtTpInf()
    lclInstSeen = true;
    // The ticket's debitType has three states: empty means no code has been seen yet, a value
    // means every code so far was equal, and null means the codes differed. For example, CORE sets
    // the type to CORE, and a later B2B clears it to null. Once null, it stays null because of
    // this check.
    if(p812Message.debitType != null) {
      String str = getString();
      if(p812Message.debitType.length() == 0)
        // inherit the type of the first payment instruction
        p812Message.debitType = str;
      else if(!(str.equals(p812Message.debitType)))
        // if there are differing and non-empty debit types,
        // we clear the debit type of the whole ticket
        p812Message.debitType = null;
    }
  }

  @Callback(value={"P812_AT3_CDTR_ACCT_CCY","P812_AT4_CDTR_ACCT_CCY","P811_AT_CDTR_ACCT_CCY"})
  public void set812CdtrAcctCcy() {
    p812Payment.creditorAccountCcy = getString();
  }

  @Override
  public void endDocument() throws SAXException {
    success = true;
    // For example, a header NbOfTxs of 3 with two payments in total reports an error quoting 2,
    // while a header value of 0 skips the check.
    if(p812Message.getTotalNumberOfPayments() != hdrNbOfTxs && hdrNbOfTxs != 0)
      error(new NbOfTxsException("Wrong number of payments "
                                     +"(expected "+p812Message.getTotalNumberOfPayments()+")", locator));
    // The header control sum is checked only when one was read, using compareTo so that scale
    // differences such as 5.0 and 5.00 do not count as a mismatch.
    if(hdrCtrlSum != null) {
      if(hdrCtrlSum.compareTo(p812Message.getTotalAmount()) != 0)
        error(new CtrlSumException("Wrong control sum (expected "+p812Message.getTotalAmount()+")", locator));
    }
  }

  /**
   * A protected factory method that a subclass can override to return a different ticket object.
   */
  protected CDxTicket mkTicket() {
    return new CDxTicket();
  }
}
