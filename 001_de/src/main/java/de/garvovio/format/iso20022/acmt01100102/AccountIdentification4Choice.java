/*
 * Element holding one of two account identifications, an IBAN or an Othr generic identification,
 * inside the nested AccountIdentificationChoice wrapper. While parsing, the outer createChild uses
 * matches to recognise either name and creates the wrapper. The wrapper reports itself as a
 * sub-sequence, and its own createChild stores the new IBAN or Othr value under that name through
 * setElement. When writing, the outer printValue calls the wrapper's printValue directly instead
 * of writing it as a named element.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;
  
  public static class AccountIdentificationChoice extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    /**
     * Outside the package, instances are built through fromIBAN or fromOthr, which pair each name
     * with its matching value type.
     */
    protected AccountIdentificationChoice(String name, BaseElement value)
    {
      super(name, value);
    }
    
    /**
     * getIBAN and getOthr look up the same names, IBAN and Othr, that the factories and
     * createChild store under.
     */
    public IBAN2007Identifier getIBAN()
    {
      return get(IBAN2007Identifier.class,"IBAN");
    }
    
    public static AccountIdentificationChoice fromIBAN(IBAN2007Identifier value)
    {
      return new AccountIdentificationChoice("IBAN",value);
    }
    
    public GenericAccountIdentification1 getOthr()
    {
      return get(GenericAccountIdentification1.class,"Othr");
    }
    
    public static AccountIdentificationChoice fromOthr(GenericAccountIdentification1 value)
    {
      return new AccountIdentificationChoice("Othr",value);
    }
    
    public AccountIdentificationChoice()
    {
    }

    /**
     * Only the namespace and local name are checked here; ordering is left to the caller's
     * allowChild call.
     */
    static boolean matches(ElementParser parser, String uri, String localName)
    {
      if (parser.isParentUri(uri)) {
        if ("IBAN".equals(localName)) {
          return true;
        }
        if ("Othr".equals(localName)) {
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
        // Both alternatives pass ordinal 0 because they fill the same single slot.
        if ("IBAN".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new IBAN2007Identifier());
        }
        if ("Othr".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new GenericAccountIdentification1());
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

  private AccountIdentificationChoice choice1;
  
  public AccountIdentificationChoice getChoice1()
  {
    return choice1;
  }
  
  public AccountIdentification4Choice(AccountIdentificationChoice choice1)
  {
    this.choice1=choice1;
  }
  
  public AccountIdentification4Choice()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    // Either IBAN or Othr creates a fresh wrapper and assigns it to choice1.
    if (AccountIdentificationChoice.matches(parser,uri,localName) && parser.allowChild(0)) {
      return (choice1=new AccountIdentificationChoice());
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
    // choice1 is set only by the constructor or by createChild; an instance made with the
    // no-argument constructor that never parsed a child has null here, and this call throws
    // NullPointerException.
    choice1.printValue(out);
  }
}
