/*
 * Holds an account scheme name as one of two alternatives: a Cd code of type
 * ExternalAccountIdentification1Code or a Prtry text of up to 35 characters. While parsing, the
 * outer createChild checks the child name with AccountSchemeName1Choice_C1.matches. On a match it
 * keeps a new C1 in choice1, and that C1 creates the concrete child. For output, printValue passes
 * writing straight to choice1.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;


  /**
   * Stores the chosen alternative together with its tag, so getCd and getPrtry look it up by class
   * and name.
   */
  public static class AccountSchemeName1Choice_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    public ExternalAccountIdentification1Code getCd() {
      return get(ExternalAccountIdentification1Code.class, "Cd");
    }

    /**
     * Creates a C1 that is already filled, keyed "Cd" here and "Prtry" below; these keys must
     * match the names in matches and createChild.
     */
    public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code id) {
      return new AccountSchemeName1Choice_C1("Cd", id);
    }

    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }

    public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text id) {
      return new AccountSchemeName1Choice_C1("Prtry", id);
    }

    public AccountSchemeName1Choice_C1() {}

    protected AccountSchemeName1Choice_C1(String elementName, BaseElement element) {
      super(elementName, element);
    };

    @Override
    protected boolean isSubSequence() { return true; }

    /**
     * Lists the same names createChild switches on, and only in the parent namespace. Example:
     * Prtry in the parent namespace matches, while Nm does not.
     */
    static boolean matches(ElementParser parser, String namespaceURI, String localName) {
      if(parser.isParentUri(namespaceURI)) {
        if("Cd".equals(localName)) return true;
        if("Prtry".equals(localName)) return true;
      }
      return false;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String fullName) throws SAXException {
      if(parser.isParentUri(namespaceURI)) {
        // Both branches request slot 0, so only one alternative can occupy the choice; an unknown
        // name returns null.
        if("Cd".equals(localName) && parser.allowChild(0))
          return setElement(localName, new ExternalAccountIdentification1Code());
        if("Prtry".equals(localName) && parser.allowChild(0))
          return setElement(localName, new Max35Text());
      }
      return null;
    }

    @Override
    protected void endElement( ElementParser parser ) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  private AccountSchemeName1Choice_C1 choice1;

  public AccountSchemeName1Choice_C1 getChoice1() {
    return choice1;
  }

  public AccountSchemeName1Choice(AccountSchemeName1Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public AccountSchemeName1Choice() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String fullName) throws SAXException {

    if(AccountSchemeName1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
      choice1 = new AccountSchemeName1Choice_C1();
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
    // Throws NullPointerException if choice1 was never set by the constructor or by parsing.
    choice1.printValue(writer);
  }
}
