/*
 * Parses and writes an element that carries one of two alternatives, a Cd code or a Prtry text.
 * When a child named Cd or Prtry arrives in the parent's namespace, the outer createChild stores
 * and returns an empty nested C1. C1 then creates an InterestType1Code or a Max35Text for that
 * name through setElement. On output, printValue forwards to the stored C1.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class InterestType1Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Pairs the chosen name with its element; fromCd and fromPrtry build it for writing, and the
   * no-argument constructor is used while parsing.
   */
  public static class InterestType1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    protected InterestType1Choice_C1(String name, BaseElement elem) { super(name, elem); }
    public InterestType1Code getCd() { return get(InterestType1Code.class, "Cd"); }
    public static InterestType1Choice_C1 fromCd(InterestType1Code _v) {
      return new InterestType1Choice_C1("Cd", _v);
    }
    public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
    public static InterestType1Choice_C1 fromPrtry(Max35Text _v) {
      return new InterestType1Choice_C1("Prtry", _v);
    }

    public InterestType1Choice_C1() {}

    /**
     * Must accept exactly the names that createChild handles, or the parent would hand out a C1
     * that then rejects the child.
     */
    static boolean matches(ElementParser parser, String uri, String localname) {
      if(parser.isParentUri(uri)) {
        if("Cd".equals(localname)) { return true; }
        if("Prtry".equals(localname)) { return true; }
      }
      return false;
    }

    @Override
    protected boolean isSubSequence() { return true; }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localname, String qname) throws SAXException {
      if(parser.isParentUri(uri)) {
        // Both alternatives use slot 0, so they compete for a single position.
        if("Cd".equals(localname) && parser.allowChild(0)) {
          return setElement(localname, new InterestType1Code());
        }
        else if("Prtry".equals(localname) && parser.allowChild(0)) {
          return setElement(localname, new Max35Text());
        }
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  /**
   * Null until parsing or the one-argument constructor fills it; printValue calls it without a
   * check.
   */
  private InterestType1Choice_C1 choice1;
  public InterestType1Choice_C1 getChoice1() { return choice1; }

  public InterestType1Choice(InterestType1Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public InterestType1Choice() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localname, String qname) throws SAXException {
    // Creates a fresh C1 per matching child, replacing any earlier one.
    if(InterestType1Choice_C1.matches(parser, uri, localname) && parser.allowChild(0)) {
      this.choice1 = new InterestType1Choice_C1();
      return this.choice1;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter xml) {
    this.choice1.printValue(xml);
  }
}
