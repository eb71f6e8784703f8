package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Information about a corrective payment initiation.
 */
public class CorrectivePaymentInitiation1 extends BaseElement {
  /**
   * Besides parsing, the only way to set instdAmt is the one-argument constructor, since it has no
   * setter. The other six children stay null until their setters are called.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Specifies the message details for the cancelled payment instruction.
   */
  private CorrectiveGroupInformation1 grpHdr;

  /**
   * Payment information ID of the underlying cancelled payment instruction
   */
  private Max35Text pmtInfId;

  /**
   * Instruction ID of underlying cancelled payment instruction.
   */
  private Max35Text instrId;

  /**
   * Cancelled End-to-end identification of the underlying payment instruction
   */
  private Max35Text endToEndId;

  /**
   * Transaction instructed amount as per the underlying cancelled payment
   * instruction.
   */
  private ActiveOrHistoricCurrencyAndAmount instdAmt;

  /**
   * Date as per the underlying cancelled payment instruction when the amount of
   * money was to be moved between the debtor and the creditor agent as per the
   * debtor.
   */
  private ISODate reqdExctnDt;

  /**
   * Date as per the underlying cancelled payment instruction when the amount of money was to be
   * moved between the creditor and the debtor agent as per the creditor or
   * creditor agent.
   */
  private ISODate reqdColltnDt;

  /**
   * Specifies the message details for the cancelled payment instruction.
   */
  public CorrectiveGroupInformation1 getGrpHdr() {
    return grpHdr;
  }

  /**
   * Specifies the message details for the cancelled payment instruction.
   */
  public void setGrpHdr(CorrectiveGroupInformation1 grpHdr) {
    this.grpHdr = grpHdr;
  }

  /**
   * Payment information ID of the underlying cancelled payment instruction
   */
  public Max35Text getPmtInfId() {
    return pmtInfId;
  }

  /**
   * Payment information ID of the underlying cancelled payment instruction
   */
  public void setPmtInfId(Max35Text pmtInfId) {
    this.pmtInfId = pmtInfId;
  }

  /**
   * Instruction ID of underlying cancelled payment instruction.
   */
  public Max35Text getInstrId() {
    return instrId;
  }

  /**
   * Instruction ID of underlying cancelled payment instruction.
   */
  public void setInstrId(Max35Text instrId) {
    this.instrId = instrId;
  }

  /**
   * Cancelled End-to-end identification of the underlying payment instruction
   */
  public Max35Text getEndToEndId() {
    return endToEndId;
  }

  /**
   * Cancelled End-to-end identification of the underlying payment instruction
   */
  public void setEndToEndId(Max35Text endToEndId) {
    this.endToEndId = endToEndId;
  }

  /**
   * Transaction instructed amount as per the underlying cancelled payment
   * instruction.
   */
  public ActiveOrHistoricCurrencyAndAmount getInstdAmt() {
    return instdAmt;
  }

  /**
   * Date as per the underlying cancelled payment instruction when the amount of
   * money was to be moved between the debtor and the creditor agent as per the
   * debtor.
   */
  public ISODate getReqdExctnDt() {
    return reqdExctnDt;
  }

  /**
   * Date as per the underlying cancelled payment instruction when the amount of
   * money was to be moved between the debtor and the creditor agent as per the
   * debtor.
   */
  public void setReqdExctnDt(ISODate reqdExctnDt) {
    this.reqdExctnDt = reqdExctnDt;
  }

  /**
   * Date as per the underlying cancelled payment instruction when the amount of money was to be
   * moved between the creditor and the debtor agent as per the creditor or
   * creditor agent.
   */
  public ISODate getReqdColltnDt() {
    return reqdColltnDt;
  }

  /**
   * Date as per the underlying cancelled payment instruction when the amount of money was to be
   * moved between the creditor and the debtor agent as per the creditor or
   * creditor agent.
   */
  public void setReqdColltnDt(ISODate reqdColltnDt) {
    this.reqdColltnDt = reqdColltnDt;
  }

  /**
   * Constructor for setting all mandatory properties of the element directly..
   * 
   * @param instdAmt
   *          Transaction instructed amount as per the underlying cancelled
   *          payment instruction.
   */
  public CorrectivePaymentInitiation1(ActiveOrHistoricCurrencyAndAmount instdAmt) {
    this.instdAmt = instdAmt;
  }

  /**
   * Default constructor.
   */
  public CorrectivePaymentInitiation1() {
  }

  /**
   * Each known child name in the parent namespace gets a fresh child. It is stored in its field
   * and that same instance is returned, so what is read into it ends up here. Unknown names and
   * other namespaces yield null. A repeated name replaces the earlier field value.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String uri) throws SAXException {
    if (parser.isParentUri(parentUri)) {
      if ("GrpHdr".equals(parentLocalName) && parser.allowChild(0)) {
        return grpHdr = new CorrectiveGroupInformation1();
      }
      if ("PmtInfId".equals(parentLocalName) && parser.allowChild(-1, 1)) {
        return pmtInfId = new Max35Text();
      }
      if ("InstrId".equals(parentLocalName) && parser.allowChild(-1, 2)) {
        return instrId = new Max35Text();
      }
      if ("EndToEndId".equals(parentLocalName) && parser.allowChild(-1, 3)) {
        return endToEndId = new Max35Text();
      }
      if ("InstdAmt".equals(parentLocalName) && parser.allowChild(-1, 4)) {
        return instdAmt = new ActiveOrHistoricCurrencyAndAmount();
      }
      if ("ReqdExctnDt".equals(parentLocalName) && parser.allowChild(5)) {
        return reqdExctnDt = new ISODate();
      }
      if ("ReqdColltnDt".equals(parentLocalName) && parser.allowChild(4, 6)) {
        return reqdColltnDt = new ISODate();
      }
    }
    
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(4);
  }

  /**
   * The order of these calls fixes the order of the child elements in the output. It mirrors the
   * order tested in createChild, so keep both in step when a child is added or moved.
   */
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
    writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
    writer.writeNamespacedElement(null, "InstrId", instrId);
    writer.writeNamespacedElement(null, "EndToEndId", endToEndId);
    writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
    writer.writeNamespacedElement(null, "ReqdExctnDt", reqdExctnDt);
    writer.writeNamespacedElement(null, "ReqdColltnDt", reqdColltnDt);
  }
}
