package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Holds exactly one period alternative: a date range or a date-time range. The nested choice class
 * stores it, and this wrapper forwards printing to it.
 */
public class DateOrDateTimePeriod1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;

  public static class DateOrDateTimePeriod1Choice_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    /**
     * The name must be "Dt" or "DtTm" because getDt and getDtTm look the value up by those names.
     * Only the two factory methods call this with a name.
     */
    protected DateOrDateTimePeriod1Choice_C1(String name, BaseElement element) {
      super(name, element);
    }

    /**
     * Specifies a period that starts and ends on a date.
     *
     * @return Specifies a period that starts and ends on a date.
     */
    public DatePeriod2 getDt() {
      return get(DatePeriod2.class, "Dt");
    }

    /**
     * Specifies a period that starts and ends on a date.
     *
     * @param value
     *          Specifies a period that starts and ends on a date.
     * @return New sub element instance.
     */
    public static DateOrDateTimePeriod1Choice_C1 fromDt(DatePeriod2 value) {
      return new DateOrDateTimePeriod1Choice_C1("Dt", value);
    }

    /**
     * Specifies a period that starts and ends on a date/time.
     *
     * @return Specifies a period that starts and ends on a date/time.
     */
    public DateTimePeriod1 getDtTm() {
      return get(DateTimePeriod1.class, "DtTm");
    }

    /**
     * Specifies a period that starts and ends on a date/time.
     *
     * @param value
     *          Specifies a period that starts and ends on a date/time.
     * @return New sub element instance.
     */
    public static DateOrDateTimePeriod1Choice_C1 fromDtTm(DateTimePeriod1 value) {
      return new DateOrDateTimePeriod1Choice_C1("DtTm", value);
    }

    public DateOrDateTimePeriod1Choice_C1() {
    }

    /**
     * Must accept the same names that createChild below handles. If one side changes without the
     * other, the outer class creates a choice object that cannot take the child.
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
      // Dt and DtTm both pass index 0, so either may occupy the single slot.
      if (parser.isParentUri(namespace)) {
        // Option #1: Dt with Specifies a period that starts and ends on a date.
        if ("Dt".equals(localName) && parser.allowChild(0))
          return setElement(localName, new DatePeriod2());

        // Option #1: DtTm with Specifies a period that starts and ends on a
        // date/time.
        if ("DtTm".equals(localName) && parser.allowChild(0))
          return setElement(localName, new DateTimePeriod1());
      }

      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }

  }

  /**
   * Choice.
   *
   * @return Choice.
   */
  public DateOrDateTimePeriod1Choice_C1 getChoice1() {
    return choice1;
  }

  /**
   * Choice.
   *
   * @param value
   *          Choice.
   */
  public DateOrDateTimePeriod1Choice(DateOrDateTimePeriod1Choice_C1 value) {
    choice1 = value;
  }

  public DateOrDateTimePeriod1Choice() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespace,
      String localName, String qName) throws SAXException {
    // A name that does not match leaves choice1 unchanged and returns null.
    if (DateOrDateTimePeriod1Choice_C1.matches(parser, namespace, localName)
        && parser.allowChild(0))
      return (choice1 = new DateOrDateTimePeriod1Choice_C1());

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 0 is the choice, the only position here.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter printer) {
    choice1.printValue(printer);
  }

  private DateOrDateTimePeriod1Choice_C1 choice1;

}
