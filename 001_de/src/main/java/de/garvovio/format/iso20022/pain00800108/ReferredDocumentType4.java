/*
 * Models a reference to a document type. It is made of a CdOrPrtry choice element, which the
 * constructor takes, and an Issr text, which has a setter. Each start tag in the parent's
 * namespace creates its child and stores it in the matching field, and printValue writes the two
 * fields back in that same order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType4 extends BaseElement {
  private static final long serialVersionUID = 1L;
  private ReferredDocumentType3Choice cdOrPrtry;
  private Max35Text issr;
  public ReferredDocumentType3Choice getCdOrPrtry() { return cdOrPrtry; }
  public Max35Text getIssr() { return issr; }
  public void setIssr(Max35Text issr) { this.issr = issr; }
  public ReferredDocumentType4(ReferredDocumentType3Choice cdOrPrtry) {
    this.cdOrPrtry = cdOrPrtry;
  }
  public ReferredDocumentType4() {
  }
  @Override
  protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException {
    if (elementParser.isParentUri(namespaceURI)) {
      // Index 0 for CdOrPrtry and 1 for Issr follow the order in which printValue writes them.
      if ("CdOrPrtry".equals(localName) && elementParser.allowChild(0)) {
        cdOrPrtry = new ReferredDocumentType3Choice();
        return cdOrPrtry;
      }
      else if ("Issr".equals(localName) && elementParser.allowChild(1)) {
        issr = new Max35Text();
        return issr;
      }
    }
    return null;
  }
  @Override
  protected void endElement(ElementParser elementParser) throws SAXException {
      // Runs the parser's check on index 0, the CdOrPrtry slot, once the element closes.
      elementParser.checkLastMandatory(0);
  }
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
    writer.writeNamespacedElement(null, "Issr", issr);
  }
}
