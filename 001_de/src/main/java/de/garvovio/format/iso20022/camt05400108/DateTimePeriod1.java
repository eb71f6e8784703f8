package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * A date-time range. Both ends are set only through the constructor, and there are no setters.
 */
public class DateTimePeriod1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Start date and time with which an amendment takes effect.
   *
   * @return Start date and time with which an amendment takes effect.
   */
  public ISODateTime getFrDtTm() {
    return frDtTm;
  }

  /**
   * End date and time with which an amendment takes effect.
   *
   * @return End date and time with which an amendment takes effect.
   */
  public ISODateTime getToDtTm() {
    return toDtTm;
  }

  /**
   *
   * @param frDtTm
   *          Start date and time with which an amendment takes effect.
   * @param toDtTm
   *          End date and time with which an amendment takes effect.
   */
  public DateTimePeriod1(ISODateTime frDtTm, ISODateTime toDtTm) {
    this.frDtTm = frDtTm;
    this.toDtTm = toDtTm;
  }

  public DateTimePeriod1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespace,
      String localName, String qName) throws SAXException {
    // FrDtTm is index 0 and ToDtTm is index 1, the same order printValue uses.
    if (parser.isParentUri(namespace)) {
      if ("FrDtTm".equals(localName) && parser.allowChild(0))
        return (frDtTm = new ISODateTime());

      if ("ToDtTm".equals(localName) && parser.allowChild(1))
        return (toDtTm = new ISODateTime());
    }

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 1 refers to ToDtTm, the final element of the pair.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter printer) {
    printer.printElement(null, "FrDtTm", frDtTm);
    printer.printElement(null, "ToDtTm", toDtTm);
  }

  private ISODateTime frDtTm;
  private ISODateTime toDtTm;

}
