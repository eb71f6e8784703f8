/*
 * Pairs a type label with a quantity, both held as Max35Text, so the quantity stays text and is
 * not turned into a number here. It is built in code through the two-argument constructor, or by
 * the parser through the no-arg constructor and createChild. Tp and Qty are written in the order
 * of positions 0 and 1.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

/**
 * Complex Type, contains following sub-elements:
 * <ul>
 * <li><code>Max35Text tp</code> (always set)</li>
 * <li><code>Max35Text qty</code> (always set)</li>
 * </ul>
 */
public class ProprietaryQuantity1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text tp;
  private Max35Text qty;

  public Max35Text getTp() {
    return tp;
  }

  public Max35Text getQty() {
    return qty;
  }

  /**
   * @param tp Max35Text
   * @param qty Max35Text
   */
  public ProprietaryQuantity1(final Max35Text tp, final Max35Text qty) {
    super();
    this.tp = tp;
    this.qty = qty;
  }

  /**
   * Constructor for de.garvovio.ebics.ElementParser
   */
  public ProprietaryQuantity1() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
      throws org.xml.sax.SAXException {

    if(parser.isParentUri(namespaceURI)) {
      if("Tp".equals(localName) && parser.allowChild(0))
          return tp = new Max35Text();
      // Tp and Qty share a type, so only the local name and position decide which field receives
      // the new instance.
      if("Qty".equals(localName) && parser.allowChild(1))
          return qty = new Max35Text();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
    // 1 is the position of Qty, the last required child.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Qty", qty);
  }

}
