/*
 * Reads and writes an XML element holding one of two alternatives, IBAN or Othr. While parsing,
 * the outer createChild asks the nested holder's matches whether the incoming name is one of them.
 * If it is, it creates a single holder, and the holder's own createChild builds the concrete child
 * and stores it with setElement. When writing, the outer element hands off directly to the
 * holder's printValue. Code builds a value with fromIBAN or fromOthr, which pair the child with
 * its element name.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Holds the alternative that was parsed or supplied; it stays null after the no-argument
   * constructor until parsing creates it.
   */
  private AccountIdentification4Choice_C1     choice1;

  public AccountIdentification4Choice_C1 getChoice1()
  {
    return choice1;
  }

  
  public AccountIdentification4Choice(AccountIdentification4Choice_C1 _choice1) 
  {
    choice1 = _choice1;
  }
  
  public AccountIdentification4Choice() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException
  {
    // The names accepted by matches are the same two that the holder's createChild handles, IBAN
    // and Othr, so adding an alternative means extending both places.
    if (AccountIdentification4Choice_C1.matches(parser, parentUri, localName))
    {
      if (parser.allowChild(0))
      {
        choice1=new AccountIdentification4Choice_C1();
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
    // Needs choice1 to be set; an instance made with the no-argument constructor and never parsed
    // has nothing to pass the call to.
    choice1.printValue(writer);
  }


  
  public static class AccountIdentification4Choice_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    protected AccountIdentification4Choice_C1(String _name,BaseElement _element)
    {
      super(_name,_element);
    }

    public IBAN2007Identifier getIBAN()
    {
      return get(IBAN2007Identifier.class, "IBAN");
    }

    public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier element)
    {
      return new AccountIdentification4Choice_C1("IBAN", element);
    }


    public GenericAccountIdentification1 getOthr()
    {
      return get(GenericAccountIdentification1.class, "Othr");
    }

    public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 element)
    {
      return new AccountIdentification4Choice_C1("Othr", element);
    }


    public AccountIdentification4Choice_C1() {}
    
    
    
    static boolean matches(ElementParser parser, String parentUri, String localName)
    {
      if (parser.isParentUri(parentUri))
      {
        if ("IBAN".equals(localName)) return true;
        if ("Othr".equals(localName)) return true;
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
        // Both alternatives are checked against child index 0, and the chosen child is stored
        // under its own local name, which getIBAN and getOthr later pass to get.
        if ("IBAN".equals(localName) && parser.allowChild(0))
          return setElement(localName, new IBAN2007Identifier());
        if ("Othr".equals(localName) && parser.allowChild(0))
          return setElement(localName, new GenericAccountIdentification1());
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
