/*
 * Holds an amount together with CdtDbtInd, Rsn and AddtlInf parts, of which the constructor takes
 * only the amount. During parsing each recognised child tag becomes a field, and endElement asks
 * the parser to check the Amt position. printValue writes Amt, CdtDbtInd, Rsn and AddtlInf in that
 * order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentAdjustment1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private ActiveOrHistoricCurrencyAndAmount amt;
  private CreditDebitCode cdtDbtInd;
  private Max4Text rsn;
  private Max140Text addtlInf;

  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return amt;
  }

  public CreditDebitCode getCdtDbtInd() {
    return cdtDbtInd;
  }

  public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
    this.cdtDbtInd = cdtDbtInd;
  }

  public Max4Text getRsn() {
    return rsn;
  }

  public void setRsn(Max4Text rsn) {
    this.rsn = rsn;
  }

  public Max140Text getAddtlInf() {
    return addtlInf;
  }

  public void setAddtlInf(Max140Text addtlInf) {
    this.addtlInf = addtlInf;
  }

  /**
   * Amt has only a getter, so this constructor and parsing are the only ways to set it.
   */
  public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) {
    this.amt = amt;
  }

  public DocumentAdjustment1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
      String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Amt".equals(localName) && parser.allowChild(0)) {
        return amt = new ActiveOrHistoricCurrencyAndAmount();
      }
      // CdtDbtInd sits at 1 with no first argument, while Rsn and AddtlInf pass 0, the Amt
      // position, as their first argument.
      if ("CdtDbtInd".equals(localName) && parser.allowChild(1)) {
        return cdtDbtInd = new CreditDebitCode();
      }
      if ("Rsn".equals(localName) && parser.allowChild(0, 2)) {
        return rsn = new Max4Text();
      }
      if ("AddtlInf".equals(localName) && parser.allowChild(0, 3)) {
        return addtlInf = new Max140Text();
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Position 0 is Amt, the one part the constructor requires.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Amt", amt);
    writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
    writer.writeNamespacedElement(null, "Rsn", rsn);
    writer.writeNamespacedElement(null, "AddtlInf", addtlInf);
  }
}
