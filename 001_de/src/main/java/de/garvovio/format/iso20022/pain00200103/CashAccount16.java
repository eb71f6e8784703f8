/*
 * Models the CashAccount16 element as four children, Id, Tp, Ccy and Nm, which code builds through
 * the id constructor and setters or an ElementParser fills while reading XML. During parsing,
 * createChild is called once per child tag: it makes an empty child, stores it in the matching
 * field and returns it so the parser can fill it. endElement then asks the parser to run its
 * mandatory-child check with index 0. printValue writes the children back in the fixed order Id,
 * Tp, Ccy, Nm.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * XML Type Name: CashAccount16
 */
public class CashAccount16 extends BaseElement {
  // --- Sub elements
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
   * id has no setter, so outside parsing this constructor is the only place it is set.
   */
  public CashAccount16(AccountIdentification4Choice id) {
    this.id = id;
  }
  
  /**
   * Constructor needed by ElementParser. Use specialized constructor
   * instead!
   */
  
  public CashAccount16() {
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser,
      String namespaceURI, String localName, String fullName)
  throws SAXException {
    // A tag from another namespace, or with an unknown local name, falls through to null instead
    // of throwing.
    if (parser.isParentUri(namespaceURI)) {
      if ("Id".equals(localName) && parser.allowChild(0)) {
        id = (AccountIdentification4Choice) new AccountIdentification4Choice();
        return id;
      }
      if ("Tp".equals(localName) && parser.allowChild(1)) {
        tp = (CashAccountType2) new CashAccountType2();
        return tp;
      }
      if ("Ccy".equals(localName) && parser.allowChild(0, 2)) {
        ccy = (ActiveOrHistoricCurrencyCode) new ActiveOrHistoricCurrencyCode();
        return ccy;
      }
      if ("Nm".equals(localName) && parser.allowChild(0, 3)) {
        nm = (Max70Text) new Max70Text();
        return nm;
      }
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }
  
  /**
   * Serial ID
   */
  private static final long serialVersionUID = 1L;
  
  @Override
  protected void printValue(XmlWriter out) {
    // This order matches the positions 0 to 3 that createChild passes for the same tags.
    out.writeNamespacedElement(null, "Id", id);
    out.writeNamespacedElement(null, "Tp", tp);
    out.writeNamespacedElement(null, "Ccy", ccy);
    out.writeNamespacedElement(null, "Nm", nm);
  }
  
}
