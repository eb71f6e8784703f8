/*
 * Models a choice whose content sits in one nested holder, TransactionPrice4Choice_C1, which keeps
 * either a DealPric price or a list of Prtry entries under its element name. While parsing, the
 * outer createChild accepts a child only when matches recognises its local name, and then creates
 * the holder. The holder's own createChild builds the actual child object and stores it through
 * setElement. The holder can also be built directly through its static factories and passed to the
 * constructor. Printing is left entirely to the holder.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the transaction price in the context of a transaction quotation or
 * a transaction execution in the event of a dealing or redemption at a forward
 * or historical price, an average price, a price covering multiple financial
 * instruments, etc.
 */

public class TransactionPrice4Choice extends BaseElement {
  private static final long serialVersionUID = 1L;


  /**
   * Holds exactly one named value; each getter asks for it by the element name used when it was
   * stored.
   */
  public static class TransactionPrice4Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected TransactionPrice4Choice_C1(String name, BaseElement value) {
      super(name, value);
    }
    
    public Price7 getDealPric() {
      return get(Price7.class, "DealPric");
    }

    /**
     * Builds a holder already set to DealPric, for creating the element in code rather than by
     * parsing.
     */
    public static TransactionPrice4Choice_C1 fromDealPric(Price7 value) {
      return new TransactionPrice4Choice_C1("DealPric", value);
    }
  
    public ElementList<ProprietaryPrice2> getPrtrys() {
      return get(ElementList.class, "Prtry");
    }

    /**
     * Stores the whole list under the single name "Prtry", the same name getPrtrys reads back.
     */
    public static TransactionPrice4Choice_C1 fromPrtrys(ElementList<ProprietaryPrice2> value) {
      return new TransactionPrice4Choice_C1("Prtry", value);
    }

    public TransactionPrice4Choice_C1() {
    }

    /**
     * Checks only the namespace and local name, with no position check, so the outer createChild
     * still has to call allowChild before creating the holder.
     */
    static boolean matches(ElementParser parser, String parentUri,
        String localName) {
      if (parser.isParentUri(parentUri)) {
      
        if ("DealPric".equals(localName))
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
     return true;
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri,
        String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
           
        if ("DealPric".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new Price7());
        }

        // Unlike DealPric, Prtry is checked with allowOrIsChild and stored as an ElementList of
        // ProprietaryPrice2, so the one slot holds a list and not a single price.
        if ("Prtry".equals(localName) && parser.allowOrIsChild(0)) {
          return setElement(localName, new ElementList<ProprietaryPrice2>(
              ProprietaryPrice2.class, localName));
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
   * Stays null until the constructor or createChild sets it.
   */
  private TransactionPrice4Choice_C1 choice1;

  public TransactionPrice4Choice_C1 getChoice1() {
    return choice1;
  }

  public TransactionPrice4Choice(TransactionPrice4Choice_C1 choice1) {
    super();
    this.choice1 = choice1;
  }

  public TransactionPrice4Choice() {
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if(TransactionPrice4Choice_C1.matches(parser, uri, localName)
        && parser.allowChild(0)) {
      // The holder is created only after both matches and allowChild(0) succeed; for any other
      // name the method returns null.
      return choice1 = new TransactionPrice4Choice_C1();
    } 
    
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    // Needs choice1 to be set by the constructor or by parsing first; the holder then writes
    // whichever element it stores.
    choice1.printValue(writer);
  }

}
