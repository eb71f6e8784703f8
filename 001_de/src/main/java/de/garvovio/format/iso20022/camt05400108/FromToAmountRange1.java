/*
 * Holds a lower and an upper amount boundary, both marked mandatory. Parsing fills them in order
 * through createChild: FrAmt at slot 0, then ToAmt at slot 1. When the element closes, slot 1 goes
 * to the parser's mandatory check, and printValue writes the two back in the same order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Indicates the from and to amount range for amounts.
 */
public class FromToAmountRange1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  public AmountRangeBoundary1 getFrAmt() {
    return frAmt;
  }

  public AmountRangeBoundary1 getToAmt() {
    return toAmt;
  }

  private AmountRangeBoundary1 frAmt; // mandatory

  private AmountRangeBoundary1 toAmt; // mandatory

  /**
   * Builds a range directly from both boundaries. The no-argument constructor instead leaves them
   * null for createChild to fill.
   */
  public FromToAmountRange1(AmountRangeBoundary1 frAmt, AmountRangeBoundary1 toAmt) {
    super();
    this.frAmt = frAmt;
    this.toAmt = toAmt;
  }

  public FromToAmountRange1() {
    super();
  }

  @Override
  protected BaseElement createChild(final ElementParser parser, final String nsUri, final String localName,
      final String qName) throws SAXException {
    if (parser.isParentUri(nsUri)) {
      // The slot numbers 0 and 1 tie FrAmt and ToAmt to their order. Tags outside the parent's
      // namespace, or with other names, yield null.
      if ("FrAmt".equals(localName) && parser.allowChild(0)) {
        return (frAmt = new AmountRangeBoundary1());
      }
      if ("ToAmt".equals(localName) && parser.allowChild(1)) {
        return (toAmt = new AmountRangeBoundary1());
      }
    }

    return null;
  }

  @Override
  protected void endElement(final ElementParser parser) throws SAXException {
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(final XmlWriter writer) {
    writer.writeNamespacedElement(null, "FrAmt", frAmt);
    writer.writeNamespacedElement(null, "ToAmt", toAmt);
  }
}
