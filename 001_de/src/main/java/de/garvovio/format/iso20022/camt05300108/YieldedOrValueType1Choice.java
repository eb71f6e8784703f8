/*
 * Parses and writes an XML element that holds either a Yldd yes/no indicator or a ValTp price
 * value type code. The chosen alternative lives in the nested holder choice1. When parsing, the
 * outer createChild uses the holder's matches to decide whether to create an empty holder, and the
 * holder's createChild then builds the named child. When writing, printValue delegates to the
 * holder.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** Choice between a yielded indicator and a price value type. */
public class YieldedOrValueType1Choice extends BaseElement
  
{
  private static final long serialVersionUID = 1L;

  /** Choice of elements */
  private YieldedOrValueType1Choice_C1 choice1;

  /** Choice of elements */
  public static class YieldedOrValueType1Choice_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    /**
     * Used by fromYldd and fromValTp, so the stored name always matches the value's type and the
     * corresponding getter finds it.
     */
    protected YieldedOrValueType1Choice_C1(String name, BaseElement value)
    {
      super(name, value);
    }

    /** Element choice */
    public YesNoIndicator getYldd() { return get(YesNoIndicator.class, "Yldd"); }
    public static YieldedOrValueType1Choice_C1 fromYldd(YesNoIndicator value) { return new YieldedOrValueType1Choice_C1("Yldd", value); }

    /** Element choice */
    public PriceValueType1Code getValTp() { return get(PriceValueType1Code.class, "ValTp"); }
    public static YieldedOrValueType1Choice_C1 fromValTp(PriceValueType1Code value) { return new YieldedOrValueType1Choice_C1("ValTp", value); }

    
    public YieldedOrValueType1Choice_C1() 
    {
    }

    /**
     * Accepts the same two names as createChild below. The two lists must stay in step, or a
     * created holder will return null for its child.
     */
    static boolean matches(ElementParser parser, String parentUri, String localName)
    {
      if (parser.isParentUri(parentUri))
      {
        if ("Yldd".equals(localName)) return true;
        if ("ValTp".equals(localName)) return true;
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
        // Both alternatives share the allowChild(0) gate, and setElement is keyed by the local
        // name that getYldd and getValTp later pass to get.
        if ("Yldd".equals(localName) && parser.allowChild(0)) return setElement(localName, new YesNoIndicator());
        if ("ValTp".equals(localName) && parser.allowChild(0)) return setElement(localName, new PriceValueType1Code());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
      parser.checkLastMandatory(0);
    }
  } // class

  public YieldedOrValueType1Choice_C1 getChoice1() { return choice1; }

  public YieldedOrValueType1Choice(YieldedOrValueType1Choice_C1 choice1) 
  {
    this.choice1 = choice1;
  }

  public YieldedOrValueType1Choice() 
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException 
  {
        // Example: a ValTp child in the parent namespace passes matches and allowChild(0), so a
        // new empty holder becomes choice1 and is returned. Any other name returns null.
        if (YieldedOrValueType1Choice_C1.matches(parser, parentUri, localName) && parser.allowChild(0)) return choice1 = new YieldedOrValueType1Choice_C1();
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
