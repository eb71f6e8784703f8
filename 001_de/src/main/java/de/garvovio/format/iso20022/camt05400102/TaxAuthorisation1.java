/*
 * Maps an element with optional Titl and Nm text children onto two fields, filled as createChild
 * meets each tag and written back in that order by printValue.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Title and name of the authorised person.
 */
public class TaxAuthorisation1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text titl; // [0..1]
  public Max35Text getTitl() {
    return titl;
  }
  public void setTitl(Max35Text titl) {
    this.titl = titl;
  }

  private Max140Text nm; // [0..1]
  public Max140Text getNm() {
    return nm;
  }
  public void setNm(Max140Text nm) {
    this.nm = nm;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, java.lang.String uri, java.lang.String localName, java.lang.String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Titl".equals(localName) && parser.allowChild(0)) {
        // Assigns and returns in one step, so a second Titl that allowChild admits replaces the
        // first object instead of adding another.
        return titl = new Max35Text();
      } else if ("Nm".equals(localName) && parser.allowChild(-1, 1)) {
        return nm = new Max140Text();
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter w) {
    w.writeElement(null, "Titl", titl);
    w.writeElement(null, "Nm", nm);
  }
}
