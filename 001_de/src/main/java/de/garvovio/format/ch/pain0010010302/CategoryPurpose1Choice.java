package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * XML Type Name: CategoryPurpose1Choice
 * 
 * A generic XML Schema type containing a choice of one element
 */
public class CategoryPurpose1Choice extends BaseElement {
  // --- Sub elements
  private CategoryPurpose1Choice_C1 choice1;
  
  public CategoryPurpose1Choice_C1 getChoice1() {
    return choice1;
  }
  
  /**
   * Build choice1 with fromCd or fromPrtry.
   */
  public CategoryPurpose1Choice(CategoryPurpose1Choice_C1 choice1) {
    this.choice1 = choice1;
  }
  
  /**
   * Constructor needed by ElementParser. Use specialized constructor
   * instead!
   */
  
  public CategoryPurpose1Choice() {
  }
  
  /**
   * Holds exactly one of Cd or Prtry. The name passed to the protected constructor must be a tag
   * that createChild also accepts.
   */
  public static class CategoryPurpose1Choice_C1 extends SingleElement {
    
    /**
     * XML Type Name: {@link ExternalCategoryPurpose1Code}
     */
    public ExternalCategoryPurpose1Code getCd() {
      return (ExternalCategoryPurpose1Code) (get(ExternalCategoryPurpose1Code.class, "Cd"));
    }
    
    /**
     * Create a choice element from method {@link #getCd()}
     */
    public static CategoryPurpose1Choice_C1 fromCd(
        ExternalCategoryPurpose1Code cd) {
      // "Cd" must equal the tag that createChild and matches test for.
      return new CategoryPurpose1Choice_C1("Cd", cd);
    }
    
    /**
     * XML Type Name: {@link Max35Text}
     */
    public Max35Text getPrtry() {
      return (Max35Text) (get(Max35Text.class, "Prtry"));
    }
    
    /**
     * Create a choice element from method {@link #getPrtry()}
     */
    public static CategoryPurpose1Choice_C1 fromPrtry(Max35Text prtry) {
      // "Prtry" must equal the tag that createChild and matches test for.
      return new CategoryPurpose1Choice_C1("Prtry", prtry);
    }
    
    /**
     * Constructor needed by ElementParser. Use specialized constructor
     * instead!
     */
    
    public CategoryPurpose1Choice_C1() {
    }
    
    /**
     * Tell, if this element can handle the element with given
     * namespace and local name.
     */
    static boolean matches(ElementParser parser, String namespaceUri,
        String localName) {
      // Keep this namespace and tag list equal to the one in createChild below, or the two steps
      // disagree.
      if (parser.isParentUri(namespaceUri)) {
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
    protected BaseElement createChild(ElementParser parser,
        String namespaceUri, String localName, String tag)
    throws SAXException {
      if (parser.isParentUri(namespaceUri)) {
        // Cd and Prtry share position 0 because only one of them is taken.
        if ("Cd".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new ExternalCategoryPurpose1Code());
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
    
    /**
     * Constructor for single choice element
     */
    protected CategoryPurpose1Choice_C1(String localName, BaseElement child) {
      super(localName, child);
    }
    
    /**
     * Serial ID
     */
    private static final long serialVersionUID = 1L;
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser,
      String namespaceUri, String localName, String tag)
  throws SAXException {
    // matches and the inner createChild check the same tags. A new choice object replaces any
    // earlier one.
    if (CategoryPurpose1Choice_C1.matches(parser, namespaceUri, localName)
        && parser.allowChild(0)) {
      choice1 = (CategoryPurpose1Choice_C1) new CategoryPurpose1Choice_C1();
      return choice1;
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }
  
  /**
   * Serial ID
   */
  private static final long serialVersionUID = 1L;
  
  @Override
  protected void printValue(XmlWriter out) {
    // Writes nothing of its own. choice1 must be set first; after the no-argument constructor with
    // no child parsed, this throws NullPointerException.
    choice1.printValue(out);
  }
  
}
