/*
 * Models a choice between a coded tax amount type (Cd) and a proprietary text (Prtry). The outer
 * element holds one wrapper, choice1. It creates that wrapper when matches recognises either name
 * in the parser's parent namespace. The wrapper then builds the actual Cd or Prtry value in its
 * own createChild and stores it under that name through setElement. On output the outer element
 * hands everything to the wrapper.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountType1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Holds whichever alternative is present as one named element; each getter asks the base get for
   * the element stored under its own name.
   */
  public static class TaxAmountType1Choice_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    protected TaxAmountType1Choice_C1(String elementName, BaseElement element) {
      super(elementName, element);
    }

    public ExternalTaxAmountType1Code getCd() {
      return this.get(ExternalTaxAmountType1Code.class, "Cd");
    }

    /**
     * Builds the Cd alternative in code; the name given here is the one getCd later looks up.
     */
    public static TaxAmountType1Choice_C1 fromCd(ExternalTaxAmountType1Code value) {
      return new TaxAmountType1Choice_C1("Cd", value);
    }

    public Max35Text getPrtry() {
      return this.get(Max35Text.class, "Prtry");
    }

    public static TaxAmountType1Choice_C1 fromPrtry(Max35Text value) {
      return new TaxAmountType1Choice_C1("Prtry", value);
    }

    public TaxAmountType1Choice_C1() {
      super();
    }

    /**
     * Must accept exactly the names that createChild below handles. If a name were accepted here
     * but not there, the outer element would create a wrapper that then builds no child.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName)) {
          return true;
        }
        if ("Prtry".equals(localName)) {
          return true;
        }
        return false;
      }
      return false;
    }

    /**
     * Returns true so the base class treats this wrapper as a sub-sequence; the alternative's own
     * name is matched both in matches and in createChild.
     */
    @Override
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
      String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName)) {
          // Both alternatives check the same position 0, because they compete for one slot.
          if (parser.allowChild(0)) {
            return setElement(localName, new ExternalTaxAmountType1Code());
          }
        }
        if ("Prtry".equals(localName)) {
          if (parser.allowChild(0)) {
            return setElement(localName, new Max35Text());
          }
        }
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // Passes index 0, the only position used in createChild, to the parser's mandatory check
      // when the wrapper closes.
      parser.checkLastMandatory(0);
    }
  }

  private TaxAmountType1Choice_C1 choice1;

  public TaxAmountType1Choice_C1 getChoice1() {
    return this.choice1;
  }

  public TaxAmountType1Choice(TaxAmountType1Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public TaxAmountType1Choice() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
    String qName) throws SAXException {
    if (TaxAmountType1Choice_C1.matches(parser, uri, localName)) {
      if (parser.allowChild(0)) {
        // Stored before being returned so that getChoice1 and printValue reach the same instance
        // the parser goes on to fill.
        this.choice1 = new TaxAmountType1Choice_C1();
        return this.choice1;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // Output is whatever the wrapper prints; the outer element writes no element of its own around
    // it.
    this.choice1.printValue(writer);
  }
}
