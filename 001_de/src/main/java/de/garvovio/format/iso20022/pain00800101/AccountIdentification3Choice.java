/*
 * Represents an account identification given as one of four alternative children: IBAN, BBAN, UPIC
 * or PrtryAcct. The alternative is held by the nested class C1, a SingleElement keyed by element
 * name. When parsing, the outer createChild only tests the incoming name with C1.matches and
 * returns a new C1. That C1's own createChild maps the four names to typed children through
 * setElement. For writing, the outer printValue emits nothing itself and delegates to the C1
 * instance.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentification3Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Each static fromX factory pairs an element name with a value of the matching type, and each
   * getX asks the SingleElement base for the value stored under that name and type. For example,
   * fromBBAN(b) stores b under "BBAN", and getBBAN then looks up "BBAN" as a BBANIdentifier.
   */
  public static class AccountIdentification3Choice_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    public IBANIdentifier getIBAN()
    {
      return get(IBANIdentifier.class, "IBAN");
    }
    public static AccountIdentification3Choice_C1 fromIBAN(IBANIdentifier value)
    {
      return new AccountIdentification3Choice_C1("IBAN", value);
    }
    public BBANIdentifier getBBAN()
    {
      return get(BBANIdentifier.class, "BBAN");
    }
    public static AccountIdentification3Choice_C1 fromBBAN(BBANIdentifier value)
    {
      return new AccountIdentification3Choice_C1("BBAN", value);
    }
    public UPICIdentifier getUPIC()
    {
      return get(UPICIdentifier.class, "UPIC");
    }
    public static AccountIdentification3Choice_C1 fromUPIC(UPICIdentifier value)
    {
      return new AccountIdentification3Choice_C1("UPIC", value);
    }
    public SimpleIdentificationInformation2 getPrtryAcct()
    {
      return get(SimpleIdentificationInformation2.class, "PrtryAcct");
    }
    public static AccountIdentification3Choice_C1 fromPrtryAcct(SimpleIdentificationInformation2 value)
    {
      return new AccountIdentification3Choice_C1("PrtryAcct", value);
    }
    protected AccountIdentification3Choice_C1(String elementName, BaseElement value)
    {
      super(elementName, value);
    }

    public AccountIdentification3Choice_C1()
    {
    }

    /**
     * The outer class calls this before it creates a C1. It returns true only for the four
     * alternative names, and only when parser.isParentUri accepts the URI, so a same-named element
     * in another namespace is not matched.
     */
    static boolean matches(ElementParser parser, String uri, String localName)
    {
      if (parser.isParentUri(uri))
      {
        if ("IBAN".equals(localName)) return true;
        if ("BBAN".equals(localName)) return true;
        if ("UPIC".equals(localName)) return true;
        if ("PrtryAcct".equals(localName)) return true;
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
      if (parser.isParentUri(uri))
      {
        // All four alternatives pass the same index 0 because they are alternatives for a single
        // position.
        if ("IBAN".equals(localName) && parser.allowChild(0)) return setElement(localName, new IBANIdentifier());
        if ("BBAN".equals(localName) && parser.allowChild(0)) return setElement(localName, new BBANIdentifier());
        if ("UPIC".equals(localName) && parser.allowChild(0)) return setElement(localName, new UPICIdentifier());
        if ("PrtryAcct".equals(localName) && parser.allowChild(0)) return setElement(localName, new SimpleIdentificationInformation2());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
      // Index 0 is that single shared position.
      parser.checkLastMandatory(0);
    }
  }

  private AccountIdentification3Choice_C1 choice1;

  public AccountIdentification3Choice_C1 getChoice1()
  {
    return choice1;
  }

  public AccountIdentification3Choice(AccountIdentification3Choice_C1 choice1)
  {
    this.choice1 = choice1;
  }

  public AccountIdentification3Choice()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    // Any name that matches replaces the previous choice1 with a new, empty C1; other names return
    // null.
    if (AccountIdentification3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new AccountIdentification3Choice_C1();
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
    // choice1 must be set, by the constructor or by parsing, before writing. A null here raises
    // NullPointerException.
    choice1.printValue(writer);
  }
}
