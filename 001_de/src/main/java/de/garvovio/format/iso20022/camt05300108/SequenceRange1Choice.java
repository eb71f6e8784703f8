/*
 * Parses and writes an element that holds exactly one of five alternatives. FrSeq and ToSeq are
 * single Max35Text values. FrToSeq, EQSeq and NEQSeq are lists: an ElementList of SequenceRange1,
 * or of Max35Text for the last two. The outer class creates a SequenceRange1Choice_C1 holder once
 * matches accepts the incoming name. The holder's createChild then stores the child under that
 * name with setElement. printValue passes to the holder, so only the chosen alternative is
 * written.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SequenceRange1Choice extends BaseElement {
  private static final long serialVersionUID = 1;
  
  private SequenceRange1Choice_C1 choice1;
  
  public SequenceRange1Choice_C1 getChoice1() { return choice1; }
  
  public SequenceRange1Choice(SequenceRange1Choice_C1 choice1) { 
    this.choice1 = choice1; 
  }
  
  public SequenceRange1Choice() { }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
      throws SAXException {
    // Only the five names listed in matches, in the parent's namespace, lead to a holder. Anything
    // else returns null.
    if (SequenceRange1Choice_C1.matches(parser, ns, localName)) {
      if (parser.allowChild(0))
        return choice1 = new SequenceRange1Choice_C1();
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
   * Stores one alternative under its element name. The list getters pass the raw ElementList.class
   * to get and return it typed by the method's signature. getFrToSeqs therefore yields
   * SequenceRange1 items only if the content was stored under "FrToSeq" by fromFrToSeqs or by
   * parsing.
   */
  public static class SequenceRange1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1;
    protected SequenceRange1Choice_C1(String optName, BaseElement content) {
        super(optName, content);
    }
    
    public Max35Text getFrSeq() { return get(Max35Text.class, "FrSeq"); }
    public static SequenceRange1Choice_C1 fromFrSeq(Max35Text value) { return new SequenceRange1Choice_C1("FrSeq", value); }
    public Max35Text getToSeq() { return get(Max35Text.class, "ToSeq"); }
    public static SequenceRange1Choice_C1 fromToSeq(Max35Text value) { return new SequenceRange1Choice_C1("ToSeq", value); }
    public ElementList<SequenceRange1> getFrToSeqs() { return get(ElementList.class, "FrToSeq"); }
    /**
     * Callers build the ElementList themselves and pass it whole. The holder stores it as the
     * single content under "FrToSeq".
     */
    public static SequenceRange1Choice_C1 fromFrToSeqs(ElementList<SequenceRange1> values) { return new SequenceRange1Choice_C1("FrToSeq", values); }
    public ElementList<Max35Text> getEQSeqs() { return get(ElementList.class, "EQSeq"); }
    public static SequenceRange1Choice_C1 fromEQSeqs(ElementList<Max35Text> values) { return new SequenceRange1Choice_C1("EQSeq", values); }
    public ElementList<Max35Text> getNEQSeqs() { return get(ElementList.class, "NEQSeq"); }
    public static SequenceRange1Choice_C1 fromNEQSeqs(ElementList<Max35Text> values) { return new SequenceRange1Choice_C1("NEQSeq", values); }
    public SequenceRange1Choice_C1() { }
    
    @Override
    protected boolean isSubSequence() {
      return true;
    }  
    
    /**
     * Must stay in step with the names handled by createChild below.
     */
    static boolean matches(ElementParser parser, String ns, String localName) {
      if (parser.isParentUri(ns)) {
        if ("FrSeq".equals(localName)) return true;
        if ("ToSeq".equals(localName)) return true;
        if ("FrToSeq".equals(localName)) return true;
        if ("EQSeq".equals(localName)) return true;
        if ("NEQSeq".equals(localName)) return true;
      }
      return false;
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
      throws SAXException {
        
      if (parser.isParentUri(ns)) {
        if ("FrSeq".equals(localName)) {
          if (parser.allowChild(0))
          return setElement(localName, new Max35Text());
        }
        if ("ToSeq".equals(localName)) {
          if (parser.allowChild(0))
          return setElement(localName, new Max35Text());
        }
        if ("FrToSeq".equals(localName)) {
          // The list alternatives use allowOrIsChild, while FrSeq and ToSeq use allowChild. Each
          // list is created with its item class and the element name, so its entries are known to
          // be SequenceRange1 elements named FrToSeq.
          if (parser.allowOrIsChild(0))
          return setElement(localName, new ElementList<SequenceRange1>(SequenceRange1.class, localName));
        }
        if ("EQSeq".equals(localName)) {
          // EQSeq and NEQSeq both hold Max35Text entries. Only the name passed to setElement and
          // to the ElementList tells them apart.
          if (parser.allowOrIsChild(0))
          return setElement(localName, new ElementList<Max35Text>(Max35Text.class, localName));
        }
        if ("NEQSeq".equals(localName)) {
          if (parser.allowOrIsChild(0))
          return setElement(localName, new ElementList<Max35Text>(Max35Text.class, localName));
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
