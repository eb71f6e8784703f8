/*
 * One boundary of an amount range: an amount with no currency of its own plus a yes/no indicator
 * named Incl. Both are read from child elements at positions 0 and 1, checked at the end of the
 * element, and written back in the same order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountRangeBoundary1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Set only by the two-argument constructor or by parsing, since there is no setter.
   */
  private ImpliedCurrencyAndAmount bdryAmt;

  public ImpliedCurrencyAndAmount getBdryAmt() {
    return bdryAmt;
  }

  private YesNoIndicator incl;

  public YesNoIndicator getIncl() {
    return incl;
  }

  public AmountRangeBoundary1(ImpliedCurrencyAndAmount bdryAmt,
      YesNoIndicator incl) {
    super();
    this.bdryAmt = bdryAmt;
    this.incl = incl;
  }

  public AmountRangeBoundary1() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("BdryAmt".equals(localName) && parser.allowChild(0))
        return this.bdryAmt = new ImpliedCurrencyAndAmount();
      if ("Incl".equals(localName) && parser.allowChild(1))
        return this.incl = new YesNoIndicator();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 1 is Incl's position in createChild, so the end check covers both the amount and the
    // indicator.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "BdryAmt", this.bdryAmt);
    writer.writeNamespacedElement(null, "Incl", this.incl);
  }

}
