/*
 * Represents a scheme-name choice in which one of two alternatives, Cd or Prtry, carries the
 * value. The outer element checks no names itself: createChild asks the nested C1 class whether
 * the tag is one of the two, and if so creates a C1 to receive it. C1 then builds the concrete
 * code or text object and registers it by name through setElement. On output the outer printValue
 * hands writing straight to C1.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Holds whichever alternative was chosen, keyed by its element name. For example, fromCd(code)
   * stores code under "Cd", and getCd reads it back by that same name.
   */
  public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    public ExternalPersonIdentification1Code getCd() { return get(ExternalPersonIdentification1Code.class, "Cd"); }
    public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code value) { return new PersonIdentificationSchemeName1Choice_C1("Cd", value); }
    public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
    public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value) { return new PersonIdentificationSchemeName1Choice_C1("Prtry", value); }

    public PersonIdentificationSchemeName1Choice_C1() {}
    protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement value) { super(name, value); }

    /**
     * Looks only at namespace and tag name, without the parser's position checks, so the outer
     * class can decide whether a C1 should be created at all.
     */
    static boolean matches(ElementParser parser, String parentUri, String localName) {
      if (parser.isParentUri(parentUri)) {
        if ("Cd".equals(localName)) return true;
        if ("Prtry".equals(localName)) return true;
      }
      return false;
    }

    @Override
    protected boolean isSubSequence() { return true; }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(parentUri)) {
        // Both alternatives are checked at position 0 because either one fills the same single
        // slot. Whichever is accepted is stored by setElement under the tag's own name.
        if ("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName, new ExternalPersonIdentification1Code());
        if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }

  }

  private PersonIdentificationSchemeName1Choice_C1 choice1;
  public PersonIdentificationSchemeName1Choice_C1 getChoice1() { return this.choice1; }

  /**
   * Builds a choice that already holds a chosen alternative, for output created in code rather
   * than by parsing.
   */
  public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public PersonIdentificationSchemeName1Choice() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
    // The parser's position check only runs after the name test has passed, so an unrelated tag
    // never touches the parser's sequence state here.
    if (PersonIdentificationSchemeName1Choice_C1.matches(parser, parentUri, localName) && parser.allowChild(0)) {
      this.choice1 = new PersonIdentificationSchemeName1Choice_C1();
      return this.choice1;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    this.choice1.printValue(writer);
  }

}
