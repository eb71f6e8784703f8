/*
 * Pairs a non-negative decimal amount with a credit/debit indicator. Both are created from child
 * elements of the parent's namespace while parsing, and the end check reaches up to the indicator.
 * printValue writes Amt before CdtDbtInd, the same order that positions 0 and 1 give during
 * parsing.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndDirection35 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Both fields are filled only through the two-argument constructor or by parsing. The
   * no-argument constructor leaves them null until then.
   */
  private NonNegativeDecimalNumber amt;

  public NonNegativeDecimalNumber getAmt() {
    return amt;
  }

  private CreditDebitCode cdtDbtInd;

  public CreditDebitCode getCdtDbtInd() {
    return cdtDbtInd;
  }

  public AmountAndDirection35(NonNegativeDecimalNumber amt,
      CreditDebitCode cdtDbtInd) {
    super();
    this.amt = amt;
    this.cdtDbtInd = cdtDbtInd;
  }

  public AmountAndDirection35() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Amt".equals(localName) && parser.allowChild(0))
        return this.amt = new NonNegativeDecimalNumber();
      if ("CdtDbtInd".equals(localName) && parser.allowChild(1))
        return this.cdtDbtInd = new CreditDebitCode();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 1 is the position of CdtDbtInd in createChild, so the check spans both children.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Amt", this.amt);
    writer.writeNamespacedElement(null, "CdtDbtInd", this.cdtDbtInd);
  }

}
