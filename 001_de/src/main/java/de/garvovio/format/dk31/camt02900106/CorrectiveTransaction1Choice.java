package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Particular corrective transaction information that can be provided in this
 * message.
 */
public class CorrectiveTransaction1Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Choice between payment instruction related and other transaction
   * information.
   */
  public static class CorrectiveTransaction1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected CorrectiveTransaction1Choice_C1(String localName, BaseElement element) {
      super(localName, element);
    }

    /**
     * Returns {@code true} if {@code parentLocalName} names a valid element.
     */
    static boolean matches(ElementParser parser, String parentUri, String parentLocalName) {
      // Only names in the parent's namespace count. These two names must match those tested in
      // createChild and used by the from and get methods, because the outer element accepts a name
      // here before the inner choice builds the child.
      if (parser.isParentUri(parentUri)) {
        if ("Initn".equals(parentLocalName)) {
          return true;
        }

        if ("IntrBk".equals(parentLocalName)) {
          return true;
        }
      }
      
      return false;
    }

    /**
     * Returns the value of the element if the current value is set to
     * {@code Initn}.
     */
    public CorrectivePaymentInitiation1 getInitn() {
      return get(CorrectivePaymentInitiation1.class, "Initn");
    }

    /**
     * Creates a new instance of this choice with value {@code Initn}.
     */
    public static CorrectiveTransaction1Choice_C1 fromInitn(CorrectivePaymentInitiation1 initn) {
      // The literal given here is the name get() later compares against. So getInitn returns the
      // value only for choices built by this factory or parsed from an Initn element.
      return new CorrectiveTransaction1Choice_C1("Initn", initn);
    }

    /**
     * Returns the value of the element if the current value is set to
     * {@code IntrBk}.
     */
    public CorrectiveInterbankTransaction1 getIntrBk() {
      return get(CorrectiveInterbankTransaction1.class, "IntrBk");
    }

    /**
     * Creates a new instance of this choice with value {@code IntrBk}.
     */
    public static CorrectiveTransaction1Choice_C1 fromIntrBk(CorrectiveInterbankTransaction1 intrBk) {
      return new CorrectiveTransaction1Choice_C1("IntrBk", intrBk);
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }

    /**
     * Default constructor.
     */
    public CorrectiveTransaction1Choice_C1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String uri) throws SAXException {
      if (parser.isParentUri(parentUri)) {
        if ("Initn".equals(parentLocalName) && parser.allowChild(0)) {
          // The name stored with the child is the parsed local name itself, so it is always one of
          // the two literals tested here.
          return setElement(parentLocalName, new CorrectivePaymentInitiation1());
        }

        if ("IntrBk".equals(parentLocalName) && parser.allowChild(0)) {
          return setElement(parentLocalName, new CorrectiveInterbankTransaction1());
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
   * Choice between payment instruction related and other transaction
   * information.
   */
  private CorrectiveTransaction1Choice_C1 choice1;

  /**
   * Choice between payment instruction related and other transaction
   * information.
   */
  public CorrectiveTransaction1Choice_C1 getChoice1() {
    return choice1;
  }

  /**
   * Constructor for setting all mandatory properties of the element directly..
   * 
   * @param choice1
   *          Choice between payment instruction related and other transaction
   *          information.
   */
  public CorrectiveTransaction1Choice(CorrectiveTransaction1Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  /**
   * Default constructor.
   */
  public CorrectiveTransaction1Choice() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String uri) throws SAXException {
    // The inner choice is created empty. Which branch it holds is set only by its own createChild.
    if (CorrectiveTransaction1Choice_C1.matches(parser, parentUri, parentLocalName)) {
      if (parser.allowChild(0)) {
        return choice1 = new CorrectiveTransaction1Choice_C1();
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
    // Writes no element of its own and delegates to the chosen branch. choice1 must be set,
    // through the constructor or by parsing, before printing; if it is null, this call throws a
    // NullPointerException.
    choice1.printValue(writer);
  }
}
