/*
 * Wraps a choice between a code and a proprietary text. The outer element holds one nested choice
 * object, which holds whichever alternative was read or set. During parsing, the outer createChild
 * uses the nested class's matches test to spot either tag, then creates and returns an empty
 * choice object. That object's own createChild is what builds the Cd or Prtry value. Printing
 * delegates to the choice object.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ReportingSource1Choice extends BaseElement {

  //
  // Class variables
  //
  private static final long serialVersionUID = 1L;

  //
  // Instance variables
  //
  
  /** Choice between a code ("Cd") and a proprietary text ("Prtry"). */
  public static class ReportingSource1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    
    protected ReportingSource1Choice_C1(String name, BaseElement element) {
      super(name, element);
    }
    
    public ExternalReportingSource1Code getCd() {
      return get(ExternalReportingSource1Code.class, "Cd"); 
    }
    
    /**
     * fromCd and fromPrtry build a choice that already holds one alternative under its tag name,
     * for assembling a report in code rather than by parsing.
     */
    public static ReportingSource1Choice_C1 fromCd(ExternalReportingSource1Code value) {
      return new ReportingSource1Choice_C1("Cd", value);
    }
    
    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry"); 
    }
    
    public static ReportingSource1Choice_C1 fromPrtry(Max35Text value) {
      return new ReportingSource1Choice_C1("Prtry", value);
    }
    
    //
    // Constructors
    //

    public ReportingSource1Choice_C1() {
      
    }

    //
    // Methods
    //
    static boolean matches(ElementParser parser, String uri, String localName) {
      // Only reports whether the tag name is one of the two alternatives in the parent's
      // namespace; unlike allowChild, it consults no parser state.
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
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName) && parser.allowChild(0)) {
          BaseElement element = new ExternalReportingSource1Code();
          // The new value is passed to setElement together with its tag name, and setElement's
          // result is what the parser receives to fill.
          return setElement(localName, element);
        }
        if ("Prtry".equals(localName) && parser.allowChild(0)) {
          BaseElement element = new Max35Text();
          return setElement(localName, element);
        }
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }
  
  private ReportingSource1Choice_C1 choice1;
  
  public ReportingSource1Choice_C1 getChoice1() { return choice1; }
  
  //
  // Constructors
  //

  public ReportingSource1Choice(ReportingSource1Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public ReportingSource1Choice() {
    
  }

  //
  // Methods
  //
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
    if (ReportingSource1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
      // A new wrapper replaces any earlier choice1, including one given through the constructor.
      choice1 = new ReportingSource1Choice_C1();
      return choice1;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // choice1 must be set, by the constructor or by parsing, before printing, because it is
    // dereferenced here without a null check.
    choice1.printValue(writer);
  }
}
