/*
 * Models an XML element whose content is exactly one of two alternatives, an IBAN child or an Othr
 * child, kept in the nested C1 holder. During parsing, the outer createChild uses C1.matches to
 * recognise either name, creates an empty holder and returns it. The holder reports itself as a
 * sub-sequence, and its own createChild builds the IBAN2007Identifier or
 * GenericAccountIdentification1 and stores it under the element name via setElement. Printing
 * hands the writer straight to the holder.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement {
  private static final long serialVersionUID = 1L;
  /**
   * Holder for the single chosen alternative; each static factory pairs a value with the same name
   * its matching getter passes to get, so fromIBAN goes with getIBAN and fromOthr with getOthr.
   */
  public static class AccountIdentification4Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    protected AccountIdentification4Choice_C1 (String elementName, BaseElement baseElement) {
      super(elementName, baseElement);
    }
    public IBAN2007Identifier getIBAN() { return get(IBAN2007Identifier.class, "IBAN"); }
    public static AccountIdentification4Choice_C1 fromIBAN (IBAN2007Identifier baseElement) {
      return new AccountIdentification4Choice_C1("IBAN", baseElement);
    }
    public GenericAccountIdentification1 getOthr() { return get(GenericAccountIdentification1.class, "Othr"); }
    public static AccountIdentification4Choice_C1 fromOthr (GenericAccountIdentification1 baseElement) {
      return new AccountIdentification4Choice_C1("Othr", baseElement);
    }
    public AccountIdentification4Choice_C1 () { }
    /**
     * Looks only at namespace and local name, without asking the parser about child order, so the
     * outer class can test a name before it creates any holder.
     */
    static boolean matches(ElementParser parser, String uri, String name) {
      if (parser.isParentUri(uri)) {
        if ("IBAN".equals(name)) return true;
        else if ("Othr".equals(name)) return true;
      }
      return false;
    }
    @Override protected boolean isSubSequence() { return true; }
    @Override protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        // Both alternatives test the same slot 0, since the element carries one of them, not both.
        if ("IBAN".equals(name) && parser.allowChild(0)) {
          return setElement(name, new IBAN2007Identifier());
        }
        else if ("Othr".equals(name) && parser.allowChild(0)) {
          return setElement(name, new GenericAccountIdentification1());
        }
      }
      return null;
    }
    @Override protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }
  /**
   * Stays null after the no-argument constructor until parsing meets IBAN or Othr, and printValue
   * needs it to be set.
   */
  private AccountIdentification4Choice_C1 choice1;
  public AccountIdentification4Choice_C1 getChoice1() { return choice1; }
  public AccountIdentification4Choice (AccountIdentification4Choice_C1 choice1) {
    this.choice1 = choice1;
  }
  public AccountIdentification4Choice () { }
  @Override protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    if (AccountIdentification4Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
      choice1 = new AccountIdentification4Choice_C1();
      return choice1;
    }
    return null;
  }
  @Override protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }
  /**
   * Adds nothing of its own; all output comes from whichever element the holder carries.
   */
  @Override protected void printValue(XmlWriter writer) {
    choice1.printValue(writer);
  }
}
