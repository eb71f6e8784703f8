/*
 * Parses and writes an element that carries one of five alternatives, named FrAmt, ToAmt, FrToAmt,
 * EQAmt and NEQAmt. The outer class has no children of its own: when a child name matches, its
 * createChild stores and returns an empty nested C1. C1 then builds the concrete element for that
 * same name through setElement. On output, printValue hands the work to the stored C1, so the
 * outer element writes whatever alternative C1 holds.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAmountRangeChoice extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Holds the chosen alternative as a name paired with one element. The static from methods build
   * it directly for writing, and the no-argument constructor serves parsing.
   */
  public static class ImpliedCurrencyAmountRangeChoice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    protected ImpliedCurrencyAmountRangeChoice_C1(String name, BaseElement elem) { super(name, elem); }
    /**
     * Each getter asks the base class for the element stored under its own name, so the getter to
     * call depends on which from method or parsed name filled C1.
     */
    public AmountRangeBoundary1 getFrAmt() { return get(AmountRangeBoundary1.class, "FrAmt"); }
    public static ImpliedCurrencyAmountRangeChoice_C1 fromFrAmt(AmountRangeBoundary1 _v) {
      return new ImpliedCurrencyAmountRangeChoice_C1("FrAmt", _v);
    }
    public AmountRangeBoundary1 getToAmt() { return get(AmountRangeBoundary1.class, "ToAmt"); }
    public static ImpliedCurrencyAmountRangeChoice_C1 fromToAmt(AmountRangeBoundary1 _v) {
      return new ImpliedCurrencyAmountRangeChoice_C1("ToAmt", _v);
    }
    public FromToAmountRange getFrToAmt() { return get(FromToAmountRange.class, "FrToAmt"); }
    public static ImpliedCurrencyAmountRangeChoice_C1 fromFrToAmt(FromToAmountRange _v) {
      return new ImpliedCurrencyAmountRangeChoice_C1("FrToAmt", _v);
    }
    public ImpliedCurrencyAndAmount getEQAmt() { return get(ImpliedCurrencyAndAmount.class, "EQAmt"); }
    public static ImpliedCurrencyAmountRangeChoice_C1 fromEQAmt(ImpliedCurrencyAndAmount _v) {
      return new ImpliedCurrencyAmountRangeChoice_C1("EQAmt", _v);
    }
    public ImpliedCurrencyAndAmount getNEQAmt() { return get(ImpliedCurrencyAndAmount.class, "NEQAmt"); }
    public static ImpliedCurrencyAmountRangeChoice_C1 fromNEQAmt(ImpliedCurrencyAndAmount _v) {
      return new ImpliedCurrencyAmountRangeChoice_C1("NEQAmt", _v);
    }

    public ImpliedCurrencyAmountRangeChoice_C1() {}

    /**
     * Lets the parent decide, from the namespace and local name alone, whether a child belongs to
     * this choice before any C1 object exists; the names here must match those in createChild.
     */
    static boolean matches(ElementParser parser, String uri, String localname) {
      if(parser.isParentUri(uri)) {
        if("FrAmt".equals(localname)) { return true; }
        if("ToAmt".equals(localname)) { return true; }
        if("FrToAmt".equals(localname)) { return true; }
        if("EQAmt".equals(localname)) { return true; }
        if("NEQAmt".equals(localname)) { return true; }
      }
      return false;
    }

    /**
     * Marks C1 as a sub-sequence: the parent hands it out for a matching name, and C1's own
     * createChild then builds the element for that name.
     */
    @Override
    protected boolean isSubSequence() { return true; }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localname, String qname) throws SAXException {
      if(parser.isParentUri(uri)) {
        // Every alternative asks for the same slot 0, so the parser sees the five names as
        // competitors for one position rather than five separate children.
        if("FrAmt".equals(localname) && parser.allowChild(0)) {
          return setElement(localname, new AmountRangeBoundary1());
        }
        else if("ToAmt".equals(localname) && parser.allowChild(0)) {
          return setElement(localname, new AmountRangeBoundary1());
        }
        else if("FrToAmt".equals(localname) && parser.allowChild(0)) {
          return setElement(localname, new FromToAmountRange());
        }
        else if("EQAmt".equals(localname) && parser.allowChild(0)) {
          return setElement(localname, new ImpliedCurrencyAndAmount());
        }
        else if("NEQAmt".equals(localname) && parser.allowChild(0)) {
          return setElement(localname, new ImpliedCurrencyAndAmount());
        }
      }
      // Returning null means the name is not one of the five alternatives or the namespace is not
      // the parent's.
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  /**
   * Null until a matching child is parsed or the one-argument constructor supplies it; printValue
   * dereferences it directly.
   */
  private ImpliedCurrencyAmountRangeChoice_C1 choice1;
  public ImpliedCurrencyAmountRangeChoice_C1 getChoice1() { return choice1; }

  public ImpliedCurrencyAmountRangeChoice(ImpliedCurrencyAmountRangeChoice_C1 choice1) {
    this.choice1 = choice1;
  }

  public ImpliedCurrencyAmountRangeChoice() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localname, String qname) throws SAXException {
    // Both tests must pass: the name must be one C1 accepts, and the parser must still allow slot
    // 0.
    if(ImpliedCurrencyAmountRangeChoice_C1.matches(parser, uri, localname) && parser.allowChild(0)) {
      this.choice1 = new ImpliedCurrencyAmountRangeChoice_C1();
      return this.choice1;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter xml) {
    this.choice1.printValue(xml);
  }
}
