/*
 * Represents an XML element whose content is one of two alternatives, Cd or Prtry. It is read
 * through SAX-style callbacks and written back through an XmlWriter. While parsing, the outer
 * createChild creates a single ReportingSource1Choice_C1 holder when the incoming name is one of
 * the alternatives. The holder's own createChild then builds the chosen child and stores it under
 * that name. On output, printValue passes straight to the holder, so only the stored alternative
 * is written. Code that builds a message instead of parsing one uses fromCd or fromPrtry and the
 * one-argument constructor.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReportingSource1Choice extends BaseElement {
  private static final long serialVersionUID = 1;
  
  private ReportingSource1Choice_C1 choice1;
  
  public ReportingSource1Choice_C1 getChoice1() { return choice1; }
  
  public ReportingSource1Choice(ReportingSource1Choice_C1 choice1) { 
    this.choice1 = choice1; 
  }
  
  public ReportingSource1Choice() { }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
      throws SAXException {
    // The holder is created only after matches accepts the name in the parent's namespace. Any
    // other element falls through and gets null.
    if (ReportingSource1Choice_C1.matches(parser, ns, localName)) {
      if (parser.allowChild(0))
        return choice1 = new ReportingSource1Choice_C1();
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
   * Holds exactly one alternative. Each factory passes the element name, "Cd" or "Prtry", to
   * SingleElement, and the matching getter asks get for the content stored under that same name
   * and class.
   */
  public static class ReportingSource1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1;
    protected ReportingSource1Choice_C1(String optName, BaseElement content) {
        super(optName, content);
    }
    
    public ExternalReportingSource1Code getCd() { return get(ExternalReportingSource1Code.class, "Cd"); }
    public static ReportingSource1Choice_C1 fromCd(ExternalReportingSource1Code value) { return new ReportingSource1Choice_C1("Cd", value); }
    public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
    public static ReportingSource1Choice_C1 fromPrtry(Max35Text value) { return new ReportingSource1Choice_C1("Prtry", value); }
    public ReportingSource1Choice_C1() { }
    
    @Override
    protected boolean isSubSequence() {
      return true;
    }  
    
    /**
     * Must accept the same names that createChild below handles. Otherwise the outer type would
     * create a holder that then refuses its content.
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
          // The value returned by setElement goes back to the parser as the element that receives
          // the child's content.
          if (parser.allowChild(0))
          return setElement(localName, new ExternalReportingSource1Code());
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
