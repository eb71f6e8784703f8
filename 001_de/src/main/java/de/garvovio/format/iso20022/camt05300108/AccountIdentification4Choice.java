/*
 * Holds an account identification that is exactly one of two alternatives: an IBAN2007Identifier
 * under the IBAN tag, or a GenericAccountIdentification1 under Othr. It converts that value
 * between XML and objects. During parsing, the outer createChild asks
 * AccountIdentification4Choice_C1.matches whether the tag is one of those two names and, if it is,
 * opens an empty holder. The holder's own createChild then builds the concrete child and stores it
 * under its tag name through setElement. For writing, printValue passes output straight to the
 * holder, so the holder must first be filled by parsing or supplied to the constructor, built with
 * fromIBAN or fromOthr.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * 
 * This component specifies the identification of the account, either as
 * IBAN or in another form.
 *
 */
public class AccountIdentification4Choice extends BaseElement {

  private static final long serialVersionUID = 1L;
  
  /**
   * Holds whichever alternative was read or supplied. It stays null after the no-argument
   * constructor until a matching child tag is parsed.
   */
  private AccountIdentification4Choice_C1 choice1;

  public static class AccountIdentification4Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    protected AccountIdentification4Choice_C1(String name, BaseElement element) {
      super(name, element);
    }
    public IBAN2007Identifier getIBAN() { return get(IBAN2007Identifier.class, "IBAN"); }
    /**
     * Builds a holder whose element name is IBAN, so the value is written and read back under that
     * tag.
     */
    public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier val) { return new AccountIdentification4Choice_C1("IBAN", val); }
    public GenericAccountIdentification1 getOthr() { return get(GenericAccountIdentification1.class, "Othr"); }
    public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 val) { return new AccountIdentification4Choice_C1("Othr", val); }
    public AccountIdentification4Choice_C1() { }
    /**
     * Only tests the namespace and tag name and creates nothing. This lets the outer createChild
     * decide whether to open a holder before any child object exists.
     */
    static boolean matches(ElementParser parser, String namespaceURI, String localName) {
      if(parser.isParentUri(namespaceURI)) {
        if("IBAN".equals(localName))
          return true;
        if("Othr".equals(localName))
          return true;
      }
      return false;
    }
    @Override protected boolean isSubSequence() { return true; }
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
      if(parser.isParentUri(namespaceURI)) {
        // Both alternatives are checked at position 0 because they compete for the same single
        // slot.
        if("IBAN".equals(localName) && parser.allowChild(0))
          return setElement(localName, new IBAN2007Identifier());
        if("Othr".equals(localName) && parser.allowChild(0))
          return setElement(localName, new GenericAccountIdentification1());
      }
      return null;
    }
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }
  
  public AccountIdentification4Choice_C1 getChoice1() {
    return choice1;
  }

  public AccountIdentification4Choice(AccountIdentification4Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public AccountIdentification4Choice() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
    if(AccountIdentification4Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
      choice1 = new AccountIdentification4Choice_C1();
      return choice1;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter out) {
    choice1.printValue(out);
  }
  
}
