/*
 * Wraps a two-way choice, either a currency amount or a text value, for XML parsing and writing.
 * The outer element holds a single AmountOrUnlimitedChoice. When the parser meets an Amt or NotLtd
 * child, the outer createChild creates that choice object and returns it. The choice's own
 * createChild then stores the concrete value under its element name through setElement. Printing
 * is delegated entirely to the choice.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * ACMT.014.001.02$FixedAmountOrUnlimited1Choice
 * 
 */
public class FixedAmountOrUnlimited1Choice extends BaseElement {


  private static final long serialVersionUID = 1L;


  /**
   * ACMT.014.001.02$FixedAmountOrUnlimited1Choice$AmountOrUnlimitedChoice
   * 
   */
  public static class AmountOrUnlimitedChoice extends SingleElement {


    private static final long serialVersionUID = 1L;


    protected AmountOrUnlimitedChoice(String name, BaseElement childElement) {
      super(name, childElement);
    }

    /**
     * return value of Amt
     */
    public ActiveCurrencyAndAmount getAmt() {
      return this.get(ActiveCurrencyAndAmount.class, "Amt");
    }

    /**
     * The name passed here is the same string that getAmt looks up, so the two must stay
     * identical.
     */
    public static AmountOrUnlimitedChoice fromAmt(ActiveCurrencyAndAmount v) {
      return new AmountOrUnlimitedChoice("Amt", v);
    }

    /**
     * return value of NotLtd
     */
    public Unlimited9Text getNotLtd() {
      return this.get(Unlimited9Text.class, "NotLtd");
    }

    public static AmountOrUnlimitedChoice fromNotLtd(Unlimited9Text v) {
      return new AmountOrUnlimitedChoice("NotLtd", v);
    }

    public AmountOrUnlimitedChoice() {}

    /**
     * Check if name is allowed for this choice
     * 
     * @param name of the child-element
     * @return true if name is allowed
     */
    static boolean matches(ElementParser parser, String uri, String name) {
      if(parser.isParentUri(uri)) {
        if("Amt".equals(name)) return true;
        if("NotLtd".equals(name)) return true;
      }
      return false;
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
        throws SAXException {
      if(parser.isParentUri(uri)) {
        // Both alternatives check allowChild(0), because they share one slot of the choice.
        if("Amt".equals(name) && parser.allowChild(0))
          return this.setElement(name, new ActiveCurrencyAndAmount());
        if("NotLtd".equals(name) && parser.allowChild(0))
          return this.setElement(name, new Unlimited9Text());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // Uses the same index 0 that both alternatives were admitted under.
      parser.checkLastMandatory(0);
    }
  }


  private AmountOrUnlimitedChoice choice1;

  /**
   * return value of choice1
   */
  public AmountOrUnlimitedChoice getChoice1() {
    return this.choice1;
  }

  public FixedAmountOrUnlimited1Choice(AmountOrUnlimitedChoice choice1) {
    this.choice1 = choice1;
  }

  public FixedAmountOrUnlimited1Choice() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
      throws SAXException {
    // Only the choice object is returned here. The Amt or NotLtd value itself is built by
    // AmountOrUnlimitedChoice.createChild.
    if(AmountOrUnlimitedChoice.matches(parser, uri, name) && parser.allowChild(0))
      return this.choice1 = new AmountOrUnlimitedChoice();
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // choice1 must already be set, either by the constructor or by parsing, before printing. Its
    // content is written through its own printValue rather than through writeNamespacedElement.
    this.choice1.printValue(writer);
  }
}
