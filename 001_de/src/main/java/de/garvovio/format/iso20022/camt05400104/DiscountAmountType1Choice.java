/*
 * Wraps a choice between a code (Cd) and a proprietary text (Prtry) for a discount amount type.
 * The outer class tests each child with the static matches of its DiscountAmountType1Choice_C1
 * holder and creates that holder. The holder's createChild stores a new
 * ExternalDiscountAmountType1Code or Max35Text through setElement under the child's name. By hand,
 * fromCd or fromPrtry build the holder for the outer constructor, and printValue passes writing to
 * it.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DiscountAmountType1Choice extends BaseElement {
  
  
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Keeps one alternative as a name and element pair in SingleElement; getCd and getPrtry pass the
   * same literal that fromCd and fromPrtry store.
   */
  public static class DiscountAmountType1Choice_C1 extends SingleElement {
    
    
    
    private static final long serialVersionUID = 1L;
    
    
    
    /**
     * Protected, so code outside the package and outside subclasses must go through fromCd or
     * fromPrtry, which tie Cd to the code type and Prtry to text.
     */
    protected DiscountAmountType1Choice_C1(String name, BaseElement element) {
      super(name, element);
    }
    
    
    public ExternalDiscountAmountType1Code getCd() {
      return get(ExternalDiscountAmountType1Code.class, "Cd");
    }
    
    public static DiscountAmountType1Choice_C1 fromCd(ExternalDiscountAmountType1Code value) {
      return new DiscountAmountType1Choice_C1("Cd", value);
    }
    
    
    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }
    
    public static DiscountAmountType1Choice_C1 fromPrtry(Max35Text value) {
      return new DiscountAmountType1Choice_C1("Prtry", value);
    }
    
    
    public DiscountAmountType1Choice_C1() {
    }
    
    
    /**
     * Static so the outer createChild can decide before a holder exists; only Cd or Prtry in the
     * parent namespace give true.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName)) return true;
        if ("Prtry".equals(localName)) return true;
      }
      return false;
    }
    
    
    @Override
    protected boolean isSubSequence() {
      // The holder alone returns true here; the outer class keeps the base result.
      return true;
    }
    
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (!parser.isParentUri(uri)) {
        return null;
      } else if ("Cd".equals(localName) && parser.allowChild(0)) {
        // Cd and Prtry both use slot 0, so they compete for the choice's single position.
        return setElement(localName, new ExternalDiscountAmountType1Code());
      } else if ("Prtry".equals(localName) && parser.allowChild(0)) {
        return setElement(localName, new Max35Text());
      }
      return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // Slot 0 is the only slot, whichever alternative was read.
      parser.checkLastMandatory(0);
    }
    
    
    
  }
  private DiscountAmountType1Choice_C1 choice1;
  
  public DiscountAmountType1Choice_C1 getChoice1() {
    return choice1;
  }
  
  
  public DiscountAmountType1Choice(DiscountAmountType1Choice_C1 choice1) {
    this.choice1 = choice1;
  }
  
  
  public DiscountAmountType1Choice() {
  }
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    
    // Any child that fails matches or allowChild(0) gets null, and choice1 keeps its previous
    // value.
    if (DiscountAmountType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
      this.choice1 = new DiscountAmountType1Choice_C1();
      return this.choice1;
    }
    
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    // No wrapper tag is written here; output comes from the holder.
    this.choice1.printValue(writer);
  }
  
  
  
  
}
