/*
 * Parses and writes an XML element that holds exactly one of two alternatives: a DealPric price
 * (Price7) or a Prtry list of ProprietaryPrice2 values. The outer element owns a single nested
 * holder, choice1, and the holder carries the chosen child under its element name. When parsing,
 * the outer createChild uses the holder's matches test to decide whether to create the holder, and
 * the holder's own createChild then builds the named child. When writing, printValue hands
 * everything to the holder.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** Price related information about the transaction. */
public class TransactionPrice4Choice extends BaseElement
  
{
  private static final long serialVersionUID = 1L;

  /** Choice of elements */
  private TransactionPrice4Choice_C1 choice1;

  /** Choice of elements */
  public static class TransactionPrice4Choice_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    protected TransactionPrice4Choice_C1(String name, BaseElement value)
    {
      super(name, value);
    }

    /** Element choice */
    public Price7 getDealPric() { return get(Price7.class, "DealPric"); }
    /**
     * Both factories pass the element name together with the value, and the getters read it back
     * by that same name.
     */
    public static TransactionPrice4Choice_C1 fromDealPric(Price7 value) { return new TransactionPrice4Choice_C1("DealPric", value); }

    /** Element choice */
    public ElementList<ProprietaryPrice2> getPrtrys() { return get(ElementList.class, "Prtry"); }
    /**
     * Prtry stores a whole ElementList under the one name Prtry, matching what createChild builds.
     * That is why its getter returns a list and not a single value.
     */
    public static TransactionPrice4Choice_C1 fromPrtrys(ElementList<ProprietaryPrice2> values) { return new TransactionPrice4Choice_C1("Prtry", values); }

    
    public TransactionPrice4Choice_C1() 
    {
    }

    /**
     * Must accept exactly the names that createChild below accepts. If a name is added here only,
     * the outer element creates a holder that then returns null for that child.
     */
    static boolean matches(ElementParser parser, String parentUri, String localName)
    {
      if (parser.isParentUri(parentUri))
      {
        if ("DealPric".equals(localName)) return true;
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
        if ("DealPric".equals(localName) && parser.allowChild(0)) return setElement(localName, new Price7());
        // Unlike DealPric, Prtry is gated by allowOrIsChild rather than allowChild.
        if ("Prtry".equals(localName) && parser.allowOrIsChild(0)) return setElement(localName, new ElementList<ProprietaryPrice2>(ProprietaryPrice2.class, localName));
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
      parser.checkLastMandatory(0);
    }
  } // class

  public TransactionPrice4Choice_C1 getChoice1() { return choice1; }

  public TransactionPrice4Choice(TransactionPrice4Choice_C1 choice1) 
  {
    this.choice1 = choice1;
  }

  public TransactionPrice4Choice() 
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException 
  {
        // Example: a DealPric child in the parent namespace passes matches and allowChild(0), so a
        // fresh empty holder is stored in choice1 and returned. Any other name, or a foreign
        // namespace, yields null.
        if (TransactionPrice4Choice_C1.matches(parser, parentUri, localName) && parser.allowChild(0)) return choice1 = new TransactionPrice4Choice_C1();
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
