/*
 * Element holding one of two clearing system identifications, a Cd code or a Prtry text, inside
 * the nested ClearingSystemChoice wrapper. While parsing, the outer createChild uses matches to
 * recognise either name and creates the wrapper. The wrapper reports itself as a sub-sequence and
 * stores the new value through setElement under the element's name. When writing, the outer
 * printValue calls the wrapper's printValue directly instead of writing a named element.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ClearingSystemIdentification2Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;
  
  public static class ClearingSystemChoice extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    /**
     * Callers outside the package use fromCd or fromPrtry, each fixing the name that matches its
     * value type.
     */
    protected ClearingSystemChoice(String name, BaseElement value)
    {
      super(name, value);
    }
    
    /**
     * getCd and getPrtry look up the names Cd and Prtry, under which the factories and createChild
     * store the value.
     */
    public ExternalClearingSystemIdentification1Code getCd()
    {
      return get(ExternalClearingSystemIdentification1Code.class,"Cd");
    }
    
    public static ClearingSystemChoice fromCd(ExternalClearingSystemIdentification1Code value)
    {
      return new ClearingSystemChoice("Cd",value);
    }
    
    public Max35Text getPrtry()
    {
      return get(Max35Text.class,"Prtry");
    }
    
    public static ClearingSystemChoice fromPrtry(Max35Text value)
    {
      return new ClearingSystemChoice("Prtry",value);
    }
    
    public ClearingSystemChoice()
    {
    }

    /**
     * Only the namespace and local name decide a match; whether the child is allowed at this point
     * is left to the caller's allowChild.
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
        // Both alternatives pass ordinal 0 because they share one slot.
        if ("Cd".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new ExternalClearingSystemIdentification1Code());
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

  private ClearingSystemChoice choice1;
  
  public ClearingSystemChoice getChoice1()
  {
    return choice1;
  }
  
  public ClearingSystemIdentification2Choice(ClearingSystemChoice choice1)
  {
    this.choice1=choice1;
  }
  
  public ClearingSystemIdentification2Choice()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    // A matching Cd or Prtry creates a new wrapper and assigns it to choice1, replacing any
    // earlier one.
    if (ClearingSystemChoice.matches(parser,uri,localName) && parser.allowChild(0)) {
      return (choice1=new ClearingSystemChoice());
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
    // For a no-argument instance that never parsed a child, choice1 is null and this call throws
    // NullPointerException.
    choice1.printValue(out);
  }
}
