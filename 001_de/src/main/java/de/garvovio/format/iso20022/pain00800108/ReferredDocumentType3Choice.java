/*
 * Models an element whose content is exactly one of two children, Cd or Prtry, built up from
 * parser callbacks and written back through an XmlWriter. While parsing, the outer createChild
 * first asks the nested C1 type whether the incoming tag is one of the two names. If it is, it
 * creates an empty C1 holder and returns it. C1 reports itself as a sub-sequence, and its own
 * createChild creates and stores the chosen child under its element name. When writing, the outer
 * printValue calls the holder's printValue directly rather than writeNamespacedElement, so no
 * extra tag is added for the holder.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType3Choice extends BaseElement {
  private static final long serialVersionUID = 1L;
  /**
   * Holds the chosen alternative. It stays null after the no-argument constructor until parsing
   * creates it, and printValue requires it to be set.
   */
  private ReferredDocumentType3Choice_C1 choice1;
  public ReferredDocumentType3Choice_C1 getChoice1() { return choice1; }
  public ReferredDocumentType3Choice(ReferredDocumentType3Choice_C1 choice1) {
    this.choice1 = choice1;
  }
  public ReferredDocumentType3Choice() {
  }
  
  /**
   * Carries one named child; the two static factories fix that name to Cd or Prtry, so the getter
   * with the same name finds the value.
   */
  public static class ReferredDocumentType3Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    protected ReferredDocumentType3Choice_C1(String name, BaseElement child) {
      super(name, child);
    }
    public DocumentType6Code getCd() { return get(DocumentType6Code.class, "Cd"); }
    public static ReferredDocumentType3Choice_C1 fromCd(DocumentType6Code cd) { return new ReferredDocumentType3Choice_C1("Cd", cd); }
    public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
    public static ReferredDocumentType3Choice_C1 fromPrtry(Max35Text prtry) { return new ReferredDocumentType3Choice_C1("Prtry", prtry); }
    public ReferredDocumentType3Choice_C1() {
    }
    
    /**
     * Lets the outer class test a tag before creating a holder. Both names must be in the parent's
     * namespace, so a Cd tag from another namespace gives false.
     */
    static boolean matches(ElementParser elementParser, String namespaceURI, String localName) {
      if (elementParser.isParentUri(namespaceURI)) {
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
    protected boolean isSubSequence() { return true; }
    @Override
    protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException {
      if (elementParser.isParentUri(namespaceURI)) {
        // Both alternatives ask for index 0 because they compete for the same single slot.
        if ("Cd".equals(localName) && elementParser.allowChild(0)) {
          return setElement(localName, new DocumentType6Code());
        }
        else if ("Prtry".equals(localName) && elementParser.allowChild(0)) {
          return setElement(localName, new Max35Text());
        }
      }
      return null;
    }
    @Override
    protected void endElement(ElementParser elementParser) throws SAXException {
      // Runs the parser's mandatory check for index 0 when the element closes.
      elementParser.checkLastMandatory(0);
    }
  }
  @Override
  protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException {
    // The holder is created empty here and filled later by its own createChild; a second matching
    // tag replaces choice1 only if allowChild(0) accepts it.
    if (ReferredDocumentType3Choice_C1.matches(elementParser, namespaceURI, localName) && elementParser.allowChild(0)) {
      choice1 = new ReferredDocumentType3Choice_C1();
      return choice1;
    }
    else {
      return null;
    }
  }
  @Override
  protected void endElement(ElementParser elementParser) throws SAXException {
      elementParser.checkLastMandatory(0);
  }
  @Override
  protected void printValue(XmlWriter writer) {
    // choice1 must be set, either by the constructor or by parsing, before this is called.
    choice1.printValue(writer);
  }
}
