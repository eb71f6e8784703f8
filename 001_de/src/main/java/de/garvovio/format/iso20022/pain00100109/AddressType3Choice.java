/*
 * Parses and writes a choice between an address code, Cd, and a proprietary identification, Prtry.
 * The outer createChild uses the holder's matches to decide whether to create the single holder.
 * The holder's createChild then builds the concrete child and stores it with setElement under its
 * local name. Writing is passed straight to the holder's printValue. fromCd and fromPrtry build a
 * holder directly from a child.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AddressType3Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Null after the no-argument constructor until parsing or the one-argument constructor fills it.
   */
  private AddressType3Choice_C1     choice1;

  public AddressType3Choice_C1 getChoice1()
  {
    return choice1;
  }

  
  public AddressType3Choice(AddressType3Choice_C1 _choice1) 
  {
    choice1 = _choice1;
  }
  
  public AddressType3Choice() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException
  {
    // The two names accepted here, Cd and Prtry, match those in the holder's createChild, so both
    // lists must change together.
    if (AddressType3Choice_C1.matches(parser, parentUri, localName))
    {
      if (parser.allowChild(0))
      {
        choice1=new AddressType3Choice_C1();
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
    // choice1 must not be null here, or the call fails.
    choice1.printValue(writer);
  }


  
  public static class AddressType3Choice_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    protected AddressType3Choice_C1(String _name,BaseElement _element)
    {
      super(_name,_element);
    }

    public AddressType2Code getCd()
    {
      return get(AddressType2Code.class, "Cd");
    }

    public static AddressType3Choice_C1 fromCd(AddressType2Code element)
    {
      return new AddressType3Choice_C1("Cd", element);
    }


    public GenericIdentification30 getPrtry()
    {
      return get(GenericIdentification30.class, "Prtry");
    }

    public static AddressType3Choice_C1 fromPrtry(GenericIdentification30 element)
    {
      return new AddressType3Choice_C1("Prtry", element);
    }


    public AddressType3Choice_C1() {}
    
    
    
    static boolean matches(ElementParser parser, String parentUri, String localName)
    {
      if (parser.isParentUri(parentUri))
      {
        if ("Cd".equals(localName)) return true;
        if ("Prtry".equals(localName)) return true;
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
        // Cd yields an AddressType2Code, whose own endElement rejects codes outside its fixed set.
        // Both branches ask allowChild for index 0.
        if ("Cd".equals(localName) && parser.allowChild(0))
          return setElement(localName, new AddressType2Code());
        if ("Prtry".equals(localName) && parser.allowChild(0))
          return setElement(localName, new GenericIdentification30());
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
