/*
 * Models an authority made of a name and a country code, both set by setters. It is parsed child
 * by child and written in Nm, Ctry order. It overrides no endElement, so no check of its own runs
 * when the element closes.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RegulatoryAuthority2 extends BaseElement {
  private static final long serialVersionUID = 1L;
  private Max140Text nm;
  private CountryCode ctry;
  public Max140Text getNm() { return nm; }
  public void setNm(Max140Text nm) { this.nm = nm; }
  public CountryCode getCtry() { return ctry; }
  public void setCtry(CountryCode ctry) { this.ctry = ctry; }
  @Override
  protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException {
    if (elementParser.isParentUri(namespaceURI)) {
      if ("Nm".equals(localName) && elementParser.allowChild(0)) {
        nm = new Max140Text();
        return nm;
      }
      else if ("Ctry".equals(localName) && elementParser.allowChild(-1, 1)) {
        ctry = new CountryCode();
        return ctry;
      }
    }
    return null;
  }
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Nm", nm);
    writer.writeNamespacedElement(null, "Ctry", ctry);
  }
}
