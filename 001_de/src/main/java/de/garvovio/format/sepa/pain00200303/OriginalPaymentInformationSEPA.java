/*
 * Holds the status of one earlier payment information block: its id, an optional count, control
 * sum and status, then two repeatable lists of status reasons and per-transaction status entries.
 * createChild creates and stores the element for each recognised child tag in the parent's
 * namespace, using positions 0 to 5 that follow printValue's output order. endElement checks the
 * mandatory part, which ends at index 0.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * OriginalPaymentInformation
 */
public class OriginalPaymentInformationSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Has no setter. It is set by the one-argument constructor or when an OrgnlPmtInfId tag is
   * parsed, and it sits at index 0, the index endElement passes to checkLastMandatory.
   */
  private RestrictedIdentificationSEPA1 orgnlPmtInfId;

  private Max15NumericText orgnlNbOfTxs;

  private DecimalNumber orgnlCtrlSum;

  private TransactionGroupStatusCodeSEPA pmtInfSts;

  public RestrictedIdentificationSEPA1 getOrgnlPmtInfId() {
    return orgnlPmtInfId;
  }

  public Max15NumericText getOrgnlNbOfTxs() {
    return orgnlNbOfTxs;
  }

  public void setOrgnlNbOfTxs(Max15NumericText orgnlNbOfTxs) {
    this.orgnlNbOfTxs = orgnlNbOfTxs;
  }

  public DecimalNumber getOrgnlCtrlSum() {
    return orgnlCtrlSum;
  }

  public void setOrgnlCtrlSum(DecimalNumber orgnlCtrlSum) {
    this.orgnlCtrlSum = orgnlCtrlSum;
  }

  public TransactionGroupStatusCodeSEPA getPmtInfSts() {
    return pmtInfSts;
  }

  public void setPmtInfSts(TransactionGroupStatusCodeSEPA pmtInfSts) {
    this.pmtInfSts = pmtInfSts;
  }

  private List<StatusReasonInformationSEPA> stsRsnInfs = new ArrayList<StatusReasonInformationSEPA>(0);

  public List<StatusReasonInformationSEPA> getStsRsnInfs() {
    return stsRsnInfs;
  }

  /**
   * Holds one entry per TxInfAndSts tag, in document order, and the getter returns this same list.
   */
  private List<PaymentTransactionInformationSEPA> txInfAndStss = new ArrayList<PaymentTransactionInformationSEPA>(0);

  public List<PaymentTransactionInformationSEPA> getTxInfAndStss() {
    return txInfAndStss;
  }

  public OriginalPaymentInformationSEPA(RestrictedIdentificationSEPA1 orgnlPmtInfId) {
    this.orgnlPmtInfId = orgnlPmtInfId;
  }

  public OriginalPaymentInformationSEPA() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("OrgnlPmtInfId".equals(localName)) {
        if (!parser.allowChild(0)) {
          return null;
        }
        return orgnlPmtInfId = new RestrictedIdentificationSEPA1();
      }
      if ("OrgnlNbOfTxs".equals(localName)) {
        if (!parser.allowChild(1)) {
          return null;
        }
        return orgnlNbOfTxs = new Max15NumericText();
      }
      if ("OrgnlCtrlSum".equals(localName)) {
        // The leading 0 matches the last mandatory index in endElement. The 2 places OrgnlCtrlSum
        // third, after OrgnlPmtInfId (0) and OrgnlNbOfTxs (1).
        if (!parser.allowChild(0, 2)) {
          return null;
        }
        return orgnlCtrlSum = new DecimalNumber();
      }
      if ("PmtInfSts".equals(localName)) {
        if (!parser.allowChild(0, 3)) {
          return null;
        }
        return pmtInfSts = new TransactionGroupStatusCodeSEPA();
      }
      if ("StsRsnInf".equals(localName)) {
        if (!parser.allowOrIsChild(0, 4)) {
          return null;
        }
        final StatusReasonInformationSEPA sepa = new StatusReasonInformationSEPA();
        stsRsnInfs.add(sepa);
        return sepa;
      }
      if ("TxInfAndSts".equals(localName)) {
        // Like StsRsnInf, this repeatable tag goes through allowOrIsChild and appends a new entry
        // for each occurrence instead of replacing a field.
        if (!parser.allowOrIsChild(0, 5)) {
          return null;
        }
        final PaymentTransactionInformationSEPA sepa = new PaymentTransactionInformationSEPA();
        txInfAndStss.add(sepa);
        return sepa;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "OrgnlPmtInfId", orgnlPmtInfId);
    writer.writeNamespacedElement(null, "OrgnlNbOfTxs", orgnlNbOfTxs);
    writer.writeNamespacedElement(null, "OrgnlCtrlSum", orgnlCtrlSum);
    writer.writeNamespacedElement(null, "PmtInfSts", pmtInfSts);
    // Both lists are written after the single fields, with all StsRsnInf entries before any
    // TxInfAndSts entry. This matches positions 4 and 5 used when the output is parsed again.
    writer.writeElements(null, "StsRsnInf", stsRsnInfs);
    writer.writeElements(null, "TxInfAndSts", txInfAndStss);
  }

}
