/*
 * Describes an account by a single Id child and has no currency child. createChild creates that
 * child while parsing, endElement has the parser check position 0 when the element closes, and
 * printValue writes Id back out.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * 
 * <pre>
 * &lt;xs:element name="OrgnlDbtrAcct" type="CashAccountSEPA2" minOccurs="0"/>
 * </pre>
 * 
 */
public class CashAccountSEPA2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private AccountIdentificationSEPA id;

  public AccountIdentificationSEPA getId() {
    return id;
  }

  public CashAccountSEPA2(AccountIdentificationSEPA i) {
    this.id = i;
  }

  public CashAccountSEPA2() {
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localname, String qName) throws SAXException {
    BaseElement next = null;

    if (ep.isParentUri(uri)) {
      // Only Id is recognised; every other name in the parent namespace returns null.
      if ("Id".equals(localname) && ep.allowChild(0)) {
        next = id = new AccountIdentificationSEPA();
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
  }
}
