/*
 * Element holding one of two scheme-name forms, a Cd code or a Prtry text, inside the nested
 * SchemeNameChoice wrapper. While parsing, the outer createChild recognises either name through
 * matches and creates the wrapper. The wrapper reports itself as a sub-sequence and stores the
 * actual value through setElement under the element's own name. When writing, the outer printValue
 * calls the wrapper's printValue directly rather than writing a named element.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;

  public static class SchemeNameChoice extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    /**
     * Code outside the package builds instances through fromCd or fromPrtry, which tie each name
     * to its value type.
     */
    protected SchemeNameChoice(String name, BaseElement value)
    {
      super(name, value);
    }
    
    /**
     * getCd and getPrtry look up the names Cd and Prtry, the same ones the factories and
     * createChild store under.
     */
    public ExternalAccountIdentification1Code getCd()
    {
      return get(ExternalAccountIdentification1Code.class,"Cd");
    }
    
    public static SchemeNameChoice fromCd(ExternalAccountIdentification1Code value)
    {
      return new SchemeNameChoice("Cd",value);
    }
    
    public Max35Text getPrtry()
    {
      return get(Max35Text.class,"Prtry");
    }
    
    public static SchemeNameChoice fromPrtry(Max35Text value)
    {
      return new SchemeNameChoice("Prtry",value);
    }
    
    public SchemeNameChoice()
    {
    }

    /**
     * Checks only namespace and local name; position rules are left to the caller's allowChild
     * call.
     */
    static boolean matches(ElementParser parser, String uri, String localName)
    {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName)) {
          return true;
        }
        if ("Prtry".equals(localName)) {
          return true;
        }
      }
      return false;
    }

    @Override
    protected boolean isSubSequence()
    {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
      if (parser.isParentUri(uri)) {
        // Cd and Prtry both pass ordinal 0 since they fill one shared slot.
        if ("Cd".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new ExternalAccountIdentification1Code());
        }
        if ("Prtry".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new Max35Text());
        }
      }
      
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
      parser.checkLastMandatory(0);
    }
  }

  private SchemeNameChoice choice1;
  
  public SchemeNameChoice getChoice1()
  {
    return choice1;
  }
  
  public AccountSchemeName1Choice(SchemeNameChoice choice1)
  {
    this.choice1=choice1;
  }
  
  public AccountSchemeName1Choice()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    // Either name creates a new wrapper, which replaces any earlier choice1.
    if (SchemeNameChoice.matches(parser,uri,localName) && parser.allowChild(0)) {
      return (choice1=new SchemeNameChoice());
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter out)
  {
    // choice1 is null for a no-argument instance that never parsed a child or received one, and
    // then this call throws NullPointerException.
    choice1.printValue(out);
  }
}
