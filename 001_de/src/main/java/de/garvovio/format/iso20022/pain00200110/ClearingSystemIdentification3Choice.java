package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * XML Type Name: ClearingSystemIdentification3Choice
 * 
 * A generic XML Schema type containing a choice of one element
 */
public class ClearingSystemIdentification3Choice extends BaseElement {
  // --- Sub elements
  private ClearingSystemIdentification3Choice_C1 choice1;
  
  public ClearingSystemIdentification3Choice_C1 getChoice1() {
    return choice1;
  }
  
  /**
   * Build choice1 with fromCd or fromPrtry.
   */
  public ClearingSystemIdentification3Choice(
      ClearingSystemIdentification3Choice_C1 choice1) {
    this.choice1 = choice1;
  }
  
  /**
   * Constructor needed by ElementParser. Use specialized constructor
   * instead!
   */
  
  public ClearingSystemIdentification3Choice() {
  }
  
  /**
   * Holds exactly one of Cd or Prtry. The name given to the protected constructor must be a tag
   * that createChild accepts.
   */
  public static class ClearingSystemIdentification3Choice_C1 extends
      SingleElement {
    
    /**
     * XML Type Name: {@link ExternalCashClearingSystem1Code}
     */
    public ExternalCashClearingSystem1Code getCd() {
      return (ExternalCashClearingSystem1Code) (get(
          ExternalCashClearingSystem1Code.class, "Cd"));
    }
    
    /**
     * Create a choice element from method {@link #getCd()}
     */
    public static ClearingSystemIdentification3Choice_C1 fromCd(
        ExternalCashClearingSystem1Code cd) {
      // "Cd" must match the tag that matches and createChild test for.
      return new ClearingSystemIdentification3Choice_C1("Cd", cd);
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
    public static ClearingSystemIdentification3Choice_C1 fromPrtry(
        Max35Text prtry) {
      // "Prtry" must match the tag that matches and createChild test for.
      return new ClearingSystemIdentification3Choice_C1("Prtry", prtry);
    }
    
    /**
     * Constructor needed by ElementParser. Use specialized constructor
     * instead!
     */
    
    public ClearingSystemIdentification3Choice_C1() {
    }
    
    /**
     * Tell, if this element can handle the element with given
     * namespace and local name.
     */
    static boolean matches(ElementParser parser, String namespaceUri,
        String localName) {
      // Keep this namespace and tag list equal to the one in createChild below.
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
        // Cd and Prtry share position 0 since only one of them is given.
        if ("Cd".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new ExternalCashClearingSystem1Code());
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
    protected ClearingSystemIdentification3Choice_C1(String localName,
        BaseElement child) {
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
    // A Cd or Prtry tag creates a new choice object, replacing one set earlier.
    if (ClearingSystemIdentification3Choice_C1.matches(parser, namespaceUri,
        localName)
        && parser.allowChild(0)) {
      choice1 = (ClearingSystemIdentification3Choice_C1) new ClearingSystemIdentification3Choice_C1();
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
    // Writes nothing of its own. choice1 must be set, or this throws NullPointerException, for
    // example after the no-argument constructor with no parsed child.
    choice1.printValue(out);
  }
  
}
