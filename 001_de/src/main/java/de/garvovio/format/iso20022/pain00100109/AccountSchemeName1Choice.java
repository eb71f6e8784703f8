/*
 * Models a two-way choice between a code, Cd, and a free text, Prtry, for parsing and writing.
 * Parsing flows from the outer createChild, which uses the holder's matches as a gate, into the
 * holder's createChild, which creates the concrete child and records it under its name. Writing
 * goes the other way: the outer printValue calls the holder's printValue. The static fromCd and
 * fromPrtry factories tie a child to the element name that the matching getter reads back.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Null until parsing creates a holder or a constructor supplies one.
   */
  private AccountSchemeName1Choice_C1     choice1;

  public AccountSchemeName1Choice_C1 getChoice1()
  {
    return choice1;
  }

  
  public AccountSchemeName1Choice(AccountSchemeName1Choice_C1 _choice1) 
  {
    choice1 = _choice1;
  }
  
  public AccountSchemeName1Choice() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException
  {
    // matches and the holder's createChild list the same names, Cd and Prtry, and must be kept in
    // step.
    if (AccountSchemeName1Choice_C1.matches(parser, parentUri, localName))
    {
      if (parser.allowChild(0))
      {
        choice1=new AccountSchemeName1Choice_C1();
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
    // Dereferences choice1, so the choice must have been filled by parsing or by the one-argument
    // constructor first.
    choice1.printValue(writer);
  }


  
  public static class AccountSchemeName1Choice_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    protected AccountSchemeName1Choice_C1(String _name,BaseElement _element)
    {
      super(_name,_element);
    }

    public ExternalAccountIdentification1Code getCd()
    {
      return get(ExternalAccountIdentification1Code.class, "Cd");
    }

    public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code element)
    {
      return new AccountSchemeName1Choice_C1("Cd", element);
    }


    public Max35Text getPrtry()
    {
      return get(Max35Text.class, "Prtry");
    }

    public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text element)
    {
      return new AccountSchemeName1Choice_C1("Prtry", element);
    }


    public AccountSchemeName1Choice_C1() {}
    
    
    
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
        // Each branch tests the name before calling allowChild(0), so a name that does not match
        // never reaches the parser's check; a non-matching name falls through to null.
        if ("Cd".equals(localName) && parser.allowChild(0))
          return setElement(localName, new ExternalAccountIdentification1Code());
        if ("Prtry".equals(localName) && parser.allowChild(0))
          return setElement(localName, new Max35Text());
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
