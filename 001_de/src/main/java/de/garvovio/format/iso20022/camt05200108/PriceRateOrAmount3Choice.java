/*
 * Holds one of two alternatives, a percentage rate under Rate or an amount under Amt, through a
 * nested SingleElement wrapper. During parsing, the outer createChild uses the wrapper's matches
 * test to see whether a Rate or Amt element begins. It then puts an empty wrapper into choice1,
 * and the wrapper's own createChild stores the actual child under its local name. For output, the
 * outer element hands over straight to the wrapper.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

/**
 * Choice, contains one Choice:
 * <ul>
 *   <li><code>Rate</code> of type {@link PercentageRate}</li>
 *   <li><code>Amt</code> of type {@link ActiveOrHistoricCurrencyAnd13DecimalAmount}</li>
 * </ul>
 */
public class PriceRateOrAmount3Choice extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Wrapper keeping one child together with the local name it was stored under; getRate and getAmt
   * look the child up by that name and class through SingleElement.get.
   */
  public static class PriceRateOrAmount3Choice_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    protected PriceRateOrAmount3Choice_C1(String localName, BaseElement value) {
      super(localName, value);
    }

    public PercentageRate getRate() {
      return super.get(PercentageRate.class, "Rate");
    }

    /**
     * The factories pair each type with its fixed name, so code that builds a choice cannot store
     * a rate under "Amt".
     */
    public static PriceRateOrAmount3Choice_C1 fromRate(PercentageRate value) {
      return new PriceRateOrAmount3Choice_C1("Rate", value);
    }

    public ActiveOrHistoricCurrencyAnd13DecimalAmount getAmt() {
      return super.get(ActiveOrHistoricCurrencyAnd13DecimalAmount.class, "Amt");
    }

    public static PriceRateOrAmount3Choice_C1 fromAmt(ActiveOrHistoricCurrencyAnd13DecimalAmount value) {
      return new PriceRateOrAmount3Choice_C1("Amt", value);
    }

    /**
     * Constructor for de.garvovio.ebics.ElementParser
     */
    public PriceRateOrAmount3Choice_C1() {
      super();
    }

    /**
     * Must accept the same names that createChild handles below. A name added to one and not the
     * other would let the outer element create a wrapper whose createChild then returns null for
     * that child.
     */
    static boolean matches(ElementParser parser, String namespaceURI, String localName) {
      if(parser.isParentUri(namespaceURI)) {
        if("Rate".equals(localName))
            return true;
        if("Amt".equals(localName))
            return true;
      }
      return false;
    }

    /**
     * @return <code>true</code>, this choice is parsed as a sub-sequence
     */
    @Override
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
        throws org.xml.sax.SAXException {

      if(parser.isParentUri(namespaceURI)) {
        // Both alternatives use position 0 because the wrapper holds only one of them.
        if("Rate".equals(localName) && parser.allowChild(0))
            return super.setElement(localName, new PercentageRate());
        if("Amt".equals(localName) && parser.allowChild(0))
            return super.setElement(localName, new ActiveOrHistoricCurrencyAnd13DecimalAmount());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
      parser.checkLastMandatory(0);
    }

  }

  private PriceRateOrAmount3Choice_C1 choice1;

  public PriceRateOrAmount3Choice_C1 getChoice1() {
    return choice1;
  }

  /**
   * @param choice1 PriceRateOrAmount3Choice_C1
   */
  public PriceRateOrAmount3Choice(final PriceRateOrAmount3Choice_C1 choice1) {
    super();
    this.choice1 = choice1;
  }

  /**
   * Constructor for de.garvovio.ebics.ElementParser
   */
  public PriceRateOrAmount3Choice() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
      throws org.xml.sax.SAXException {

    if(PriceRateOrAmount3Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0))
        return choice1 = new PriceRateOrAmount3Choice_C1();
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // Calls the wrapper's printValue directly rather than writeNamespacedElement, so no element
    // name is given for the wrapper itself. choice1 must be set, by the constructor or by parsing,
    // or this line throws NullPointerException.
    choice1.printValue(writer);
  }

}
