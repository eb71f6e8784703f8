/*
 * Wraps an either-or value that is either a Cd code or a Prtry text. The outer element keeps one
 * DiscountAmountType1Choice_C1 holder in choice1. During parsing it creates that holder when
 * matches recognises a Cd or Prtry tag, and the holder stores whichever one is read under its tag
 * name through setElement. On output the outer element prints the holder's content directly, with
 * no named element of its own for choice1.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DiscountAmountType1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Holds the chosen alternative as a name and value passed to SingleElement; getCd and getPrtry
   * each look that value up under their own name with get.
   */
  public static class DiscountAmountType1Choice_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    protected DiscountAmountType1Choice_C1(String name, BaseElement value) {
      super(name, value);
    }

    public ExternalDiscountAmountType1Code getCd() {
      return get(ExternalDiscountAmountType1Code.class, "Cd");
    }

    /**
     * The factories are the public way to build a filled holder, because the name-and-value
     * constructor is protected.
     */
    public static DiscountAmountType1Choice_C1 fromCd(ExternalDiscountAmountType1Code value) {
      return new DiscountAmountType1Choice_C1("Cd", value);
    }

    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }

    public static DiscountAmountType1Choice_C1 fromPrtry(Max35Text value) {
      return new DiscountAmountType1Choice_C1("Prtry", value);
    }

    public DiscountAmountType1Choice_C1() {
    }

    /**
     * A static test, used by the outer createChild before any holder exists, that accepts only Cd
     * or Prtry in the parent's namespace.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName) && true) {
          return true;
        }
        if ("Prtry".equals(localName) && true) {
          return true;
        }
      }
      return false;
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        // Both alternatives claim position 0, the single slot of the choice.
        if ("Cd".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new ExternalDiscountAmountType1Code());
        }
        if ("Prtry".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new Max35Text());
        }
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  private DiscountAmountType1Choice_C1 choice1;

  public DiscountAmountType1Choice_C1 getChoice1() {
    return choice1;
  }

  public DiscountAmountType1Choice(DiscountAmountType1Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public DiscountAmountType1Choice() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
      String qName) throws SAXException {
    // The name test is delegated to matches, which keeps the accepted names in one place with the
    // holder.
    if (DiscountAmountType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
      return choice1 = new DiscountAmountType1Choice_C1();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // choice1 is printed through its own printValue rather than writeNamespacedElement, so no tag
    // named for choice1 is written here.
    choice1.printValue(writer);
  }
}
