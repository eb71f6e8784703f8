/*
 * Holds an account identification as one of two alternatives, an IBAN or an Othr element, and both
 * parses and writes it. During parsing, the outer createChild tests each child name with
 * AccountIdentification4Choice_C1.matches. On a hit it stores a new, empty C1 in choice1, and that
 * C1 then builds the concrete child in its own createChild. When a message is built in code,
 * fromIBAN or fromOthr gives a filled C1 to pass to the constructor, and printValue hands writing
 * to that C1.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement {

  private static final long serialVersionUID = 1L;


  /**
   * Holds whichever alternative was chosen, under its tag name, through SingleElement's
   * setElement, and reads it back with get by class and name.
   */
  public static class AccountIdentification4Choice_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    public IBAN2007Identifier getIBAN() {
      return get(IBAN2007Identifier.class, "IBAN");
    }

    /**
     * Builds a C1 that already holds the element under its tag, so "IBAN" here and "Othr" below
     * must match the names that matches and createChild use.
     */
    public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier id) {
      return new AccountIdentification4Choice_C1("IBAN", id);
    }

    public GenericAccountIdentification1 getOthr() {
      return get(GenericAccountIdentification1.class, "Othr");
    }

    public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 id) {
      return new AccountIdentification4Choice_C1("Othr", id);
    }

    public AccountIdentification4Choice_C1() {}

    protected AccountIdentification4Choice_C1(String elementName, BaseElement element) {
      super(elementName, element);
    };

    @Override
    protected boolean isSubSequence() { return true; }

    /**
     * Accepts exactly the two names that createChild handles, and only in the parent namespace, so
     * the outer element creates a C1 only when the C1 can build the child. Example: IBAN in the
     * parent namespace gives true, while IBAN in another namespace gives false.
     */
    static boolean matches(ElementParser parser, String namespaceURI, String localName) {
      if(parser.isParentUri(namespaceURI)) {
        if("IBAN".equals(localName)) return true;
        if("Othr".equals(localName)) return true;
      }
      return false;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String fullName) throws SAXException {
      if(parser.isParentUri(namespaceURI)) {
        // Both alternatives ask allowChild for position 0, so they share one slot. Any other name
        // or namespace falls through to null.
        if("IBAN".equals(localName) && parser.allowChild(0))
          return setElement(localName, new IBAN2007Identifier());
        if("Othr".equals(localName) && parser.allowChild(0))
          return setElement(localName, new GenericAccountIdentification1());
      }
      return null;
    }

    @Override
    protected void endElement( ElementParser parser ) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  private AccountIdentification4Choice_C1 choice1;

  public AccountIdentification4Choice_C1 getChoice1() {
    return choice1;
  }

  public AccountIdentification4Choice(AccountIdentification4Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public AccountIdentification4Choice() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String fullName) throws SAXException {

    if(AccountIdentification4Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
      choice1 = new AccountIdentification4Choice_C1();
      return choice1;
    }
    return null;
  }

  @Override
  protected void endElement( ElementParser parser ) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // choice1 must be set by the constructor or by parsing before writing; a null choice1 throws
    // NullPointerException here.
    choice1.printValue(writer);
  }
}
