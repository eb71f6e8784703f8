/*
 * Models a choice between an instructed amount, InstdAmt, and an equivalent amount, EqvtAmt.
 * During parsing, the outer createChild checks the name with the holder's matches and creates one
 * holder. That holder's createChild makes the concrete child and records it under its local name.
 * printValue passes straight to the holder. fromInstdAmt and fromEqvtAmt build a holder directly
 * from a ready child.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountType4Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Stays null until parsing creates a holder or the one-argument constructor supplies one.
   */
  private AmountType4Choice_C1     choice1;

  public AmountType4Choice_C1 getChoice1()
  {
    return choice1;
  }

  
  public AmountType4Choice(AmountType4Choice_C1 _choice1) 
  {
    choice1 = _choice1;
  }
  
  public AmountType4Choice() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException
  {
    // InstdAmt and EqvtAmt are the names in both matches and the holder's createChild; an
    // alternative added to one must also be added to the other.
    if (AmountType4Choice_C1.matches(parser, parentUri, localName))
    {
      if (parser.allowChild(0))
      {
        choice1=new AmountType4Choice_C1();
        return choice1;
      }
    }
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
    // Requires choice1 to be non-null before writing.
    choice1.printValue(writer);
  }


  
  public static class AmountType4Choice_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    protected AmountType4Choice_C1(String _name,BaseElement _element)
    {
      super(_name,_element);
    }

    public ActiveOrHistoricCurrencyAndAmount getInstdAmt()
    {
      return get(ActiveOrHistoricCurrencyAndAmount.class, "InstdAmt");
    }

    public static AmountType4Choice_C1 fromInstdAmt(ActiveOrHistoricCurrencyAndAmount element)
    {
      return new AmountType4Choice_C1("InstdAmt", element);
    }


    public EquivalentAmount2 getEqvtAmt()
    {
      return get(EquivalentAmount2.class, "EqvtAmt");
    }

    public static AmountType4Choice_C1 fromEqvtAmt(EquivalentAmount2 element)
    {
      return new AmountType4Choice_C1("EqvtAmt", element);
    }


    public AmountType4Choice_C1() {}
    
    
    
    static boolean matches(ElementParser parser, String parentUri, String localName)
    {
      if (parser.isParentUri(parentUri))
      {
        if ("InstdAmt".equals(localName)) return true;
        if ("EqvtAmt".equals(localName)) return true;
      }
      return false;
    }
    
    @Override
    protected boolean isSubSequence()
    {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException
    {
      if (parser.isParentUri(parentUri))
      {
        // InstdAmt is built as an ActiveOrHistoricCurrencyAndAmount, which also expects a Ccy
        // attribute. Both alternatives are checked against index 0.
        if ("InstdAmt".equals(localName) && parser.allowChild(0))
          return setElement(localName, new ActiveOrHistoricCurrencyAndAmount());
        if ("EqvtAmt".equals(localName) && parser.allowChild(0))
          return setElement(localName, new EquivalentAmount2());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
      parser.checkLastMandatory(0);
    }
  }
}
