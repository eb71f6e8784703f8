package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * XML Type Name: ClearingSystemIdentification2Choice
 * 
 * A generic XML Schema type containing a choice of one element
 */
public class ClearingSystemIdentification2Choice extends BaseElement {
  // --- Sub elements
  private ClearingSystemIdentification2Choice_C1 choice1;
  
  public ClearingSystemIdentification2Choice_C1 getChoice1() {
    return choice1;
  }
  
  /**
   * Build choice1 with fromCd or fromPrtry.
   */
  public ClearingSystemIdentification2Choice(
      ClearingSystemIdentification2Choice_C1 choice1) {
    this.choice1 = choice1;
  }
  
  /**
   * Constructor needed by ElementParser. Use specialized constructor
   * instead!
   */
  
  public ClearingSystemIdentification2Choice() {
  }
  
  /**
   * Holds exactly one of Cd or Prtry. The local name given to the protected constructor must be a
   * tag accepted by createChild.
   */
  public static class ClearingSystemIdentification2Choice_C1 extends
      SingleElement {
    
    /**
     * XML Type Name: {@link ExternalClearingSystemIdentification1Code}
     */
    public ExternalClearingSystemIdentification1Code getCd() {
      return (ExternalClearingSystemIdentification1Code) (get(
          ExternalClearingSystemIdentification1Code.class, "Cd"));
    }
    
    /**
     * Create a choice element from method {@link #getCd()}
     */
    public static ClearingSystemIdentification2Choice_C1 fromCd(
        ExternalClearingSystemIdentification1Code cd) {
      // The tag "Cd" must match the names tested in matches and createChild.
      return new ClearingSystemIdentification2Choice_C1("Cd", cd);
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
    public static ClearingSystemIdentification2Choice_C1 fromPrtry(
        Max35Text prtry) {
      // The tag "Prtry" must match the names tested in matches and createChild.
      return new ClearingSystemIdentification2Choice_C1("Prtry", prtry);
    }
    
    /**
     * Constructor needed by ElementParser. Use specialized constructor
     * instead!
     */
    
    public ClearingSystemIdentification2Choice_C1() {
    }
    
    /**
     * Tell, if this element can handle the element with given
     * namespace and local name.
     */
    static boolean matches(ElementParser parser, String namespaceUri,
        String localName) {
      // Must accept the same namespace and tags as createChild below. Change both together.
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
        // Both alternatives occupy position 0, as they exclude each other.
        if ("Cd".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new ExternalClearingSystemIdentification1Code());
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
    protected ClearingSystemIdentification2Choice_C1(String localName,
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
    // Any Cd or Prtry tag creates a fresh choice object and replaces an earlier one.
    if (ClearingSystemIdentification2Choice_C1.matches(parser, namespaceUri,
        localName)
        && parser.allowChild(0)) {
      choice1 = (ClearingSystemIdentification2Choice_C1) new ClearingSystemIdentification2Choice_C1();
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
    // Writes nothing of its own. choice1 must be set before printing. After the no-argument
    // constructor with no parsed child, this throws NullPointerException.
    choice1.printValue(out);
  }
  
}
