/*
 * Holds a card sequence number range with a first and a last transaction value, both Max35Text.
 * createChild fills the fields while parsing, and printValue writes them back as FrstTx then
 * LastTx. No endElement override exists here, so closing the element runs no mandatory check from
 * this class.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CardSequenceNumberRange1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private Max35Text frstTx;
  private Max35Text lastTx;

  public Max35Text getFrstTx() {
    return frstTx;
  }

  public void setFrstTx(Max35Text frstTx) {
    this.frstTx = frstTx;
  }

  public Max35Text getLastTx() {
    return lastTx;
  }

  public void setLastTx(Max35Text lastTx) {
    this.lastTx = lastTx;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // FrstTx uses allowChild(0), while LastTx passes -1 and its position 1.
      if ("FrstTx".equals(localName) && parser.allowChild(0))
        return this.frstTx = new Max35Text();

      if ("LastTx".equals(localName) && parser.allowChild(-1, 1))
        return this.lastTx = new Max35Text();

    }
    // Returned for any other name or namespace, and when allowChild refuses the child.
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "FrstTx", this.frstTx);
    writer.writeNamespacedElement(null, "LastTx", this.lastTx);
  }
}
