/*
 * Holds the IBAN child of an account identification element, filling it while parsing and writing
 * it back out. The parser calls createChild for each nested element and then endElement once the
 * element closes, and printValue emits the single IBAN child.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  private IBAN2007Identifier iBAN;

  public IBAN2007Identifier getIBAN() {
    return iBAN;
  }


  public AccountIdentificationSEPA(IBAN2007Identifier ib) {
    this.iBAN = ib;
  }

  public AccountIdentificationSEPA() {
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localname, String qName) throws SAXException {
    BaseElement next = null;

    // Any other local name, or any name outside the parent's namespace, returns null.
    if (ep.isParentUri(uri) && "IBAN".equals(localname) && ep.allowChild(0)) {
      next = iBAN = new IBAN2007Identifier();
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
    xmlw.writeNamespacedElement(null, "IBAN", iBAN);
  }
}
