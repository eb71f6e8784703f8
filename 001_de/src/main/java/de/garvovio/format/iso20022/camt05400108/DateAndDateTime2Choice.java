/*
 * Models an XML element that holds either a date or a date-time, readable from parser events and
 * writable through XmlWriter. The outer class keeps one inner holder in choice1. While parsing,
 * the outer createChild tests the incoming tag with matches and creates an empty holder. The
 * holder's own createChild stores an ISODate or an ISODateTime under the tag name. Printing hands
 * the holder's content straight to the writer.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndDateTime2Choice extends BaseElement {

  private static final long serialVersionUID = 1L;

  public static class DateAndDateTime2Choice_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    protected DateAndDateTime2Choice_C1(String name, BaseElement element) {
      super(name, element);
    }

    /**
     * Date select.
     *
     * @return Date select.
     */
    public ISODate getDt() {
      return get(ISODate.class, "Dt");
    }

    /**
     * Date select.
     *
     * @param value
     *          Date select.
     * @return New sub element instance.
     */
    public static DateAndDateTime2Choice_C1 fromDt(ISODate value) {
      // The tag name given to the constructor decides which getter finds the value: a holder made
      // by fromDt answers getDt, and a holder made by fromDtTm answers getDtTm.
      return new DateAndDateTime2Choice_C1("Dt", value);
    }

    /**
     * Date time select.
     *
     * @return Date time select.
     */
    public ISODateTime getDtTm() {
      return get(ISODateTime.class, "DtTm");
    }

    /**
     * Date time select.
     *
     * @param value
     *          Date time select.
     * @return New sub element instance.
     */
    public static DateAndDateTime2Choice_C1 fromDtTm(ISODateTime value) {
      return new DateAndDateTime2Choice_C1("DtTm", value);
    }

    public DateAndDateTime2Choice_C1() {
    }

    /**
     * Calls no allowChild and creates nothing; it only tests namespace and name, so the outer
     * element can check a tag before building a holder.
     */
    static boolean matches(ElementParser parser, String namespace,
        String localName) {
      if (parser.isParentUri(namespace)) {
        if ("Dt".equals(localName))
          return true;
        if ("DtTm".equals(localName))
          return true;
      }

      return false;
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespace,
        String localName, String qName) throws SAXException {
      // Both options ask for slot 0, so Dt and DtTm share one position, and setElement records
      // which name was chosen.
      if (parser.isParentUri(namespace)) {
        // Option #1: Dt with Date select.
        if ("Dt".equals(localName) && parser.allowChild(0))
          return setElement(localName, new ISODate());

        // Option #1: DtTm with Date time select.
        if ("DtTm".equals(localName) && parser.allowChild(0))
          return setElement(localName, new ISODateTime());
      }

      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // Slot 0 is the only index passed to allowChild above, so the check covers that same
      // position.
      parser.checkLastMandatory(0);
    }

  }

  /**
   * Choice.
   *
   * @return Choice.
   */
  public DateAndDateTime2Choice_C1 getChoice1() {
    return choice1;
  }

  /**
   * Choice.
   *
   * @param value
   *          Choice.
   */
  public DateAndDateTime2Choice(DateAndDateTime2Choice_C1 value) {
    choice1 = value;
  }

  public DateAndDateTime2Choice() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespace,
      String localName, String qName) throws SAXException {
    if (DateAndDateTime2Choice_C1.matches(parser, namespace, localName)
        && parser.allowChild(0)) {
      // The assignment inside the return keeps the new holder in choice1, so printValue and
      // getChoice1 can reach it after parsing.
      return (choice1 = new DateAndDateTime2Choice_C1());
    }

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter printer) {
    // Calls the holder's printValue rather than printElement, so no tag is written for the holder
    // itself, only for its chosen child.
    choice1.printValue(printer);
  }

  private DateAndDateTime2Choice_C1 choice1;

}
