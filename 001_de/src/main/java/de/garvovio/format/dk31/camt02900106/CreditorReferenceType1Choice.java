package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Specifies the type of a creditor reference, either as a code or in a
 * proprietary form.
 */
public class CreditorReferenceType1Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Defines the different types of creditor references.
   */
  public static class CreditorReferenceType1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected CreditorReferenceType1Choice_C1(String localName, BaseElement element) {
      super(localName, element);
    }

    /**
     * Returns {@code true} if {@code parentLocalName} names a valid element.
     */
    static boolean matches(ElementParser parser, String parentUri, String parentLocalName) {
      // Only names in the parent's namespace count. Keep these two names identical to those in
      // createChild and in the from and get methods, or an accepted name would have no matching
      // child or getter.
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
    public DocumentType3Code getCd() {
      return get(DocumentType3Code.class, "Cd");
    }

    /**
     * Creates a new instance of this choice with value {@code Cd}.
     */
    public static CreditorReferenceType1Choice_C1 fromCd(DocumentType3Code cd) {
      // "Cd" is the key getCd compares against, so this factory and the getter must use the same
      // literal.
      return new CreditorReferenceType1Choice_C1("Cd", cd);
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
    public static CreditorReferenceType1Choice_C1 fromPrtry(Max35Text prtry) {
      return new CreditorReferenceType1Choice_C1("Prtry", prtry);
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }

    /**
     * Default constructor.
     */
    public CreditorReferenceType1Choice_C1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String uri) throws SAXException {
      if (parser.isParentUri(parentUri)) {
        if ("Cd".equals(parentLocalName) && parser.allowChild(0)) {
          // Both branches share one position, so only one of Cd or Prtry is expected. The parsed
          // name is stored with the child, and that name is what the getters check.
          return setElement(parentLocalName, new DocumentType3Code());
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
   * Defines the different types of creditor references.
   */
  private CreditorReferenceType1Choice_C1 choice1;

  /**
   * Defines the different types of creditor references.
   */
  public CreditorReferenceType1Choice_C1 getChoice1() {
    return choice1;
  }

  /**
   * Constructor for setting all mandatory properties of the element directly..
   * 
   * @param choice1
   *          Defines the different types of creditor references.
   */
  public CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  /**
   * Default constructor.
   */
  public CreditorReferenceType1Choice() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String uri) throws SAXException {
    // An empty inner choice is created here. It receives its branch only in its own createChild.
    if (CreditorReferenceType1Choice_C1.matches(parser, parentUri, parentLocalName)) {
      if (parser.allowChild(0)) {
        return choice1 = new CreditorReferenceType1Choice_C1();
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
    // No wrapper element is written for the choice itself. choice1 must be non-null before
    // printing; a default-constructed, unparsed instance throws a NullPointerException here.
    choice1.printValue(writer);
  }
}
