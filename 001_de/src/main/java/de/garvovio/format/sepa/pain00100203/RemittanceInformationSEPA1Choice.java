package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information supplied to enable the matching/reconciliation of an entry with the items that the payment is intended to settle, such as commercial invoices in an accounts' receivable system, in an unstructured or structured form.
 */
public class RemittanceInformationSEPA1Choice extends BaseElement {
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Holds exactly one of Ustrd, unstructured text of up to 140 characters, or Strd, a structured
   * block. Build it in code with fromUstrd or fromStrd.
   */
  public static class RemittanceInformationSEPA1Choice_C1 extends SingleElement {
    
    private static final long serialVersionUID = 1L;
    
    protected RemittanceInformationSEPA1Choice_C1(String name, BaseElement element) {
      super(name, element);
    }
    
    /**
     * Information supplied to enable the matching/reconciliation of an entry with the items that the payment is intended to settle, such as commercial invoices in an accounts' receivable system, in an unstructured form.
     */
    public Max140Text getUstrd() {
      return get(Max140Text.class, "Ustrd");
    }
    
    public static RemittanceInformationSEPA1Choice_C1 fromUstrd(Max140Text Ustrd) {
      return new RemittanceInformationSEPA1Choice_C1("Ustrd", Ustrd);
    }
    
    /**
     * The structured alternative holds a StructuredRemittanceInformationSEPA1 rather than text.
     */
    public StructuredRemittanceInformationSEPA1 getStrd() {
      return get(StructuredRemittanceInformationSEPA1.class, "Strd");
    }
    
    public static RemittanceInformationSEPA1Choice_C1 fromStrd(StructuredRemittanceInformationSEPA1 Strd) {
      return new RemittanceInformationSEPA1Choice_C1("Strd", Strd);
    }
    
    public RemittanceInformationSEPA1Choice_C1() {}
    
    /**
     * Lets the outer class open this holder on seeing Ustrd or Strd. Keep these names the same as
     * those in createChild.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("Ustrd".equals(localName)) {return true;}
        if ("Strd".equals(localName)) {return true;}
      }
      return false;
    }
    
    @Override
    protected boolean isSubSequence() {
      return true;
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        // Ustrd and Strd both use slot 0, so one choice holds only one of them.
        if ("Ustrd".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new Max140Text());
        }
        if ("Strd".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new StructuredRemittanceInformationSEPA1());
        }
      }
      return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }
  
  private RemittanceInformationSEPA1Choice_C1 choice1;
  
  public RemittanceInformationSEPA1Choice_C1 getChoice1() {
    return choice1;
  }
  
  /**
   * choice1 must be non-null before printValue, which calls into it without a check. The
   * no-argument constructor leaves it null until parsing sets it.
   */
  public RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice_C1 choice1) {
    this.choice1 = choice1;
  }
  
  public RemittanceInformationSEPA1Choice() {}
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (RemittanceInformationSEPA1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
      return choice1 = new RemittanceInformationSEPA1Choice_C1();
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(0);}
  
  @Override
  protected void printValue(XmlWriter printer) {
    choice1.printValue(printer);
  }
}
