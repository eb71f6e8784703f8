/*
 * Parses and writes a tax authorisation with two single children: a title at position 0 and a name
 * at position 1. Each matching tag replaces its field with a new object returned for the parser to
 * fill, and printValue writes Titl before Nm.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAuthorisation1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text titl;

  public Max35Text getTitl() {
    return titl;
  }

  public void setTitl(Max35Text titl) {
    this.titl = titl;
  }

  private Max140Text nm;

  public Max140Text getNm() {
    return nm;
  }

  public void setNm(Max140Text nm) {
    this.nm = nm;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Titl".equals(localName) && parser.allowChild(0)) {
        titl = new Max35Text();
        return titl;
      } else if ("Nm".equals(localName) && parser.allowChild(-1, 1)) {
        nm = new Max140Text();
        return nm;
      }
    }
    // null for other namespaces, unknown names, or tags the parser refuses.
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Titl", titl);
    writer.writeNamespacedElement(null, "Nm", nm);
  }

}
