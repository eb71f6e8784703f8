/*
 * Checks credit transfer initiation XML in the pain.001.001.03, .08 and .09 namespaces as instant
 * payments, on top of the superclass handling. Methods are tied to elements by @Callback, which
 * names the Path constants below. Start callbacks reset the counters, setters record the values
 * read, and end callbacks compare them with totals from p113Message and p113Payment. Service level
 * SEPA and local instrument INST are required at payment info or transaction level. The boolean
 * flags choose which schemas getNamespaceSchemaLocations registers and whether non-EUR amounts are
 * accepted.
 */
package de.garvovio.format.ticket;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CIPDisplayMessageGenerator
  extends OmniscientXmlDisplayMessageGenerator {
  /**
   * Each path is built from the inherited P113_, P118_ and P119_ paths by taking parents and
   * adding child names. For example, P113_HDR_NB_OF_TXS is the NbOfTxs element beside MsgId, under
   * the same parent.
   */
  public static final Path P113_CSTMR_CDT_TRF_INITN = P113_MSG_ID.getParent().getParent(),
    P113_HDR_NB_OF_TXS          = new Path(P113_MSG_ID.getParent(), "NbOfTxs"),
    P113_HDR_CTRL_SUM           = new Path(P113_MSG_ID.getParent(), "CtrlSum"),
    P113_PMT_INF                = P113_PMT_INF_ID.getParent(),
    P113_PMT_NB_OF_TXS          = new Path(P113_PMT_INF, "NbOfTxs"),
    P113_PMT_CTRL_SUM           = new Path(P113_PMT_INF,    "CtrlSum"),
    P113_CDT_TRF_TX_INF         = P113_TX_PMT_TP_INF.getParent(),
    P113_PMT_SVC_LVL            = new Path(new Path(P113_PMT_PMT_TP_INF, "SvcLvl"), "Cd"),
    P113_PMT_LCL_INSTRM         = new Path(new Path(P113_PMT_PMT_TP_INF, "LclInstrm"), "Cd"),
    P113_TX_SVC_LVL             = new Path(new Path(P113_TX_PMT_TP_INF,  "SvcLvl"), "Cd"),
    P113_TX_LCL_INSTRM          = new Path(new Path(P113_TX_PMT_TP_INF,  "LclInstrm"), "Cd"),
    P118_CSTMR_CDT_TRF_INITN    = P118_MSG_ID.getParent().getParent(),
    P118_HDR_NB_OF_TXS          = new Path(P118_MSG_ID.getParent(), "NbOfTxs"),
    P118_HDR_CTRL_SUM           = new Path(P118_MSG_ID.getParent(), "CtrlSum"),
    P118_PMT_INF                = P118_PMT_INF_ID.getParent(),
    P118_PMT_NB_OF_TXS          = new Path(P118_PMT_INF, "NbOfTxs"),
    P118_PMT_CTRL_SUM           = new Path(P118_PMT_INF, "CtrlSum"),
    P118_CDT_TRF_TX_INF         = P118_TX_PMT_TP_INF.getParent(),
    P118_PMT_SVC_LVL            = new Path(new Path(P118_PMT_PMT_TP_INF, "SvcLvl"), "Cd"),
    P118_PMT_LCL_INSTRM         = new Path(new Path(P118_PMT_PMT_TP_INF, "LclInstrm"), "Cd"),
    P118_TX_SVC_LVL             = new Path(new Path(P118_TX_PMT_TP_INF,  "SvcLvl"), "Cd"),
    P118_TX_LCL_INSTRM          = new Path(new Path(P118_TX_PMT_TP_INF,  "LclInstrm"), "Cd"),
    P119_CSTMR_CDT_TRF_INITN    = P119_MSG_ID.getParent().getParent(),
    P119_HDR_NB_OF_TXS          = new Path(P119_MSG_ID.getParent(), "NbOfTxs"),
    P119_HDR_CTRL_SUM           = new Path(P119_MSG_ID.getParent(), "CtrlSum"),
    P119_PMT_INF                = P119_PMT_INF_ID.getParent(),
    P119_PMT_NB_OF_TXS          = new Path(P119_PMT_INF, "NbOfTxs"),
    P119_PMT_CTRL_SUM           = new Path(P119_PMT_INF, "CtrlSum"),
    P119_CDT_TRF_TX_INF         = P119_TX_PMT_TP_INF.getParent(),
    P119_PMT_SVC_LVL            = new Path(new Path(P119_PMT_PMT_TP_INF, "SvcLvl"), "Cd"),
    P119_PMT_LCL_INSTRM         = new Path(new Path(P119_PMT_PMT_TP_INF, "LclInstrm"), "Cd"),
    P119_TX_SVC_LVL             = new Path(new Path(P119_TX_PMT_TP_INF,  "SvcLvl"), "Cd"),
    P119_TX_LCL_INSTRM          = new Path(new Path(P119_TX_PMT_TP_INF,  "LclInstrm"), "Cd");

  /**
   * All flags start true, and setValidateScheme sets all five at once. p1194 also unlocks non-EUR
   * currencies under the pain.001.001.09 namespace.
   */
  private boolean
    p113 = true,
    p118 = true,
    p1193 = true,
    p1194 = true,
    p1195 = true;
  /**
   * Header values are reset for each CstmrCdtTrfInitn and payment values for each PmtInf. A null
   * control sum means the element was absent, so its check is skipped.
   */
  private long          hdrNbOfTxs;
  private int           pmtNbOfTxs;
  /**
   * The pmt flags record a SvcLvl or LclInstrm at payment info level. The tx flags start as copies
   * of them for each transaction.
   */
  private boolean       txSvcLvlSeen, pmtSvcLvlSeen, txLclInstrmSeen, pmtLclInstrmSeen;
  private BigDecimal    hdrCtrlSum, pmtCtrlSum;

  /**
   * Compares the URI of the current path, and is used by the currency check.
   */
  protected boolean isNamespaceP119() {
    return "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09".equals(getPath().getUri());
  }

  public boolean isP113()           { return p113; }
  public void setP113(boolean v)    { p113 = v; }
  public boolean isP118()           { return p118; }
  public void setP118(boolean v)    { p118 = v; }
  public boolean isP1193()          { return p1193; }
  public void setP1193(boolean v)   { p1193 = v; }
  public boolean isP1194()          { return p1194; }
  public void setP1194(boolean v)   { p1194 = v; }
  public boolean isP1195()          { return p1195; }
  public void setP1195(boolean v)   { p1195 = v; }
  public void setValidateScheme(boolean v) { p113 = p118 = p1193 = p1194 = p1195 = v; }

  @Override
  protected String getNamespaceSchemaLocations() {
    final StringBuilder sb = new StringBuilder();
    // At most one pain.001.001.09 schema is registered. p1195 wins, then p1193, then p1194. For
    // example, p1195 false with p1193 and p1194 true selects the dk37 GBIC_3and4 schema, while
    // p1195 true with p1193 true selects the CIP one.
    if (p113) appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03",
      "/de/garvovio/format/dk33/pain.001.001.03_GBIC_3.xsd");
    if (p118) appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.08",
      "/de/garvovio/format/dk33/pain.001.001.08_GBIC_3.xsd");
    if (p1195) appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09",
      p1193 ? "/de/garvovio/format/dk39/pain.001.001.09_CIP_GBIC_35.xsd" : "/de/garvovio/format/dk39/pain.001.001.09_GBIC_5.xsd"); else
    if (p1193) appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09",
      p1194 ? "/de/garvovio/format/dk37/pain.001.001.09_GBIC_3and4.xsd" : "/de/garvovio/format/dk35/pain.001.001.09_GBIC_3.xsd"); else
    if (p1194) appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09",
      "/de/garvovio/format/dk37/pain.001.001.09_GBIC_4.xsd");
    return finishNamespaceSchemaLocations(sb);
  }

  @Callback({"P113_CSTMR_CDT_TRF_INITN", "P118_CSTMR_CDT_TRF_INITN", "P119_CSTMR_CDT_TRF_INITN"})
  public void startCstmrCdtTrfInitn(Attributes attrs) {
    // Both header values are reset at the root element, so a missing NbOfTxs stays 0.
    hdrNbOfTxs = 0;
    hdrCtrlSum = null;
  }

  @Callback({"P113_CSTMR_CDT_TRF_INITN", "P118_CSTMR_CDT_TRF_INITN", "P119_CSTMR_CDT_TRF_INITN"})
  public void endCstmrCdtTrfInitn() throws SAXException {
    // The end callback runs after every transaction inside the element has been handled. If
    // NbOfTxs is absent, 0 is compared, so a message with two payments reports that 2 was
    // expected.
    if (p113Message.getTotalNumberOfPayments() != hdrNbOfTxs)
      error(new SAXParseException("Wrong number of payments (expected " + p113Message.getTotalNumberOfPayments() + ")", locator));
    // compareTo ignores scale, so a declared 100.0 matches a computed 100.00.
    if (hdrCtrlSum != null &&
        hdrCtrlSum.compareTo(p113Message.getTotalAmount()) != 0)
      error(new SAXParseException("Wrong control sum (expected " + p113Message.getTotalAmount() + ")", locator));
  }

  @Callback({"P113_HDR_NB_OF_TXS", "P118_HDR_NB_OF_TXS", "P119_HDR_NB_OF_TXS"})
  public void setHdrNbOfTxs() throws SAXParseException {
    hdrNbOfTxs = getLong();
  }

  @Callback({"P113_HDR_CTRL_SUM", "P118_HDR_CTRL_SUM", "P119_HDR_CTRL_SUM"})
  public void setHdrCtrlSum() throws SAXParseException {
    hdrCtrlSum = getDecimal();
  }

  @Callback({"P113_PMT_INF", "P118_PMT_INF", "P119_PMT_INF"})
  public void startPmtInf(Attributes attrs) throws SAXParseException {
    // The counters and both seen flags are reset for each payment info block.
    pmtNbOfTxs = 0;
    pmtCtrlSum = null;
    pmtSvcLvlSeen = false;
    pmtLclInstrmSeen = false;
  }

  @Callback({"P113_PMT_INF", "P118_PMT_INF", "P119_PMT_INF"})
  public void endPmtInf() throws SAXException {
    // Same check as for the header, but against the totals of the current payment info.
    if (p113Payment.getNumberOfPayments() != pmtNbOfTxs)
      error(new NbOfTxsException("Wrong number of payments (expected " + p113Payment.numberOfPayments + ")", locator));
    if (pmtCtrlSum != null &&
        pmtCtrlSum.compareTo(p113Payment.ctrlSum) != 0)
      error(new CtrlSumException("Wrong control sum (expected " + p113Payment.ctrlSum + ")", locator));
  }

  @Callback({"P113_PMT_SVC_LVL", "P118_PMT_SVC_LVL", "P119_PMT_SVC_LVL"})
  public void setP113PmtSvcLvl() throws SAXException {
    if (!"SEPA".equals(getString())) error(new SvcLvlException("Service level must be SEPA", locator));
    // The flag is set even for a wrong value. That way, only the wrong-value error is raised and
    // not a second missing-element error at the end of the transaction.
    pmtSvcLvlSeen = true;
  }

  @Callback({"P113_PMT_LCL_INSTRM", "P118_PMT_LCL_INSTRM", "P119_PMT_LCL_INSTRM"})
  public void setP113PmtLclInstrm() throws SAXException {
    if (!"INST".equals(getString())) error(new LclInstException("Local instrument must be INST", locator));
    // As above: a wrong code is reported once, not also as missing.
    pmtLclInstrmSeen = true;
  }

  @Callback({"P113_PMT_NB_OF_TXS", "P118_PMT_NB_OF_TXS", "P119_PMT_NB_OF_TXS"})
  public void setPmtNbOfTxs() throws SAXParseException {
    pmtNbOfTxs = getInt();
  }

  @Callback({"P113_PMT_CTRL_SUM", "P118_PMT_CTRL_SUM", "P119_PMT_CTRL_SUM"})
  public void setPmtCtrlSum() throws SAXParseException {
    pmtCtrlSum = getDecimal();
  }

  @Callback({"P113_CDT_TRF_TX_INF", "P118_CDT_TRF_TX_INF", "P119_CDT_TRF_TX_INF"})
  public void startP113CdtTrfTxInf(Attributes attrs) throws SAXParseException {
    // A code given at payment info level covers every transaction in it. For example, PmtInf with
    // SvcLvl SEPA plus a transaction with LclInstrm INST leaves both flags true, so no error
    // follows.
    txSvcLvlSeen = pmtSvcLvlSeen;
    txLclInstrmSeen = pmtLclInstrmSeen;
  }

  @Override
  public void startInstdAmt(Attributes attrs) throws SAXException {
    super.startInstdAmt(attrs);
    // ccy is read after the superclass has handled the element. A non-EUR currency passes only
    // under the pain.001.001.09 namespace with p1194 set. For example, USD under .03 is an error,
    // while USD under .09 with p1194 true passes. A null ccy is not checked.
    if (ccy != null && !"EUR".equals(ccy) && (!isNamespaceP119() || !p1194))
      error(new CcyException("Wrong currency " + ccy + " in Instructed Amount. Only EUR is allowed.", locator));
  }

  @Callback({"P113_CDT_TRF_TX_INF", "P118_CDT_TRF_TX_INF", "P119_CDT_TRF_TX_INF"})
  public void endP113CdtTrfTxInf() throws SAXException {
    // A missing code is reported only if neither the payment info nor this transaction gave one.
    if (!txSvcLvlSeen) error(new SvcLvlException("Service level must be SEPA", locator));
    if (!txLclInstrmSeen) error(new LclInstException("Local instrument must be INST", locator));
  }

  @Callback({"P113_TX_SVC_LVL", "P118_TX_SVC_LVL", "P119_TX_SVC_LVL"})
  public void setP113TxSvcLvl() throws SAXException {
    if (!"SEPA".equals(getString())) error(new SvcLvlException("Service level must be SEPA", locator));
    txSvcLvlSeen = true;
  }

  @Callback({"P113_TX_LCL_INSTRM", "P118_TX_LCL_INSTRM", "P119_TX_LCL_INSTRM"})
  public void setP113TxLclInstrm() throws SAXException {
    if (!"INST".equals(getString())) error(new LclInstException("Local instrument must be INST", locator));
    txLclInstrmSeen = true;
  }

  @Override
  public Pain00100103Ticket getMessage() {
    // Narrows the return type. If the superclass message is not a Pain00100103Ticket, the cast
    // throws ClassCastException.
    return (Pain00100103Ticket)super.getMessage();
  }
}
