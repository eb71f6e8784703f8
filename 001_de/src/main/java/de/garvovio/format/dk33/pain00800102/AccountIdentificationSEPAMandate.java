/*
 * Models an account identification whose single child is a choice between an IBAN and an Othr
 * element. The outer class holds one nested choice wrapper. While parsing, its createChild tests
 * the tag with the wrapper's matches and creates an empty wrapper. The wrapper's own createChild
 * then builds the chosen alternative and records it through setElement under its tag name. Writing
 * delegates straight to the wrapper's printValue, so the outer class adds no tag of its own for
 * the choice.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPAMandate extends BaseElement
{

  private static final long serialVersionUID = 1L;

  /** Choice between IBAN and Othr. */
  public static class AccountIdentificationSEPAMandate_C1 extends SingleElement
  {

    private static final long serialVersionUID = 1L;


    protected AccountIdentificationSEPAMandate_C1(String name, BaseElement element)
    {
      super(name, element);
    }


    /** Alternative IBAN2007Identifier. */
    public IBAN2007Identifier getIBAN()
    {
      // Reads the alternative stored under the name IBAN through the base get, the same key that
      // fromIBAN and the parsing path pass to the base class.
      return get(IBAN2007Identifier.class, "IBAN");
    }

    /**
     * Factory for building the choice by hand; it stores the IBAN under the name IBAN, which
     * getIBAN reads back.
     */
    public static AccountIdentificationSEPAMandate_C1 fromIBAN(IBAN2007Identifier iBAN)
    {
      return new AccountIdentificationSEPAMandate_C1("IBAN", iBAN);
    }

    /** Alternative GenericAccountIdentificationSEPA. */
    public GenericAccountIdentificationSEPA getOthr()
    {
      return get(GenericAccountIdentificationSEPA.class, "Othr");
    }

    public static AccountIdentificationSEPAMandate_C1 fromOthr(GenericAccountIdentificationSEPA othr)
    {
      return new AccountIdentificationSEPAMandate_C1("Othr", othr);
    }


    public AccountIdentificationSEPAMandate_C1()
    {
      super();
    }


    /**
     * Must accept exactly the tag names that createChild handles; a name accepted here but not
     * built there would leave the outer element holding an empty wrapper.
     */
    static boolean matches(ElementParser parser, String uri, String localName)
    {
      if (parser.isParentUri(uri))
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
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
      if (parser.isParentUri(uri))
      {
        if ("IBAN".equals(localName))
        {
          if (parser.allowChild(0))
          {
            BaseElement element = new IBAN2007Identifier();
            // Both alternatives use position 0 because only one of them can appear; setElement
            // records which tag was chosen.
            return setElement(localName, element);
          }
        }
        if ("Othr".equals(localName))
        {
          if (parser.allowChild(0))
          {
            BaseElement element = new GenericAccountIdentificationSEPA();
            return setElement(localName, element);
          }
        }
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
      // Position 0 is the single mandatory slot, filled by whichever alternative was parsed.
      parser.checkLastMandatory(0);
    }

  }

  /** 1 [1..1] Choice. */
  private AccountIdentificationSEPAMandate_C1 choice1;

  public AccountIdentificationSEPAMandate_C1 getChoice1() {
    return choice1;
  }


  public AccountIdentificationSEPAMandate(AccountIdentificationSEPAMandate_C1 choice1)
  {
    this.choice1 = choice1;
  }


  public AccountIdentificationSEPAMandate()
  {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    // Any IBAN or Othr tag in the parent namespace selects the choice slot at position 0.
    if (AccountIdentificationSEPAMandate_C1.matches(parser, uri, localName))
    {
      if (parser.allowChild(0))
      {
        BaseElement element = new AccountIdentificationSEPAMandate_C1();
        this.choice1 = (AccountIdentificationSEPAMandate_C1) element;
        return element;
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
  protected void printValue(XmlWriter out)
  {
    // Writes the chosen alternative directly into this element's content rather than inside a
    // separate tag for the choice.
    choice1.printValue(out);
  }

}
