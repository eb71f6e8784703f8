/*
 * Models a choice of person identification scheme name, held in the nested C1 as either a Cd code
 * or a Prtry text stored under that tag name. When parsing, the outer element creates an empty C1
 * for a child named Cd or Prtry in the parent's namespace. The C1's own createChild then creates
 * the typed value and stores it with setElement. When writing, the outer element hands off to C1's
 * printValue. Callers that build one in code create a C1 with fromCd or fromPrtry and pass it to
 * the constructor.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Choice of format for the person identification.
 */
public class PersonIdentificationSchemeName1Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    public ExternalPersonIdentification1Code getCd() {
      return get(ExternalPersonIdentification1Code.class, "Cd");
    }

    /**
     * Pairs the value with the tag name "Cd", the same name getCd passes to get.
     */
    public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code v) {
      return new PersonIdentificationSchemeName1Choice_C1("Cd", v);
    }

    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }

    public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text v) {
      return new PersonIdentificationSchemeName1Choice_C1("Prtry", v);
    }

    protected PersonIdentificationSchemeName1Choice_C1(String tag, BaseElement v) {
      super(tag, v);
    }

    public PersonIdentificationSchemeName1Choice_C1() {
      super();
    }

    /**
     * Accepts only the names Cd and Prtry in the parent's namespace, the same two names
     * C1.createChild handles. So the outer element creates a C1 only for children that C1 can
     * take.
     */
    static boolean matches(ElementParser p, String uri, String localName) {
      if (p.isParentUri(uri) && "Cd".equals(localName)) return true;
      if (p.isParentUri(uri) && "Prtry".equals(localName)) return true;
      return false;
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
      if (p.isParentUri(uri)) {
        // Both alternatives pass the same argument 0 to allowChild. The new value is stored with
        // setElement under its local name, and whatever setElement returns is returned here.
        if ("Cd".equals(localName) && p.allowChild(0)) return setElement(localName,        new ExternalPersonIdentification1Code());
        if ("Prtry".equals(localName) && p.allowChild(0)) return setElement(localName,        new Max35Text());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser p) throws SAXException {
      p.checkLastMandatory(0);
    }
  }

  /**
   * Stays null after the no-argument constructor until parsing creates a C1 for a matching child.
   */
  private PersonIdentificationSchemeName1Choice_C1 choice1;

  public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
    return choice1;
  }
  
  public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public PersonIdentificationSchemeName1Choice() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
    if (PersonIdentificationSchemeName1Choice_C1.matches(p, uri, localName)) {
      // A name that matches still yields null when allowChild refuses. On success, the empty C1 is
      // both stored and returned.
      if (p.allowChild(0)) return choice1 = new PersonIdentificationSchemeName1Choice_C1();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser p) throws SAXException {
    p.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter w) {
    // Writes C1's content directly, with no element of its own for C1. choice1 must be non-null
    // here, or a NullPointerException is thrown.
    choice1.printValue(w);
  }
}
