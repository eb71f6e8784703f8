/*
 * Parses and writes a cash account made of an identification choice, a type, a currency, a name
 * and a proxy. The identification has no setter, so it comes only from the one-argument
 * constructor or from parsing, while the other four have setters. createChild maps child names to
 * holders kept in their fields, endElement has the parser check mandatory children up to index 0,
 * and printValue writes the five children in a fixed order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccount38 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * The Id element, which this class lists first and names in its endElement check.
   */
  private AccountIdentification4Choice id;
  private CashAccountType2Choice tp;
  private ActiveOrHistoricCurrencyCode ccy;
  private Max70Text nm;
  private ProxyAccountIdentification1 prxy;

  public AccountIdentification4Choice getId() {
    return id;
  }

  public CashAccountType2Choice getTp() {
    return tp;
  }

  public void setTp(CashAccountType2Choice tp) {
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

  public ProxyAccountIdentification1 getPrxy() {
    return prxy;
  }

  public void setPrxy(ProxyAccountIdentification1 prxy) {
    this.prxy = prxy;
  }

  /**
   * Sets only id, the field with no setter and the one checked as mandatory in endElement.
   */
  public CashAccount38(AccountIdentification4Choice id) {
    this.id = id;
  }

  public CashAccount38() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Id and Tp use the plain indexes 0 and 1. Ccy, Nm and Prxy pass 0 with positions 2 to 4, a
      // different first argument than the -1 used by CardIndividualTransaction2 and
      // CardTransaction17.
      if ("Id".equals(localName) && parser.allowChild(0))
        return this.id = new AccountIdentification4Choice();

      if ("Tp".equals(localName) && parser.allowChild(1))
        return this.tp = new CashAccountType2Choice();

      if ("Ccy".equals(localName) && parser.allowChild(0, 2))
        return this.ccy = new ActiveOrHistoricCurrencyCode();

      if ("Nm".equals(localName) && parser.allowChild(0, 3))
        return this.nm = new Max70Text();

      if ("Prxy".equals(localName) && parser.allowChild(0, 4))
        return this.prxy = new ProxyAccountIdentification1();

    }
    // Returned for an unknown name, a foreign namespace, or a child that allowChild refused.
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 0 is the position of Id, the only child covered by this check.
    parser.checkLastMandatory(0);
  }

  /**
   * Writes Id, Tp, Ccy, Nm and Prxy in the same order as the positions used in createChild.
   */
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Id", this.id);
    writer.writeNamespacedElement(null, "Tp", this.tp);
    writer.writeNamespacedElement(null, "Ccy", this.ccy);
    writer.writeNamespacedElement(null, "Nm", this.nm);
    writer.writeNamespacedElement(null, "Prxy", this.prxy);
  }
}
