/*
 * Describes a cash account by four child elements: Id as an account-identification choice, Tp, Ccy
 * and Nm. During parsing, createChild creates the field object that matches each child name in the
 * parent namespace. printValue writes the fields in the same order. Id comes from the constructor
 * or from parsing, and the other three fields can be set afterwards.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccount16 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private AccountIdentification4Choice id;
  private CashAccountType2 tp;
  private ActiveOrHistoricCurrencyCode ccy;
  private Max70Text nm;

  public AccountIdentification4Choice getId() {
    return id;
  }

  public CashAccountType2 getTp() {
    return tp;
  }

  public void setTp(CashAccountType2 tp) {
    this.tp = tp;
  }

  public ActiveOrHistoricCurrencyCode getCcy() {
    return ccy;
  }

  public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
    this.ccy = ccy;
  }

  public Max70Text getNm() {
    return nm;
  }

  public void setNm(Max70Text nm) {
    this.nm = nm;
  }

  /**
   * Id has no setter, so only this constructor or parsing provides it; Tp, Ccy and Nm have
   * setters.
   */
  public CashAccount16(AccountIdentification4Choice id) {
    this.id = id;
  }

  public CashAccount16() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String fullName) throws SAXException {
    if(parser.isParentUri(namespaceURI)) {
      // Id and Tp call the one-argument allowChild with positions 0 and 1. Ccy and Nm pass 0
      // together with positions 2 and 3. The positions follow the write order in printValue, and
      // any other name returns null.
      if("Id".equals(localName) && parser.allowChild(0)) {
        id = new AccountIdentification4Choice();
        return id;
      }
      if("Tp".equals(localName) && parser.allowChild(1)) {
        tp = new CashAccountType2();
        return tp;
      }
      if("Ccy".equals(localName) && parser.allowChild(0,2)) {
        ccy = new ActiveOrHistoricCurrencyCode();
        return ccy;
      }
      if("Nm".equals(localName) && parser.allowChild(0,3)) {
        nm = new Max70Text();
        return nm;
      }
    }
    return null;
  }

  @Override
  protected void endElement( ElementParser parser ) throws SAXException {
    // Passes 0, the Id position, to the parser's check once the element ends.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // The write order Id, Tp, Ccy, Nm matches the positions passed to allowChild in createChild.
    writer.writeNamespacedElement(null, "Id", id);
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Ccy", ccy);
    writer.writeNamespacedElement(null, "Nm", nm);
  }
}
