/*
 * Models an account identification that holds exactly one of two alternatives: an
 * IBAN2007Identifier under IBAN, or a GenericAccountIdentification1 under Othr. The outer class
 * keeps a single AccountIdentification4Choice_C1, which stores the chosen name and value as a
 * SingleElement. When parsing, the outer createChild only checks the child name with matches and
 * hands back a fresh C1; that C1's own createChild then builds the typed value and records it with
 * setElement. Writing goes straight to the C1, so the output is whichever one element it holds.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  public static class AccountIdentification4Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected AccountIdentification4Choice_C1(final String name, final BaseElement value) { super(name, value); }

    public IBAN2007Identifier getIBAN() { return get(IBAN2007Identifier.class, "IBAN"); }
    /**
     * Builds a filled choice in code, e.g. new
     * AccountIdentification4Choice(AccountIdentification4Choice_C1.fromIBAN(iban)); the name
     * passed here must be the same one getIBAN asks get for.
     */
    public static AccountIdentification4Choice_C1 fromIBAN(final IBAN2007Identifier value) { return new AccountIdentification4Choice_C1("IBAN", value); }
    public GenericAccountIdentification1 getOthr() { return get(GenericAccountIdentification1.class, "Othr"); }
    public static AccountIdentification4Choice_C1 fromOthr(final GenericAccountIdentification1 value) { return new AccountIdentification4Choice_C1("Othr", value); }

    /**
     * Constructor for deserialization.
     */
    public AccountIdentification4Choice_C1() { }

    /**
     * Mirrors the names createChild accepts. Keep both in step when adding an alternative, or the
     * outer class will create a C1 for a name that the C1 cannot build.
     */
    static boolean matches(final ElementParser parser, final String uri, final String localName) {
      if (parser.isParentUri(uri)) {
        if ("IBAN".equals(localName)) return true;
        if ("Othr".equals(localName)) return true;
      }
      return false;
    }
    @Override protected boolean isSubSequence() { return true; }
    @Override protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        if ("IBAN".equals(localName) && parser.allowChild(0)) return setElement(localName, new IBAN2007Identifier());
        if ("Othr".equals(localName) && parser.allowChild(0)) return setElement(localName, new GenericAccountIdentification1());
      }
      return null;
    }
    @Override protected void endElement(final ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
  }
  private AccountIdentification4Choice_C1 choice1;

  public AccountIdentification4Choice_C1 getChoice1() { return choice1; }

  public AccountIdentification4Choice(final AccountIdentification4Choice_C1 choice1) { this.choice1 = choice1; }

  /**
   * Constructor for deserialization.
   */
  public AccountIdentification4Choice() { }

  @Override protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
    // Assigns choice1 as a side effect of returning it, so getChoice1 and printValue later see the
    // parsed alternative.
    if (AccountIdentification4Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new AccountIdentification4Choice_C1();
    return null;
  }
  @Override protected void endElement(final ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
  @Override protected void printValue(final XmlWriter out) { choice1.printValue(out); }
}
