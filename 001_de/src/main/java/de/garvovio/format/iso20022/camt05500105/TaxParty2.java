/*
 * Describes a tax party like TaxParty1, with tax ID, registration ID and tax type, plus a nested
 * TaxAuthorisation1 under Authstn. createChild builds whichever child the parser meets if its
 * position is allowed, stores it and returns it. printValue emits TaxId, RegnId, TaxTp and Authstn
 * in that order.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxParty2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text taxId;

  public Max35Text getTaxId() {
    return this.taxId;
  }

  public void setTaxId(Max35Text value) {
    this.taxId = value;
  }

  private Max35Text regnId;

  public Max35Text getRegnId() {
    return this.regnId;
  }

  public void setRegnId(Max35Text value) {
    this.regnId = value;
  }

  private Max35Text taxTp;

  public Max35Text getTaxTp() {
    return this.taxTp;
  }

  public void setTaxTp(Max35Text value) {
    this.taxTp = value;
  }

  /**
   * A nested element: once this method returns it, its own Titl and Nm are parsed by
   * TaxAuthorisation1's createChild.
   */
  private TaxAuthorisation1 authstn;

  public TaxAuthorisation1 getAuthstn() {
    return this.authstn;
  }

  public void setAuthstn(TaxAuthorisation1 value) {
    this.authstn = value;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
    String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("TaxId".equals(localName)) {
        if (parser.allowChild(0)) {
          this.taxId = new Max35Text();
          return this.taxId;
        }
      }
      if ("RegnId".equals(localName)) {
        if (parser.allowChild(-1, 1)) {
          this.regnId = new Max35Text();
          return this.regnId;
        }
      }
      if ("TaxTp".equals(localName)) {
        if (parser.allowChild(-1, 2)) {
          this.taxTp = new Max35Text();
          return this.taxTp;
        }
      }
      if ("Authstn".equals(localName)) {
        // Authstn is position 3, after the three text children, and printValue writes it last to
        // match.
        if (parser.allowChild(-1, 3)) {
          this.authstn = new TaxAuthorisation1();
          return this.authstn;
        }
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "TaxId", this.taxId);
    writer.writeNamespacedElement(null, "RegnId", this.regnId);
    writer.writeNamespacedElement(null, "TaxTp", this.taxTp);
    writer.writeNamespacedElement(null, "Authstn", this.authstn);
  }
}
