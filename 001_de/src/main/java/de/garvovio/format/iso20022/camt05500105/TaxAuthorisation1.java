/*
 * Holds a title (Titl) and a name (Nm) as text values. createChild builds each one when the parser
 * meets its element and returns it for the parser to fill. printValue writes them back in the same
 * order, Titl then Nm.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAuthorisation1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text titl;

  public Max35Text getTitl() {
    return this.titl;
  }

  public void setTitl(Max35Text value) {
    this.titl = value;
  }

  private Max140Text nm;

  public Max140Text getNm() {
    return this.nm;
  }

  public void setNm(Max140Text value) {
    this.nm = value;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
    String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Titl".equals(localName)) {
        // The first child checks position 0, and later ones pass -1 with their position, here 1
        // for Nm. Keep these indices in step with the field order if a child is added.
        if (parser.allowChild(0)) {
          this.titl = new Max35Text();
          return this.titl;
        }
      }
      if ("Nm".equals(localName)) {
        if (parser.allowChild(-1, 1)) {
          this.nm = new Max140Text();
          return this.nm;
        }
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Titl", this.titl);
    writer.writeNamespacedElement(null, "Nm", this.nm);
  }
}
