/*
 * Holds the name of an account identification scheme as exactly one of two alternatives: an
 * ExternalAccountIdentification1Code under the Cd tag, or Max35Text under Prtry. When parsing, the
 * outer createChild first calls AccountSchemeName1Choice_C1.matches to test the tag against both
 * names and then creates an empty holder. That holder's createChild builds the concrete value and
 * records it with its tag name through setElement. When writing, printValue delegates completely
 * to the holder, so it must already be set by parsing or by the one-argument constructor with a
 * holder from fromCd or fromPrtry.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * 
 * This component specifies the name of the account identification scheme,
 * either as code or as proprietary text.
 *
 */
public class AccountSchemeName1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;
  
  /**
   * Stays null after the no-argument constructor until parsing or the constructor supplies a
   * holder.
   */
  private AccountSchemeName1Choice_C1 choice1;

  public static class AccountSchemeName1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    protected AccountSchemeName1Choice_C1(String name, BaseElement element) {
      super(name, element);
    }
    public ExternalAccountIdentification1Code getCd() { return get(ExternalAccountIdentification1Code.class, "Cd"); }
    /**
     * Creates a holder named Cd, so the code value is emitted under the Cd tag.
     */
    public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code val) { return new AccountSchemeName1Choice_C1("Cd", val); }
    public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
    public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text val) { return new AccountSchemeName1Choice_C1("Prtry", val); }
    public AccountSchemeName1Choice_C1() { }
    /**
     * Checks the namespace and tag name without side effects. For example, Cd and Prtry in the
     * parent namespace return true, while any other name, or a foreign namespace, returns false.
     */
    static boolean matches(ElementParser parser, String namespaceURI, String localName) {
      if(parser.isParentUri(namespaceURI)) {
        if("Cd".equals(localName))
          return true;
        if("Prtry".equals(localName))
          return true;
      }
      return false;
    }
    @Override protected boolean isSubSequence() { return true; }
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
      if(parser.isParentUri(namespaceURI)) {
        // Both alternatives share position 0 because only one of them fills the slot.
        if("Cd".equals(localName) && parser.allowChild(0))
          return setElement(localName, new ExternalAccountIdentification1Code());
        if("Prtry".equals(localName) && parser.allowChild(0))
          return setElement(localName, new Max35Text());
      }
      return null;
    }
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }
  
  public AccountSchemeName1Choice_C1 getChoice1() {
    return choice1;
  }

  public AccountSchemeName1Choice(AccountSchemeName1Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public AccountSchemeName1Choice() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
    if(AccountSchemeName1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
      choice1 = new AccountSchemeName1Choice_C1();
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
