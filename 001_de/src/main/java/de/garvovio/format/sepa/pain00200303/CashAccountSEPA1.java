/*
 * Describes an account by an Id child, which holds the IBAN, and a currency code child.
 * createChild fills either field during parsing, endElement has the parser check index 0 on close,
 * and printValue writes Id and then Ccy.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccountSEPA1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private AccountIdentificationSEPA id;

  private ActiveOrHistoricCurrencyCode ccy;

  public AccountIdentificationSEPA getId() {
    return id;
  }

  public ActiveOrHistoricCurrencyCode getCcy() {
    return ccy;
  }

  public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
    this.ccy = ccy;
  }

  /**
   * Sets only the account id; the currency is added through setCcy.
   */
  public CashAccountSEPA1(AccountIdentificationSEPA i) {
    this.id = i;
  }

  public CashAccountSEPA1() {
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localname, String qName) throws SAXException {
    BaseElement next = null;

    if (ep.isParentUri(uri)) {
      if ("Id".equals(localname) && ep.allowChild(0)) {
        next = id = new AccountIdentificationSEPA();
      } else if ("Ccy".equals(localname) && ep.allowChild(1)) {
        next = ccy = new ActiveOrHistoricCurrencyCode();
      }
    }

    return next;
  }

  @Override
  protected void endElement(ElementParser ep) throws SAXException {
    ep.checkLastMandatory(0);
    return;
  }

  @Override
  protected void printValue(XmlWriter xmlw) {
    xmlw.writeNamespacedElement(null, "Id", id);
    xmlw.writeNamespacedElement(null, "Ccy", ccy);
  }
}
