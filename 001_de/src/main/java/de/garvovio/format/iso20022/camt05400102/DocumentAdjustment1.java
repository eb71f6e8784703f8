/*
 * Models an adjustment made of an amount, a credit/debit code, a four-character reason and a
 * free-text note. createChild maps Amt, CdtDbtInd, Rsn and AddtlInf to positions 0 to 3 and stores
 * each new child in its field. endElement passes 0 to the parser's mandatory check, and printValue
 * writes the four children in position order.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <li>This class extends BaseElement.
 *
 */
public class DocumentAdjustment1 extends BaseElement {

  private static final long serialVersionUID = 1L;


  


  private ActiveOrHistoricCurrencyAndAmount amt;




  public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }




  private CreditDebitCode cdtDbtInd;




  public CreditDebitCode getCdtDbtInd() { return cdtDbtInd; }




  public void setCdtDbtInd(CreditDebitCode cdtDbtInd) { this.cdtDbtInd = cdtDbtInd; }



  private Max4Text rsn;




  public Max4Text getRsn() { return rsn; }




  public void setRsn(Max4Text rsn) { this.rsn = rsn; }



  private Max140Text addtlInf;




  public Max140Text getAddtlInf() { return addtlInf; }




  public void setAddtlInf(Max140Text addtlInf) { this.addtlInf = addtlInf; }



  /**
   * amt is the only field without a setter, so it is set only here or while parsing.
   */
  public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) {
    this.amt = amt;
  }

  public DocumentAdjustment1() {
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    // Stays null when the namespace or the name matches none of the four children.
    BaseElement result = null;
    if (parser.isParentUri(uri)) {
      if ("Amt".equals(name) && parser.allowChild(0)) {
        // The new object is both stored and returned, so the parser fills the same instance that
        // amt holds. A repeated accepted Amt replaces the earlier one.
        result = amt = new ActiveOrHistoricCurrencyAndAmount();
      } else if ("CdtDbtInd".equals(name) && parser.allowChild(1)) {
        result = cdtDbtInd = new CreditDebitCode();
      } else if ("Rsn".equals(name) && parser.allowChild(0, 2)) {
        // Reached only when allowChild(0, 2) accepts. Its first argument 0 is the same index that
        // endElement later passes to checkLastMandatory.
        result = rsn = new Max4Text();
      } else if ("AddtlInf".equals(name) && parser.allowChild(0, 3)) {
        result = addtlInf = new Max140Text();
      }
    }
    return result;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 0 is the position of Amt.
    parser.checkLastMandatory(0);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Amt", amt);
    writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
    writer.writeNamespacedElement(null, "Rsn", rsn);
    writer.writeNamespacedElement(null, "AddtlInf", addtlInf);
  }


}
