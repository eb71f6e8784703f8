/*
 * Maps an element with the same three optional text children as TaxParty1, plus an optional
 * Authstn child holding a TaxAuthorisation1. createChild builds and stores each child when its tag
 * arrives, and printValue writes all four back in the order of the indexes 0 to 3 passed to the
 * parser.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Tax identification, registration, type and authorisation of a party.
 */
public class TaxParty2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text taxId; // [0..1]
  public Max35Text getTaxId() {
    return taxId;
  }
  public void setTaxId(Max35Text taxId) {
    this.taxId = taxId;
  }

  private Max35Text regnId; // [0..1]
  public Max35Text getRegnId() {
    return regnId;
  }
  public void setRegnId(Max35Text regnId) {
    this.regnId = regnId;
  }

  private Max35Text taxTp; // [0..1]
  public Max35Text getTaxTp() {
    return taxTp;
  }
  public void setTaxTp(Max35Text taxTp) {
    this.taxTp = taxTp;
  }

  private TaxAuthorisation1 authstn; // [0..1]
  public TaxAuthorisation1 getAuthstn() {
    return authstn;
  }
  public void setAuthstn(TaxAuthorisation1 authstn) {
    this.authstn = authstn;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, java.lang.String uri, java.lang.String localName, java.lang.String qName) throws SAXException {
    // Only tags in the namespace accepted by isParentUri are considered. Others, and names whose
    // allowChild check fails, get null.
    if (parser.isParentUri(uri)) {
      if ("TaxId".equals(localName) && parser.allowChild(0)) {
        return taxId = new Max35Text();
      } else if ("RegnId".equals(localName) && parser.allowChild(-1, 1)) {
        return regnId = new Max35Text();
      } else if ("TaxTp".equals(localName) && parser.allowChild(-1, 2)) {
        return taxTp = new Max35Text();
      } else if ("Authstn".equals(localName) && parser.allowChild(-1, 3)) {
        // The new TaxAuthorisation1 is returned so the parser fills its Titl and Nm through that
        // object's own createChild.
        return authstn = new TaxAuthorisation1();
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter w) {
    w.writeElement(null, "TaxId", taxId);
    w.writeElement(null, "RegnId", regnId);
    w.writeElement(null, "TaxTp", taxTp);
    w.writeElement(null, "Authstn", authstn);
  }
}
