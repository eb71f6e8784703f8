/*
 * Represents an account scheme name given either as a code (Cd, an
 * ExternalAccountIdentification1Code) or as free text (Prtry, a Max35Text). The single alternative
 * lives in a nested AccountSchemeName1Choice_C1, a SingleElement that keeps one element name and
 * its value. Parsing passes through two createChild steps. First the outer one matches the child
 * name, returns a new C1 and stores it in choice1. Then the C1 creates the typed value and
 * registers it with setElement. printValue forwards to that C1.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  public static class AccountSchemeName1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected AccountSchemeName1Choice_C1(final String name, final BaseElement value) { super(name, value); }

    public ExternalAccountIdentification1Code getCd() { return get(ExternalAccountIdentification1Code.class, "Cd"); }
    /**
     * Factory pairing the element name Cd with its value; fromPrtry does the same for Prtry. These
     * names must equal the ones getCd and getPrtry pass to get.
     */
    public static AccountSchemeName1Choice_C1 fromCd(final ExternalAccountIdentification1Code value) { return new AccountSchemeName1Choice_C1("Cd", value); }
    public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
    public static AccountSchemeName1Choice_C1 fromPrtry(final Max35Text value) { return new AccountSchemeName1Choice_C1("Prtry", value); }

    /**
     * Constructor for deserialization.
     */
    public AccountSchemeName1Choice_C1() { }

    /**
     * Checks only namespace and name, without allowChild; the allowChild call happens afterwards
     * in the outer createChild.
     */
    static boolean matches(final ElementParser parser, final String uri, final String localName) {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName)) return true;
        if ("Prtry".equals(localName)) return true;
      }
      return false;
    }
    @Override protected boolean isSubSequence() { return true; }
    @Override protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        // Both alternatives pass slot 0 to allowChild, consistent with this C1 holding a single
        // child.
        if ("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName, new ExternalAccountIdentification1Code());
        if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
      }
      return null;
    }
    @Override protected void endElement(final ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
  }
  private AccountSchemeName1Choice_C1 choice1;

  public AccountSchemeName1Choice_C1 getChoice1() { return choice1; }

  public AccountSchemeName1Choice(final AccountSchemeName1Choice_C1 choice1) { this.choice1 = choice1; }

  /**
   * Constructor for deserialization.
   */
  public AccountSchemeName1Choice() { }

  @Override protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
    if (AccountSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new AccountSchemeName1Choice_C1();
    return null;
  }
  @Override protected void endElement(final ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
  @Override protected void printValue(final XmlWriter out) { choice1.printValue(out); }
}
