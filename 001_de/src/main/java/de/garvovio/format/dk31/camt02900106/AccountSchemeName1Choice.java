/*
 * Models an account scheme name that holds one of two alternatives: an
 * ExternalAccountIdentification1Code under Cd, or a Max35Text under Prtry. During parsing, the
 * outer createChild asks matches whether a tag in the parent namespace is Cd or Prtry, and if so
 * creates an empty AccountSchemeName1Choice_C1 in choice1. That wrapper's createChild then creates
 * the concrete value and records it under its tag name with setElement. Callers building a message
 * use fromCd or fromPrtry and pass the result to the constructor; printValue delegates to the
 * wrapper.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 Schema: camt.029.001.06
*/
public class AccountSchemeName1Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  public static class AccountSchemeName1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    protected AccountSchemeName1Choice_C1(String elementName, BaseElement elementValue) {
      super(elementName, elementValue);
    }

    public ExternalAccountIdentification1Code getCd() {
      return get(ExternalAccountIdentification1Code.class, "Cd");
    }
    public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code value) {
      return new AccountSchemeName1Choice_C1("Cd", value);
    }
    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }
    public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text value) {
      return new AccountSchemeName1Choice_C1("Prtry", value);
    }

    public AccountSchemeName1Choice_C1() {}
    /**
     * This is a pure name test with no allowChild call, so it can run before any object is
     * created.
     */
    static boolean matches(ElementParser val, String ns, String localName) {
      if (val.isParentUri(ns)) {
        if ("Cd".equals(localName)) return true;
        if ("Prtry".equals(localName)) return true;
      }
      return false;
    }

    protected boolean isSubSequence() { return true; }
    /**
     * Both alternatives are admitted at position 0, and closing checks position 0, so either one
     * satisfies the single slot.
     */
    protected BaseElement createChild(ElementParser val, String ns, String localName, String name) throws SAXException {
      if (val.isParentUri(ns)) {
        if ("Cd".equals(localName) && val.allowChild(0))
          return setElement(localName, new ExternalAccountIdentification1Code());
        if ("Prtry".equals(localName) && val.allowChild(0))
          return setElement(localName, new Max35Text());
      }
      return null;
    }
    protected void endElement(ElementParser val) throws SAXException {
      val.checkLastMandatory(0);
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

  protected BaseElement createChild(ElementParser val, String ns, String localName, String name) throws SAXException {
    if (AccountSchemeName1Choice_C1.matches(val, ns, localName) && val.allowChild(0))
      return choice1 = new AccountSchemeName1Choice_C1();
    return null;
  }

  protected void endElement(ElementParser val) throws SAXException {
    val.checkLastMandatory(0);
  }

  /**
   * choice1 must be set by the constructor or by parsing before this runs, because it is used
   * without a null check.
   */
  @Override
  protected void printValue(XmlWriter wr) {
    choice1.printValue(wr);
  }
}
