/*
 * Models a choice between an account given as an IBAN and one given under Othr. While parsing, the
 * outer createChild asks the nested class's static matches whether the tag is either alternative,
 * then creates an empty holder and returns it. The parser then calls createChild on that holder,
 * which builds the chosen child and stores it with setElement under its tag name. A caller
 * building one by hand uses fromIBAN or fromOthr and passes the result to the outer constructor.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * printValue delegates to the holder, so choice1 must be set before output.
 */
public class AccountIdentificationSEPAMandate extends BaseElement {

  private static final long serialVersionUID = 1L;

  // A choice with 2 possible elements.
  public static class AccountIdentificationSEPAMandate_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    // protected constructor, use from... to create
    protected AccountIdentificationSEPAMandate_C1(String name, BaseElement element) {
      super(name, element);
    }

    public IBAN2007Identifier getIBAN() {
      return get(IBAN2007Identifier.class, "IBAN");
    }

    /**
     * The protected two-argument constructor leaves these factories and parsing as the only ways
     * to pair a name with a value. The name used here is the key that getIBAN reads through get.
     */
    public static AccountIdentificationSEPAMandate_C1 fromIBAN(IBAN2007Identifier value) {
      return new AccountIdentificationSEPAMandate_C1("IBAN", value);
    }

    public GenericAccountIdentificationSEPA getOthr() {
      return get(GenericAccountIdentificationSEPA.class, "Othr");
    }

    public static AccountIdentificationSEPAMandate_C1 fromOthr(GenericAccountIdentificationSEPA value) {
      return new AccountIdentificationSEPAMandate_C1("Othr", value);
    }

    public AccountIdentificationSEPAMandate_C1() {
    }

    /**
     * This check is static so that the outer class can test a tag before a holder exists. A tag
     * outside the parent's namespace fails here even if its local name is IBAN or Othr.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        // check whether element is part of the choice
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
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri,
        String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        // create the chosen element
        if ("IBAN".equals(localName)) {
          // Both alternatives request slot 0 from the parser, since only one of them fills the
          // choice.
          if (parser.allowChild(0)) {
            return setElement(localName, new IBAN2007Identifier());
          }
        }
        if ("Othr".equals(localName)) {
          if (parser.allowChild(0)) {
            return setElement(localName, new GenericAccountIdentificationSEPA());
          }
        }
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  private AccountIdentificationSEPAMandate_C1 choice1;

  public AccountIdentificationSEPAMandate_C1 getChoice1() {
    return choice1;
  }

  public AccountIdentificationSEPAMandate(AccountIdentificationSEPAMandate_C1 choice) {
    this.choice1 = choice;
  }

  public AccountIdentificationSEPAMandate() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (AccountIdentificationSEPAMandate_C1.matches(parser, uri, localName)) {
      if (parser.allowChild(0)) {
        choice1 = new AccountIdentificationSEPAMandate_C1();
        return choice1;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  /**
   * choice1 is null after the no-argument constructor and is dereferenced here without a check.
   */
  @Override
  protected void printValue(XmlWriter folder) {
    choice1.printValue(folder);
  }
}
