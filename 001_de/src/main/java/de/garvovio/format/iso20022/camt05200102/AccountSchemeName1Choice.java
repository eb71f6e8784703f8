/*
 * Models an XML element holding one of two alternatives, a Cd code or a Prtry text, kept in the
 * nested C1 holder. The outer createChild asks C1.matches whether a name is Cd or Prtry in the
 * parent namespace, then creates an empty holder and returns it. The holder, which marks itself as
 * a sub-sequence, creates the ExternalAccountIdentification1Code or Max35Text and stores it under
 * its element name via setElement. Output comes entirely from the holder.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement {
  private static final long serialVersionUID = 1L;
  /**
   * Each static factory pairs a value with the name its getter later uses, fromCd with getCd and
   * fromPrtry with getPrtry, so a value stored under one name is looked up under that same name.
   */
  public static class AccountSchemeName1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    protected AccountSchemeName1Choice_C1 (String elementName, BaseElement baseElement) {
      super(elementName, baseElement);
    }
    public ExternalAccountIdentification1Code getCd() { return get(ExternalAccountIdentification1Code.class, "Cd"); }
    public static AccountSchemeName1Choice_C1 fromCd (ExternalAccountIdentification1Code baseElement) {
      return new AccountSchemeName1Choice_C1("Cd", baseElement);
    }
    public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
    public static AccountSchemeName1Choice_C1 fromPrtry (Max35Text baseElement) {
      return new AccountSchemeName1Choice_C1("Prtry", baseElement);
    }
    public AccountSchemeName1Choice_C1 () { }
    /**
     * Checks namespace and name only, so the outer class can decide whether to open a holder
     * before any child exists.
     */
    static boolean matches(ElementParser parser, String uri, String name) {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(name)) return true;
        else if ("Prtry".equals(name)) return true;
      }
      return false;
    }
    @Override protected boolean isSubSequence() { return true; }
    @Override protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        // Cd and Prtry share slot 0 because only one of them is expected.
        if ("Cd".equals(name) && parser.allowChild(0)) {
          return setElement(name, new ExternalAccountIdentification1Code());
        }
        else if ("Prtry".equals(name) && parser.allowChild(0)) {
          return setElement(name, new Max35Text());
        }
      }
      return null;
    }
    @Override protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }
  /**
   * Null until set by the constructor or by parsing, and printValue needs it to be set.
   */
  private AccountSchemeName1Choice_C1 choice1;
  public AccountSchemeName1Choice_C1 getChoice1() { return choice1; }
  public AccountSchemeName1Choice (AccountSchemeName1Choice_C1 choice1) {
    this.choice1 = choice1;
  }
  public AccountSchemeName1Choice () { }
  @Override protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    if (AccountSchemeName1Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
      choice1 = new AccountSchemeName1Choice_C1();
      return choice1;
    }
    return null;
  }
  @Override protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }
  /**
   * No wrapper is written here; the holder writes the chosen element.
   */
  @Override protected void printValue(XmlWriter writer) {
    choice1.printValue(writer);
  }
}
