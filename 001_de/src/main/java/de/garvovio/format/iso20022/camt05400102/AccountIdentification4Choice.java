/*
 * Models a choice between two account identification forms, IBAN and Othr, as an outer element
 * that holds one AccountIdentification4Choice_C1. During parsing, the outer createChild first asks
 * the nested matches whether the incoming local name is IBAN or Othr in the parent namespace, and
 * only then creates a fresh holder and stores it in choice1. The holder's own createChild stores
 * an IBAN or Othr value under its element name through setElement. When writing, the outer
 * printValue hands the writer straight to the holder, so only the chosen alternative is written.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Holds one of the two alternatives as an element name plus value through SingleElement. The
   * static from methods build a filled holder for writing, while the no-arg constructor leaves it
   * empty for the parser to fill.
   */
  public static class AccountIdentification4Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    
    protected AccountIdentification4Choice_C1(String elementName, BaseElement elementValue) {
      super(elementName,elementValue);
    }

    public IBAN2007Identifier getIBAN() {
      return get(IBAN2007Identifier.class, "IBAN");
    }

    public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier elementValue) {
      return new AccountIdentification4Choice_C1("IBAN", elementValue);
    }


    public GenericAccountIdentification1 getOthr() {
      return get(GenericAccountIdentification1.class, "Othr");
    }

    public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 elementValue) {
      return new AccountIdentification4Choice_C1("Othr", elementValue);
    }


    public AccountIdentification4Choice_C1() {
    }


    /**
     * Tests only the namespace and the local name, with no position check and no side effect, so
     * the outer class can decide whether to create a holder before touching choice1.
     */
    static boolean matches(ElementParser parser, String namespaceURI, String localname) {
      if (parser.isParentUri(namespaceURI)) {
        if ("IBAN".equals(localname)) {
          return true;
        }
        if ("Othr".equals(localname)) {
          return true;
        }
      }
      return false;
    }


    @Override
    protected boolean isSubSequence() {
      return true;
    }
    
    /**
     * Both alternatives pass the same position 0 to allowChild, which fits their role as
     * interchangeable choices. Any other name or namespace returns null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localname, String rawName) throws SAXException {
      if (parser.isParentUri(namespaceURI)) {
        if ("IBAN".equals(localname) && parser.allowChild(0)) {
          return setElement(localname, new IBAN2007Identifier());
        }
        if ("Othr".equals(localname) && parser.allowChild(0)) {
          return setElement(localname, new GenericAccountIdentification1());
        }
      }
      return null;
    }
    

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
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



  public AccountIdentification4Choice() {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localname, String rawName) throws SAXException {
    if (AccountIdentification4Choice_C1.matches(parser, namespaceURI, localname) && parser.allowChild(0)) {
      return choice1 = new AccountIdentification4Choice_C1();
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
