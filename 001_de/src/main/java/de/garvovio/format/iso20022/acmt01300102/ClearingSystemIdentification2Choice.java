/*
 * Reads and writes a choice between a clearing-system code (Cd) and a proprietary text (Prtry).
 * During parsing, the outer createChild asks the nested holder's matches whether the incoming
 * element is one of the two. If it is, createChild creates an empty holder and stores it in
 * choice1. The holder's own createChild then stores a new empty value under the element's name
 * with setElement. When building by hand, fromCd or fromPrtry creates a holder that already has
 * its element, and the outer constructor takes that holder. printValue passes writing to the
 * holder.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ClearingSystemIdentification2Choice extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Holds one named alternative through SingleElement. The name given to the protected
   * constructor, "Cd" or "Prtry", is the key that getCd and getPrtry pass to get.
   */
  public static class ClearingSystemIdentificationCodeOrProprietary extends SingleElement {

    private static final long serialVersionUID = 1L;

    protected ClearingSystemIdentificationCodeOrProprietary(final String name, final BaseElement elem) {
      super(name, elem);
    }

    public ExternalClearingSystemIdentification1Code getCd() {
      return get(ExternalClearingSystemIdentification1Code.class, "Cd");
    }

    public static ClearingSystemIdentificationCodeOrProprietary fromCd(final ExternalClearingSystemIdentification1Code element) {
      return new ClearingSystemIdentificationCodeOrProprietary("Cd", element);
    }

    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }

    public static ClearingSystemIdentificationCodeOrProprietary fromPrtry(final Max35Text element) {
      return new ClearingSystemIdentificationCodeOrProprietary("Prtry", element);
    }

    public ClearingSystemIdentificationCodeOrProprietary() {
    
    }

    /**
     * Returns true only for the local names Cd or Prtry, and only when parser.isParentUri accepts
     * the namespace. For example, a Prtry element in another namespace gives false.
     */
    static boolean matches(final ElementParser parser, final String uri, final String localName) {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName)) {
          return true;
        }
        if ("Prtry".equals(localName)) {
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
    protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
      // Both alternatives pass slot 0 to allowChild, so either one takes the same position. A
      // foreign namespace, an unknown name or a refused slot returns null.
      if (parser.isParentUri(uri)) {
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
    protected void endElement(final ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  private ClearingSystemIdentificationCodeOrProprietary choice1;
  
  public ClearingSystemIdentificationCodeOrProprietary getChoice1() {
    return choice1;
  }


  public ClearingSystemIdentification2Choice(ClearingSystemIdentificationCodeOrProprietary choice1) {
    this.choice1 = choice1;
  }

  public ClearingSystemIdentification2Choice() {
  }

  @Override
  protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
    if (ClearingSystemIdentificationCodeOrProprietary.matches(parser, uri, localName)) {
      if (parser.allowChild(0)) {
        // The new empty holder is assigned to choice1 and returned to the parser in one step.
        return choice1 = new ClearingSystemIdentificationCodeOrProprietary();
      }
    }
    return null;
  }

  @Override
  protected void endElement(final ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(final XmlWriter os) {
    // Calls the holder's printValue directly rather than writeNamespacedElement, so this method
    // writes no element name of its own at this level.
    choice1.printValue(os);
  }
}
