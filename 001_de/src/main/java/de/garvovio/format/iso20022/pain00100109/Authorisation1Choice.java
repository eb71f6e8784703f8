/*
 * Handles a choice between an authorisation code, Cd, and free text, Prtry, in both directions.
 * The outer createChild lets the holder's matches decide whether the name belongs to the choice,
 * and then creates one holder. The holder's createChild creates the concrete child and stores it
 * by name. Writing passes straight to the holder. fromCd and fromPrtry give code a way to build
 * the holder without parsing.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Authorisation1Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Null until set by parsing or by the one-argument constructor.
   */
  private Authorisation1Choice_C1     choice1;

  public Authorisation1Choice_C1 getChoice1()
  {
    return choice1;
  }

  
  public Authorisation1Choice(Authorisation1Choice_C1 _choice1) 
  {
    choice1 = _choice1;
  }
  
  public Authorisation1Choice() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException
  {
    // matches and the holder's createChild must name the same alternatives, Cd and Prtry.
    if (Authorisation1Choice_C1.matches(parser, parentUri, localName))
    {
      if (parser.allowChild(0))
      {
        choice1=new Authorisation1Choice_C1();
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
    // choice1 has to be set first; the no-argument constructor leaves it null.
    choice1.printValue(writer);
  }


  
  public static class Authorisation1Choice_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    protected Authorisation1Choice_C1(String _name,BaseElement _element)
    {
      super(_name,_element);
    }

    public Authorisation1Code getCd()
    {
      return get(Authorisation1Code.class, "Cd");
    }

    public static Authorisation1Choice_C1 fromCd(Authorisation1Code element)
    {
      return new Authorisation1Choice_C1("Cd", element);
    }


    public Max128Text getPrtry()
    {
      return get(Max128Text.class, "Prtry");
    }

    public static Authorisation1Choice_C1 fromPrtry(Max128Text element)
    {
      return new Authorisation1Choice_C1("Prtry", element);
    }


    public Authorisation1Choice_C1() {}
    
    
    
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
        // Cd yields an Authorisation1Code, which checks its text against a fixed set. Both
        // branches call allowChild with index 0.
        if ("Cd".equals(localName) && parser.allowChild(0))
          return setElement(localName, new Authorisation1Code());
        if ("Prtry".equals(localName) && parser.allowChild(0))
          return setElement(localName, new Max128Text());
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
