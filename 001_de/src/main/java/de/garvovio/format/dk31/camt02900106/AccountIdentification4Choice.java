/*
 * Models an account identification that holds one of two alternatives: an IBAN2007Identifier under
 * the IBAN tag, or a GenericAccountIdentification1 under Othr. When parsing, the outer createChild
 * uses matches to recognise either tag in the parent namespace and creates an empty
 * AccountIdentification4Choice_C1 as choice1. The wrapper's own createChild then builds the
 * concrete child and stores it with its tag name through setElement. To build a message, a caller
 * makes the wrapper with fromIBAN or fromOthr and passes it to the constructor; printValue hands
 * all writing to that wrapper.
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
public class AccountIdentification4Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Keeps a single tag name with its value, so only one alternative can be held at a time; the
   * static factories are the public way to fill it.
   */
  public static class AccountIdentification4Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    protected AccountIdentification4Choice_C1(String elementName, BaseElement elementValue) {
      super(elementName, elementValue);
    }

    public IBAN2007Identifier getIBAN() {
      return get(IBAN2007Identifier.class, "IBAN");
    }
    public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier value) {
      return new AccountIdentification4Choice_C1("IBAN", value);
    }
    public GenericAccountIdentification1 getOthr() {
      return get(GenericAccountIdentification1.class, "Othr");
    }
    public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 value) {
      return new AccountIdentification4Choice_C1("Othr", value);
    }

    public AccountIdentification4Choice_C1() {}
    /**
     * Checks only the namespace and tag name, without calling allowChild, so the parent can test a
     * tag before it creates the wrapper.
     */
    static boolean matches(ElementParser val, String ns, String localName) {
      if (val.isParentUri(ns)) {
        if ("IBAN".equals(localName)) return true;
        if ("Othr".equals(localName)) return true;
      }
      return false;
    }

    protected boolean isSubSequence() { return true; }
    protected BaseElement createChild(ElementParser val, String ns, String localName, String name) throws SAXException {
      if (val.isParentUri(ns)) {
        if ("IBAN".equals(localName) && val.allowChild(0))
          return setElement(localName, new IBAN2007Identifier());
        if ("Othr".equals(localName) && val.allowChild(0))
          return setElement(localName, new GenericAccountIdentification1());
      }
      return null;
    }
    protected void endElement(ElementParser val) throws SAXException {
      val.checkLastMandatory(0);
    }
  }

  /**
   * Stays null until it is set by the constructor or by parsing.
   */
  private AccountIdentification4Choice_C1 choice1;
  public AccountIdentification4Choice_C1 getChoice1() {
    return choice1;
  }

  public AccountIdentification4Choice(AccountIdentification4Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public AccountIdentification4Choice() {}

  protected BaseElement createChild(ElementParser val, String ns, String localName, String name) throws SAXException {
    if (AccountIdentification4Choice_C1.matches(val, ns, localName) && val.allowChild(0))
      return choice1 = new AccountIdentification4Choice_C1();
    return null;
  }

  protected void endElement(ElementParser val) throws SAXException {
    val.checkLastMandatory(0);
  }

  /**
   * choice1 is dereferenced without a check, so it must be set before printing.
   */
  @Override
  protected void printValue(XmlWriter wr) {
    choice1.printValue(wr);
  }
}
