/*
 * Holds a price made of a type choice and a value choice, both passed together to the full
 * constructor and neither having a setter. During parsing createChild fills Tp at position 0 and
 * Val at position 1 by element name, and printValue writes them back in that order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Price7 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private YieldedOrValueType1Choice tp;
  private PriceRateOrAmount3Choice val;

  public YieldedOrValueType1Choice getTp() {
    return tp;
  }

  public PriceRateOrAmount3Choice getVal() {
    return val;
  }

  public Price7(YieldedOrValueType1Choice tp, PriceRateOrAmount3Choice val) {
    this.tp = tp;
    this.val = val;
  }

  public Price7() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qname) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Tp".equals(localName) && parser.allowChild(0))
        return tp = new YieldedOrValueType1Choice();
      if ("Val".equals(localName) && parser.allowChild(1))
        return val = new PriceRateOrAmount3Choice();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 1 is the position of Val, the later of the two required fields.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter out) {
    out.writeNamespacedElement(null, "Tp", tp);
    out.writeNamespacedElement(null, "Val", val);
  }
}
