/*
 * Describes a tax party by tax ID, registration ID and tax type, all short text values.
 * createChild fills the matching field when the parser allows its position (0, then -1 with 1 and
 * 2) and returns the new value for the parser to populate. printValue writes the three values back
 * in the same order.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxParty1 extends BaseElement {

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
      // An Authstn element is not matched here, unlike in TaxParty2, so it falls through to null
      // like any unknown name.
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
    }
    // Null also results when the namespace differs or the parser refuses the position; fields
    // already set stay as they are.
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "TaxId", this.taxId);
    writer.writeNamespacedElement(null, "RegnId", this.regnId);
    writer.writeNamespacedElement(null, "TaxTp", this.taxTp);
  }
}
