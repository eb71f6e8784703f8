package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * XML Type Name: CashAccountType2
 * 
 * A generic XML Schema type containing a choice of one element
 */
public class CashAccountType2 extends BaseElement {
  // --- Sub elements
  private CashAccountType2_C1 choice1;
  
  public CashAccountType2_C1 getChoice1() {
    return choice1;
  }
  
  /**
   * choice1 carries either Cd or Prtry, built with fromCd or fromPrtry.
   */
  public CashAccountType2(CashAccountType2_C1 choice1) {
    this.choice1 = choice1;
  }
  
  /**
   * Constructor needed by ElementParser. Use specialized constructor
   * instead!
   */
  
  public CashAccountType2() {
  }
  
  /**
   * Holds exactly one of Cd or Prtry. The local name given to the protected constructor must be
   * one of the tags that createChild accepts.
   */
  public static class CashAccountType2_C1 extends SingleElement {
    
    /**
     * XML Type Name: {@link CashAccountType4Code}
     */
    public CashAccountType4Code getCd() {
      return (CashAccountType4Code) (get(CashAccountType4Code.class, "Cd"));
    }
    
    /**
     * Create a choice element from method {@link #getCd()}
     */
    public static CashAccountType2_C1 fromCd(CashAccountType4Code cd) {
      // The tag "Cd" here must match the name tested in matches and createChild.
      return new CashAccountType2_C1("Cd", cd);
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
    public static CashAccountType2_C1 fromPrtry(Max35Text prtry) {
      return new CashAccountType2_C1("Prtry", prtry);
    }
    
    /**
     * Constructor needed by ElementParser. Use specialized constructor
     * instead!
     */
    
    public CashAccountType2_C1() {
    }
    
    /**
     * Tell, if this element can handle the element with given
     * namespace and local name.
     */
    static boolean matches(ElementParser parser, String namespaceUri,
        String localName) {
      // Must accept the same namespace and tags as createChild below. Keep the two lists in step.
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
        // Both alternatives use position 0, since they exclude each other.
        if ("Cd".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new CashAccountType4Code());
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
    protected CashAccountType2_C1(String localName, BaseElement child) {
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
    // Any Cd or Prtry tag creates a fresh choice object, replacing one set earlier.
    if (CashAccountType2_C1.matches(parser, namespaceUri, localName)
        && parser.allowChild(0)) {
      choice1 = (CashAccountType2_C1) new CashAccountType2_C1();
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
    // example after the no-argument constructor with no child parsed.
    choice1.printValue(out);
  }
  
}
