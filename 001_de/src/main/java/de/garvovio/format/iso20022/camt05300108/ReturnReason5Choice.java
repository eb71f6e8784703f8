/*
 * Parses and writes an XML element that carries one of two alternatives, Cd or Prtry. The outer
 * class keeps one ReturnReason5Choice_C1 holder. During parsing, its createChild creates that
 * holder once matches recognises the element name. The holder's createChild then makes the
 * concrete child, an ExternalReturnReason1Code or a Max35Text, and records it with setElement.
 * Writing goes through printValue, which passes straight to the holder, so only the alternative
 * held there appears in the output.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReturnReason5Choice extends BaseElement {
  private static final long serialVersionUID = 1;
  
  private ReturnReason5Choice_C1 choice1;
  
  public ReturnReason5Choice_C1 getChoice1() { return choice1; }
  
  public ReturnReason5Choice(ReturnReason5Choice_C1 choice1) { 
    this.choice1 = choice1; 
  }
  
  public ReturnReason5Choice() { }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
      throws SAXException {
    // matches decides whether the name belongs to this choice. Names outside Cd and Prtry, or
    // outside the parent's namespace, get null here.
    if (ReturnReason5Choice_C1.matches(parser, ns, localName)) {
      if (parser.allowChild(0))
        return choice1 = new ReturnReason5Choice_C1();
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser)
      throws SAXException {
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    choice1.printValue(writer);
  }
  
  /**
   * Keeps the selected alternative by name. fromCd stores under "Cd" and getCd reads under "Cd",
   * and likewise for Prtry, so a getter for the other alternative asks for a name that was never
   * stored.
   */
  public static class ReturnReason5Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1;
    protected ReturnReason5Choice_C1(String optName, BaseElement content) {
        super(optName, content);
    }
    
    public ExternalReturnReason1Code getCd() { return get(ExternalReturnReason1Code.class, "Cd"); }
    public static ReturnReason5Choice_C1 fromCd(ExternalReturnReason1Code value) { return new ReturnReason5Choice_C1("Cd", value); }
    public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
    public static ReturnReason5Choice_C1 fromPrtry(Max35Text value) { return new ReturnReason5Choice_C1("Prtry", value); }
    public ReturnReason5Choice_C1() { }
    
    @Override
    protected boolean isSubSequence() {
      return true;
    }  
    
    /**
     * Has to list the same names as createChild below, because the outer class relies on it before
     * creating the holder.
     */
    static boolean matches(ElementParser parser, String ns, String localName) {
      if (parser.isParentUri(ns)) {
        if ("Cd".equals(localName)) return true;
        if ("Prtry".equals(localName)) return true;
      }
      return false;
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
      throws SAXException {
        
      if (parser.isParentUri(ns)) {
        if ("Cd".equals(localName)) {
          if (parser.allowChild(0))
          return setElement(localName, new ExternalReturnReason1Code());
        }
        if ("Prtry".equals(localName)) {
          if (parser.allowChild(0))
          return setElement(localName, new Max35Text());
        }
      }
      return null;
    }
    
    @Override
    protected void endElement(ElementParser parser)
      throws SAXException {
      parser.checkLastMandatory(0);
    }
  }
}
