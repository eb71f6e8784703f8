/*
 * Models a choice between a code, Cd, and a free text, Prtry, for naming an account scheme, kept
 * in one nested AccountSchemeName1Choice_C1 holder. The outer createChild first asks matches
 * whether the element is Cd or Prtry in the parent namespace, and only then stores a new holder in
 * choice1. The holder's createChild places the chosen value under its element name with
 * setElement. printValue passes the writer directly to the holder, so only the chosen alternative
 * is written.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  public static class AccountSchemeName1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    
    protected AccountSchemeName1Choice_C1(String elementName, BaseElement elementValue) {
      super(elementName,elementValue);
    }

    /**
     * Reads through the inherited get, giving the Cd element's class and name; getPrtry does the
     * same with Max35Text and Prtry.
     */
    public ExternalAccountIdentification1Code getCd() {
      return get(ExternalAccountIdentification1Code.class, "Cd");
    }

    public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code elementValue) {
      return new AccountSchemeName1Choice_C1("Cd", elementValue);
    }


    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }

    public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text elementValue) {
      return new AccountSchemeName1Choice_C1("Prtry", elementValue);
    }


    public AccountSchemeName1Choice_C1() {
    }


    /**
     * A name test with no side effect, used by the outer createChild. It applies no position
     * check; that is left to the allowChild call that follows it there.
     */
    static boolean matches(ElementParser parser, String namespaceURI, String localname) {
      if (parser.isParentUri(namespaceURI)) {
        if ("Cd".equals(localname)) {
          return true;
        }
        if ("Prtry".equals(localname)) {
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
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localname, String rawName) throws SAXException {
      if (parser.isParentUri(namespaceURI)) {
        if ("Cd".equals(localname) && parser.allowChild(0)) {
          return setElement(localname, new ExternalAccountIdentification1Code());
        }
        if ("Prtry".equals(localname) && parser.allowChild(0)) {
          return setElement(localname, new Max35Text());
        }
      }
      return null;
    }
    

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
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



  public AccountSchemeName1Choice() {
  }


  /**
   * Returns null for any other element, leaving choice1 unchanged.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localname, String rawName) throws SAXException {
    if (AccountSchemeName1Choice_C1.matches(parser, namespaceURI, localname) && parser.allowChild(0)) {
      return choice1 = new AccountSchemeName1Choice_C1();
    }
    return null;
  }


  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }


  /**
   * choice1 must be set before printing: the no-arg constructor leaves it null, and this line
   * dereferences it.
   */
  @Override
  protected void printValue(XmlWriter writer) {
    choice1.printValue(writer);
  }

}
