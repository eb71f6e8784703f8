/*
 * Parses and writes an XML element that holds one of three quantity alternatives: Qty,
 * OrgnlAndCurFaceAmt or Prtry. The outer element keeps the chosen alternative in a nested holder,
 * choice1. During parsing, the outer createChild asks the holder's static matches whether a child
 * name belongs to the choice and, if so, creates an empty holder. The holder's createChild then
 * builds the concrete child and stores it by name, and the typed getters read it back by the same
 * name. Writing delegates to the holder's printValue.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** Quantity of financial instrument involved in the transaction. */
public class TransactionQuantities3Choice extends BaseElement
  
{
  private static final long serialVersionUID = 1L;

  /** Choice of elements */
  private TransactionQuantities3Choice_C1 choice1;

  /** Choice of elements */
  public static class TransactionQuantities3Choice_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    /**
     * Reached through the three static from factories, each of which fixes the element name to
     * match its value type. This keeps, for example, getQty consistent with fromQty.
     */
    protected TransactionQuantities3Choice_C1(String name, BaseElement value)
    {
      super(name, value);
    }

    /** Element choice */
    public FinancialInstrumentQuantity1Choice getQty() { return get(FinancialInstrumentQuantity1Choice.class, "Qty"); }
    public static TransactionQuantities3Choice_C1 fromQty(FinancialInstrumentQuantity1Choice value) { return new TransactionQuantities3Choice_C1("Qty", value); }

    /** Element choice */
    public OriginalAndCurrentQuantities1 getOrgnlAndCurFaceAmt() { return get(OriginalAndCurrentQuantities1.class, "OrgnlAndCurFaceAmt"); }
    public static TransactionQuantities3Choice_C1 fromOrgnlAndCurFaceAmt(OriginalAndCurrentQuantities1 value) { return new TransactionQuantities3Choice_C1("OrgnlAndCurFaceAmt", value); }

    /** Element choice */
    public ProprietaryQuantity1 getPrtry() { return get(ProprietaryQuantity1.class, "Prtry"); }
    public static TransactionQuantities3Choice_C1 fromPrtry(ProprietaryQuantity1 value) { return new TransactionQuantities3Choice_C1("Prtry", value); }

    
    public TransactionQuantities3Choice_C1() 
    {
    }

    /**
     * Lists the same three names as createChild below. Adding or renaming an alternative means
     * changing both, or the outer createChild will create a holder whose createChild then returns
     * null.
     */
    static boolean matches(ElementParser parser, String parentUri, String localName)
    {
      if (parser.isParentUri(parentUri))
      {
        if ("Qty".equals(localName)) return true;
        if ("OrgnlAndCurFaceAmt".equals(localName)) return true;
        if ("Prtry".equals(localName)) return true;
      }
      return false;
    }
        
    @Override
    protected boolean isSubSequence() { return true; }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
      throws SAXException 
    {
      if (parser.isParentUri(parentUri))
      {
        // Each alternative uses the same allowChild(0) gate. setElement receives the local name,
        // which is the same key the matching getQty, getOrgnlAndCurFaceAmt or getPrtry passes to
        // get.
        if ("Qty".equals(localName) && parser.allowChild(0)) return setElement(localName, new FinancialInstrumentQuantity1Choice());
        if ("OrgnlAndCurFaceAmt".equals(localName) && parser.allowChild(0)) return setElement(localName, new OriginalAndCurrentQuantities1());
        if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new ProprietaryQuantity1());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
      parser.checkLastMandatory(0);
    }
  } // class

  public TransactionQuantities3Choice_C1 getChoice1() { return choice1; }

  public TransactionQuantities3Choice(TransactionQuantities3Choice_C1 choice1) 
  {
    this.choice1 = choice1;
  }

  public TransactionQuantities3Choice() 
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException 
  {
        // Example: an OrgnlAndCurFaceAmt child in the parent namespace passes matches, so an empty
        // holder is stored in choice1 and returned. An unrelated name such as Amt returns null
        // here.
        if (TransactionQuantities3Choice_C1.matches(parser, parentUri, localName) && parser.allowChild(0)) return choice1 = new TransactionQuantities3Choice_C1();
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer)
  {
    
        choice1.printValue(writer);
  }
}
