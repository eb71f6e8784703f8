package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Specifies the type of a discount amount.
 */
public class DiscountAmountType1Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Set of elements used to define the format of the type of a discount amount.
   */
  public static class DiscountAmountType1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected DiscountAmountType1Choice_C1(String localName, BaseElement element) {
      super(localName, element);
    }

    /**
     * Returns {@code true} if {@code parentLocalName} names a valid element.
     */
    static boolean matches(ElementParser parser, String parentUri, String parentLocalName) {
      // Only names in the parent's namespace count. These names must stay the same as in
      // createChild and the from and get methods, since the outer element accepts a name here
      // before the inner choice builds it.
      if (parser.isParentUri(parentUri)) {
        if ("Cd".equals(parentLocalName)) {
          return true;
        }

        if ("Prtry".equals(parentLocalName)) {
          return true;
        }
      }
      
      return false;
    }

    /**
     * Returns the value of the element if the current value is set to {@code Cd}
     * .
     */
    public ExternalDiscountAmountType1Code getCd() {
      return get(ExternalDiscountAmountType1Code.class, "Cd");
    }

    /**
     * Creates a new instance of this choice with value {@code Cd}.
     */
    public static DiscountAmountType1Choice_C1 fromCd(ExternalDiscountAmountType1Code cd) {
      // "Cd" is the key getCd checks, so only instances from this factory or parsed Cd elements
      // return a code.
      return new DiscountAmountType1Choice_C1("Cd", cd);
    }

    /**
     * Returns the value of the element if the current value is set to
     * {@code Prtry}.
     */
    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }

    /**
     * Creates a new instance of this choice with value {@code Prtry}.
     */
    public static DiscountAmountType1Choice_C1 fromPrtry(Max35Text prtry) {
      return new DiscountAmountType1Choice_C1("Prtry", prtry);
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }

    /**
     * Default constructor.
     */
    public DiscountAmountType1Choice_C1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String uri) throws SAXException {
      if (parser.isParentUri(parentUri)) {
        // The parsed local name is stored with the child, so the stored name is always "Cd" or
        // "Prtry", the names the getters compare.
        if ("Cd".equals(parentLocalName) && parser.allowChild(0)) {
          return setElement(parentLocalName, new ExternalDiscountAmountType1Code());
        }

        if ("Prtry".equals(parentLocalName) && parser.allowChild(0)) {
          return setElement(parentLocalName, new Max35Text());
        }
      }

      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  /**
   * Set of elements used to define the format of the type of a discount amount.
   */
  private DiscountAmountType1Choice_C1 choice1;

  /**
   * Set of elements used to define the format of the type of a discount amount.
   */
  public DiscountAmountType1Choice_C1 getChoice1() {
    return choice1;
  }

  /**
   * Constructor for setting all mandatory properties of the element directly..
   * 
   * @param choice1
   *          Set of elements used to define the format of the type of a
   *          discount amount.
   */
  public DiscountAmountType1Choice(DiscountAmountType1Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  /**
   * Default constructor.
   */
  public DiscountAmountType1Choice() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String uri) throws SAXException {
    if (DiscountAmountType1Choice_C1.matches(parser, parentUri, parentLocalName)) {
      // The inner choice starts empty and receives its branch only in its own createChild.
      if (parser.allowChild(0)) {
        return choice1 = new DiscountAmountType1Choice_C1();
      }
    }
    
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // No element is written for the choice itself. choice1 must be set before printing, or this
    // call throws a NullPointerException.
    choice1.printValue(writer);
  }
}
