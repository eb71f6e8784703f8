package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * A date range. Both ends come from the constructor, and neither has a setter.
 */
public class DatePeriod2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Start date with which an amendment takes effect.
   *
   * @return Start date with which an amendment takes effect.
   */
  public ISODate getFrDt() {
    return frDt;
  }

  /**
   * End date with which an amendment takes effect.
   *
   * @return End date with which an amendment takes effect.
   */
  public ISODate getToDt() {
    return toDt;
  }

  /**
   *
   * @param frDt
   *          Start date with which an amendment takes effect.
   * @param toDt
   *          End date with which an amendment takes effect.
   */
  public DatePeriod2(ISODate frDt, ISODate toDt) {
    this.frDt = frDt;
    this.toDt = toDt;
  }

  public DatePeriod2() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespace,
      String localName, String qName) throws SAXException {
    // FrDt is index 0 and ToDt is index 1, matching the order printValue writes them.
    if (parser.isParentUri(namespace)) {
      if ("FrDt".equals(localName) && parser.allowChild(0))
        return (frDt = new ISODate());

      if ("ToDt".equals(localName) && parser.allowChild(1))
        return (toDt = new ISODate());
    }

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 1 refers to ToDt, the last element of the pair.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter printer) {
    printer.printElement(null, "FrDt", frDt);
    printer.printElement(null, "ToDt", toDt);
  }

  private ISODate frDt;
  private ISODate toDt;

}
