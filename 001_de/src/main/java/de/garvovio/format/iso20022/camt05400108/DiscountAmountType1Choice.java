package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Holds exactly one discount type, given either as a predefined code or as a proprietary text. The
 * nested choice class stores it, and this wrapper forwards printing to it.
 */
public class DiscountAmountType1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;

  public static class DiscountAmountType1Choice_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    /**
     * The name must be "Cd" or "Prtry" because getCd and getPrtry read the value back by those
     * names. fromCd and fromPrtry are the only callers, and they pass the matching name.
     */
    protected DiscountAmountType1Choice_C1(String name, BaseElement element) {
      super(name, element);
    }

    /**
     * Specifies the type of discount (discount amount or adjustment amount),
     * using a predefined code.
     *
     * @return Specifies the type of discount (discount amount or adjustment
     *         amount), using a predefined code.
     */
    public ExternalDiscountAmountType1Code getCd() {
      return get(ExternalDiscountAmountType1Code.class, "Cd");
    }

    /**
     * Specifies the type of discount (discount amount or adjustment amount),
     * using a predefined code.
     *
     * @param value
     *          Specifies the type of discount (discount amount or adjustment
     *          amount), using a predefined code.
     * @return New sub element instance.
     */
    public static DiscountAmountType1Choice_C1 fromCd(
        ExternalDiscountAmountType1Code value) {
      return new DiscountAmountType1Choice_C1("Cd", value);
    }

    /**
     * Specifies the type of discount (discount amount or adjustment amount),
     * using a proprietary code.
     *
     * @return Specifies the type of discount (discount amount or adjustment
     *         amount), using a proprietary code.
     */
    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }

    /**
     * Specifies the type of discount (discount amount or adjustment amount),
     * using a proprietary code.
     *
     * @param value
     *          Specifies the type of discount (discount amount or adjustment
     *          amount), using a proprietary code.
     * @return New sub element instance.
     */
    public static DiscountAmountType1Choice_C1 fromPrtry(Max35Text value) {
      return new DiscountAmountType1Choice_C1("Prtry", value);
    }

    public DiscountAmountType1Choice_C1() {
    }

    /**
     * This list has to match the names createChild below accepts. If it names something
     * createChild rejects, the outer class still creates an empty choice. If it omits a name, that
     * alternative is never reached.
     */
    static boolean matches(ElementParser parser, String namespace,
        String localName) {
      if (parser.isParentUri(namespace)) {
        if ("Cd".equals(localName))
          return true;
        if ("Prtry".equals(localName))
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
      // Cd and Prtry both pass index 0, so they are alternatives for one slot, not two elements in
      // a row.
      if (parser.isParentUri(namespace)) {
        // Option #1: Cd with Specifies the type of discount (discount amount or
        // adjustment amount), using a predefined code.
        if ("Cd".equals(localName) && parser.allowChild(0))
          return setElement(localName,
              new ExternalDiscountAmountType1Code());

        // Option #1: Prtry with Specifies the type of discount (discount amount
        // or adjustment amount), using a proprietary code.
        if ("Prtry".equals(localName) && parser.allowChild(0))
          return setElement(localName, new Max35Text());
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
  public DiscountAmountType1Choice_C1 getChoice1() {
    return choice1;
  }

  /**
   * Choice.
   *
   * @param value
   *          Choice.
   */
  public DiscountAmountType1Choice(DiscountAmountType1Choice_C1 value) {
    choice1 = value;
  }

  public DiscountAmountType1Choice() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespace,
      String localName, String qName) throws SAXException {
    // The choice is assigned only when the name matches. Any other name returns null and keeps the
    // previous choice1.
    if (DiscountAmountType1Choice_C1.matches(parser, namespace, localName)
        && parser.allowChild(0))
      return (choice1 = new DiscountAmountType1Choice_C1());

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 0 is the choice itself, the only position in this element.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter printer) {
    choice1.printValue(printer);
  }

  private DiscountAmountType1Choice_C1 choice1;

}
