/*
 * Models a choice between three quantity forms, Qty, OrgnlAndCurFaceAmt and Prtry, whose chosen
 * value lives in one nested holder, TransactionQuantities3Choice_C1. The outer createChild calls
 * the holder's static matches to see whether a local name belongs to the choice, then creates the
 * holder. The holder's createChild builds the concrete child and stores it with setElement under
 * its element name. The getters read it back by that same name. Code can also build a filled
 * holder through the from factories and pass it to the constructor. Printing goes through the
 * holder alone.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the quantity of financial instruments in a transaction.
 */

public class TransactionQuantities3Choice extends BaseElement {
  private static final long serialVersionUID = 1L;


  /**
   * Holds exactly one named value; whichever alternative is stored decides which getter finds it.
   */
  public static class TransactionQuantities3Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected TransactionQuantities3Choice_C1(String name, BaseElement value) {
      super(name, value);
    }
    
    public FinancialInstrumentQuantity1Choice getQty() {
      return get(FinancialInstrumentQuantity1Choice.class, "Qty");
    }

    /**
     * Builds a holder already set to Qty, for creating the element in code rather than by parsing.
     */
    public static TransactionQuantities3Choice_C1 fromQty(FinancialInstrumentQuantity1Choice value) {
      return new TransactionQuantities3Choice_C1("Qty", value);
    }
  
    public OriginalAndCurrentQuantities1 getOrgnlAndCurFaceAmt() {
      return get(OriginalAndCurrentQuantities1.class, "OrgnlAndCurFaceAmt");
    }

    public static TransactionQuantities3Choice_C1 fromOrgnlAndCurFaceAmt(OriginalAndCurrentQuantities1 value) {
      return new TransactionQuantities3Choice_C1("OrgnlAndCurFaceAmt", value);
    }
  
    public ProprietaryQuantity1 getPrtry() {
      return get(ProprietaryQuantity1.class, "Prtry");
    }

    public static TransactionQuantities3Choice_C1 fromPrtry(ProprietaryQuantity1 value) {
      return new TransactionQuantities3Choice_C1("Prtry", value);
    }

    public TransactionQuantities3Choice_C1() {
    }

    /**
     * Recognises the three names only within the parent's namespace. For example, a Qty child in
     * that namespace returns true, while the same name in another namespace, or any other name,
     * returns false.
     */
    static boolean matches(ElementParser parser, String parentUri,
        String localName) {
      if (parser.isParentUri(parentUri)) {
      
        if ("Qty".equals(localName))
          return true;

        if ("OrgnlAndCurFaceAmt".equals(localName))
          return true;

        if ("Prtry".equals(localName))
          return true;
      
      }
      return false;
    }

    /**
     * Marks this choice element as a sub-sequence of possible elements not of a single choice.
     */
    @Override
    protected boolean isSubSequence() {
     // Marks this holder as a sub-sequence of possible elements rather than a single choice.
     return true;
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri,
        String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
           
        // All three alternatives share position 0 in allowChild, so they compete for the same
        // slot. A Qty child, for example, ends up stored as a FinancialInstrumentQuantity1Choice
        // under the name "Qty".
        if ("Qty".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new FinancialInstrumentQuantity1Choice());
        }

        if ("OrgnlAndCurFaceAmt".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new OriginalAndCurrentQuantities1());
        }

        if ("Prtry".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new ProprietaryQuantity1());
        }
      }
      
      return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // Has the parser check the one mandatory position, 0, once the holder's content has ended.
      parser.checkLastMandatory(0);
    }
    
  }

  /**
   * Stays null until the constructor or createChild sets it.
   */
  private TransactionQuantities3Choice_C1 choice1;

  public TransactionQuantities3Choice_C1 getChoice1() {
    return choice1;
  }

  public TransactionQuantities3Choice(TransactionQuantities3Choice_C1 choice1) {
    super();
    this.choice1 = choice1;
  }

  public TransactionQuantities3Choice() {
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if(TransactionQuantities3Choice_C1.matches(parser, uri, localName)
        && parser.allowChild(0)) {
      // The holder is created only when matches accepts the name and allowChild(0) passes;
      // otherwise the method returns null.
      return choice1 = new TransactionQuantities3Choice_C1();
    } 
    
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Has the parser check that the mandatory choice at position 0 was present when this element
    // ends.
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    // Needs choice1 to be set by the constructor or by parsing first; the holder then writes the
    // alternative it stores.
    choice1.printValue(writer);
  }

}
