/*
 * Models an account identification that holds one of two alternatives: an IBAN2007Identifier under
 * the name IBAN, or a GenericAccountIdentification1 under Othr. The nested IbanOrOtherChoice
 * stores whichever alternative was built or parsed, and the outer element keeps one such holder in
 * choice1. During parsing, the outer createChild uses matches to recognise either name and opens a
 * holder. The holder's own createChild then stores the concrete child with setElement. Printing
 * delegates straight to the holder.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;

  public static class IbanOrOtherChoice extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    protected IbanOrOtherChoice (
      String uri,
      BaseElement element)
    {
      super (uri, element);
    }
  
    public IBAN2007Identifier getIBAN ()
    { return get (IBAN2007Identifier.class, "IBAN"); }
  
    /**
     * Factory for building a message by hand. The string it passes is the same name that getIBAN
     * hands to get; fromOthr pairs with getOthr in the same way.
     */
    public static IbanOrOtherChoice fromIBAN (IBAN2007Identifier value)
    { return new IbanOrOtherChoice ("IBAN", value); }
  
    public GenericAccountIdentification1 getOthr ()
    { return get (GenericAccountIdentification1.class, "Othr"); }
  
    public static IbanOrOtherChoice fromOthr (GenericAccountIdentification1 value)
    { return new IbanOrOtherChoice ("Othr", value); }
  
    public IbanOrOtherChoice ()
    {
    }
  
    /**
     * A name-only test that the outer createChild runs before it creates a holder. It checks just
     * the namespace and the two names, so the caller adds the allowChild check itself.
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
        if ("Othr".equals (name))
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
        // Both alternatives use position 0 because they fill one slot. Whichever name arrives is
        // stored with setElement under that name.
        if ("IBAN".equals (name) && parser.allowChild (0))
          return setElement (name, new IBAN2007Identifier ());
        if ("Othr".equals (name) && parser.allowChild (0))
          return setElement (name, new GenericAccountIdentification1 ());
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

  private IbanOrOtherChoice choice1;

  public IbanOrOtherChoice getChoice1 ()
  { return choice1; }

  public AccountIdentification4Choice (
    IbanOrOtherChoice choice1)
  {
    this.choice1 = choice1;
  }

  public AccountIdentification4Choice ()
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
    // A matching name at an allowed position 0 creates a fresh holder and keeps it in choice1,
    // replacing any earlier one. Any other name returns null.
    if (IbanOrOtherChoice.matches (parser, uri, name) && parser.allowChild (0))
      return choice1 = new IbanOrOtherChoice ();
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
    // choice1 must be set, by the constructor or by parsing, before this runs. After the
    // no-argument constructor alone it is null, and this call throws NullPointerException.
    choice1.printValue (writer);
  }
}
