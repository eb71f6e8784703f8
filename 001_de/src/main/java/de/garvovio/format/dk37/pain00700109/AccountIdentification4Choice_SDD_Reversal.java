/*
 * Has the same structure as the general account identification choice, but only one alternative is
 * allowed: an IBAN2007Identifier under the name IBAN. The nested IbanChoice holds that identifier,
 * and the outer element keeps one holder in choice1. Parsing runs through the outer createChild,
 * then matches, then the holder's createChild, which stores the IBAN with setElement. Printing
 * delegates to the holder.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice_SDD_Reversal extends BaseElement
{
  private static final long serialVersionUID = 1L;

  public static class IbanChoice extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    protected IbanChoice (
      String uri,
      BaseElement element)
    {
      super (uri, element);
    }
  
    public IBAN2007Identifier getIBAN ()
    { return get (IBAN2007Identifier.class, "IBAN"); }
  
    public static IbanChoice fromIBAN (IBAN2007Identifier value)
    { return new IbanChoice ("IBAN", value); }
  
    public IbanChoice ()
    {
    }
  
    /**
     * Only IBAN in the parent namespace matches. An Othr element yields false here, so the outer
     * createChild returns null for it.
     */
    static boolean matches (
      ElementParser parser,
      String uri,
      String name)
    {
      if (parser.isParentUri (uri))
      {
        if ("IBAN".equals (name))
          return true;
      }
      return false;
    }

    @Override
    protected boolean isSubSequence ()
    { return true; }

    @Override
    protected BaseElement createChild (
      ElementParser parser,
      String uri,
      String name,
      String rawName)
      throws SAXException
    {
      if (parser.isParentUri (uri))
      {
        if ("IBAN".equals (name) && parser.allowChild (0))
          return setElement (name, new IBAN2007Identifier ());
      }
      
      return null;
    }

    @Override
    protected void endElement (
      ElementParser parser)
      throws SAXException
    {
      parser.checkLastMandatory (0);
    }
  }

  private IbanChoice choice1;

  public IbanChoice getChoice1 ()
  { return choice1; }

  public AccountIdentification4Choice_SDD_Reversal (
    IbanChoice choice1)
  {
    this.choice1 = choice1;
  }

  public AccountIdentification4Choice_SDD_Reversal ()
  {
  }
  
  @Override
  protected BaseElement createChild (
    ElementParser parser,
    String uri,
    String name,
    String rawName)
    throws SAXException
  {
    // Each time this branch runs, it creates a new holder and replaces choice1.
    if (IbanChoice.matches (parser, uri, name) && parser.allowChild (0))
      return choice1 = new IbanChoice ();
    else
      return null;
  }

  @Override
  protected void endElement (
    ElementParser parser)
    throws SAXException
  {
    parser.checkLastMandatory (0);
  }

  @Override
  protected void printValue (
    XmlWriter writer)
  {
    // choice1 is null after the no-argument constructor unless parsing set it, and in that case
    // this call throws NullPointerException.
    choice1.printValue (writer);
  }
}
