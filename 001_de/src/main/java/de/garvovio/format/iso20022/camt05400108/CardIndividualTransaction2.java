/*
 * Parses and writes one individual card transaction with twelve child elements. During parsing,
 * createChild maps each child's local name in the parent namespace to a new holder, stores it in
 * the matching field and returns it so the parser can fill it. printValue later writes the fields
 * back under the same names and in the same order. Every field can also be set through its setter,
 * and this class has no endElement override, so no mandatory-child check runs when the element
 * closes.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CardIndividualTransaction2 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Each field stays null until its setter is called or its element is parsed, and printValue
   * hands it to the writer whether or not it was set.
   */
  private Max1025Text iCCRltdData;
  private PaymentContext3 pmtCntxt;
  private CardPaymentServiceType2Code addtlSvc;
  private ExternalCardTransactionCategory1Code txCtgy;
  private Max35Text saleRcncltnId;
  private Max35Text saleRefNb;
  private ExternalRePresentmentReason1Code rePresntmntRsn;
  private Max35Text seqNb;
  private TransactionIdentifier1 txId;
  private Product2 pdct;
  private ISODate vldtnDt;
  private Max35Text vldtnSeqNb;

  public Max1025Text getICCRltdData() {
    return iCCRltdData;
  }

  public void setICCRltdData(Max1025Text iCCRltdData) {
    this.iCCRltdData = iCCRltdData;
  }

  public PaymentContext3 getPmtCntxt() {
    return pmtCntxt;
  }

  public void setPmtCntxt(PaymentContext3 pmtCntxt) {
    this.pmtCntxt = pmtCntxt;
  }

  public CardPaymentServiceType2Code getAddtlSvc() {
    return addtlSvc;
  }

  public void setAddtlSvc(CardPaymentServiceType2Code addtlSvc) {
    this.addtlSvc = addtlSvc;
  }

  public ExternalCardTransactionCategory1Code getTxCtgy() {
    return txCtgy;
  }

  public void setTxCtgy(ExternalCardTransactionCategory1Code txCtgy) {
    this.txCtgy = txCtgy;
  }

  public Max35Text getSaleRcncltnId() {
    return saleRcncltnId;
  }

  public void setSaleRcncltnId(Max35Text saleRcncltnId) {
    this.saleRcncltnId = saleRcncltnId;
  }

  public Max35Text getSaleRefNb() {
    return saleRefNb;
  }

  public void setSaleRefNb(Max35Text saleRefNb) {
    this.saleRefNb = saleRefNb;
  }

  public ExternalRePresentmentReason1Code getRePresntmntRsn() {
    return rePresntmntRsn;
  }

  public void setRePresntmntRsn(ExternalRePresentmentReason1Code rePresntmntRsn) {
    this.rePresntmntRsn = rePresntmntRsn;
  }

  public Max35Text getSeqNb() {
    return seqNb;
  }

  public void setSeqNb(Max35Text seqNb) {
    this.seqNb = seqNb;
  }

  public TransactionIdentifier1 getTxId() {
    return txId;
  }

  public void setTxId(TransactionIdentifier1 txId) {
    this.txId = txId;
  }

  public Product2 getPdct() {
    return pdct;
  }

  public void setPdct(Product2 pdct) {
    this.pdct = pdct;
  }

  public ISODate getVldtnDt() {
    return vldtnDt;
  }

  public void setVldtnDt(ISODate vldtnDt) {
    this.vldtnDt = vldtnDt;
  }

  public Max35Text getVldtnSeqNb() {
    return vldtnSeqNb;
  }

  public void setVldtnSeqNb(Max35Text vldtnSeqNb) {
    this.vldtnSeqNb = vldtnSeqNb;
  }

  /**
   * Only children in the parent's namespace are considered; each branch assigns the new holder to
   * its field and returns that same object. For example, a SeqNb start tag yields a new Max35Text
   * that is both stored in seqNb and returned.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // ICCRltdData alone calls allowChild(0); every later branch passes -1 and its own position,
      // 1 through 11, which is also that child's position in printValue.
      if ("ICCRltdData".equals(localName) && parser.allowChild(0))
        return this.iCCRltdData = new Max1025Text();

      if ("PmtCntxt".equals(localName) && parser.allowChild(-1, 1))
        return this.pmtCntxt = new PaymentContext3();

      if ("AddtlSvc".equals(localName) && parser.allowChild(-1, 2))
        return this.addtlSvc = new CardPaymentServiceType2Code();

      if ("TxCtgy".equals(localName) && parser.allowChild(-1, 3))
        return this.txCtgy = new ExternalCardTransactionCategory1Code();

      if ("SaleRcncltnId".equals(localName) && parser.allowChild(-1, 4))
        return this.saleRcncltnId = new Max35Text();

      if ("SaleRefNb".equals(localName) && parser.allowChild(-1, 5))
        return this.saleRefNb = new Max35Text();

      if ("RePresntmntRsn".equals(localName) && parser.allowChild(-1, 6))
        return this.rePresntmntRsn = new ExternalRePresentmentReason1Code();

      if ("SeqNb".equals(localName) && parser.allowChild(-1, 7))
        return this.seqNb = new Max35Text();

      if ("TxId".equals(localName) && parser.allowChild(-1, 8))
        return this.txId = new TransactionIdentifier1();

      if ("Pdct".equals(localName) && parser.allowChild(-1, 9))
        return this.pdct = new Product2();

      if ("VldtnDt".equals(localName) && parser.allowChild(-1, 10))
        return this.vldtnDt = new ISODate();

      if ("VldtnSeqNb".equals(localName) && parser.allowChild(-1, 11))
        return this.vldtnSeqNb = new Max35Text();

    }
    // Reached for a foreign namespace, an unknown local name, or a child that allowChild refused.
    return null;
  }

  /**
   * Writes in the same sequence as the positions passed to allowChild in createChild, so a new
   * child needs a matching place in both methods.
   */
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "ICCRltdData", this.iCCRltdData);
    writer.writeNamespacedElement(null, "PmtCntxt", this.pmtCntxt);
    writer.writeNamespacedElement(null, "AddtlSvc", this.addtlSvc);
    writer.writeNamespacedElement(null, "TxCtgy", this.txCtgy);
    writer.writeNamespacedElement(null, "SaleRcncltnId", this.saleRcncltnId);
    writer.writeNamespacedElement(null, "SaleRefNb", this.saleRefNb);
    writer.writeNamespacedElement(null, "RePresntmntRsn", this.rePresntmntRsn);
    writer.writeNamespacedElement(null, "SeqNb", this.seqNb);
    writer.writeNamespacedElement(null, "TxId", this.txId);
    writer.writeNamespacedElement(null, "Pdct", this.pdct);
    writer.writeNamespacedElement(null, "VldtnDt", this.vldtnDt);
    writer.writeNamespacedElement(null, "VldtnSeqNb", this.vldtnSeqNb);
  }
}
