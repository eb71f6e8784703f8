/*
 * Holds an authorisation as one of two alternatives: a Cd of type Authorisation1Code or a Prtry
 * text of up to 128 characters. During parsing, the outer createChild checks the name with
 * Authorisation1Choice_C1.matches and puts a new C1 into choice1. That C1 then builds the child
 * element. For output, printValue forwards to choice1.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Authorisation1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;


  /**
   * Carries the chosen alternative under its tag, read back by getCd or getPrtry through
   * SingleElement's get.
   */
  public static class Authorisation1Choice_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    public Authorisation1Code getCd() {
      return get(Authorisation1Code.class, "Cd");
    }

    /**
     * Makes a C1 that already holds the code under "Cd", or the text under "Prtry" below. The same
     * keys appear in matches and createChild.
     */
    public static Authorisation1Choice_C1 fromCd(Authorisation1Code id) {
      return new Authorisation1Choice_C1("Cd", id);
    }

    public Max128Text getPrtry() {
      return get(Max128Text.class, "Prtry");
    }

    public static Authorisation1Choice_C1 fromPrtry(Max128Text id) {
      return new Authorisation1Choice_C1("Prtry", id);
    }

    public Authorisation1Choice_C1() {}

    protected Authorisation1Choice_C1(String elementName, BaseElement element) {
      super(elementName, element);
    };

    @Override
    protected boolean isSubSequence() { return true; }

    /**
     * Mirrors the names handled in createChild, restricted to the parent namespace, so a C1 is
     * only created when it can build the child.
     */
    static boolean matches(ElementParser parser, String namespaceURI, String localName) {
      if(parser.isParentUri(namespaceURI)) {
        if("Cd".equals(localName)) return true;
        if("Prtry".equals(localName)) return true;
      }
      return false;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String fullName) throws SAXException {
      if(parser.isParentUri(namespaceURI)) {
        // Both alternatives use allowChild(0), so they share one slot; other names yield null.
        if("Cd".equals(localName) && parser.allowChild(0))
          return setElement(localName, new Authorisation1Code());
        if("Prtry".equals(localName) && parser.allowChild(0))
          return setElement(localName, new Max128Text());
      }
      return null;
    }

    @Override
    protected void endElement( ElementParser parser ) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  private Authorisation1Choice_C1 choice1;

  public Authorisation1Choice_C1 getChoice1() {
    return choice1;
  }

  public Authorisation1Choice(Authorisation1Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public Authorisation1Choice() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String fullName) throws SAXException {

    if(Authorisation1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
      choice1 = new Authorisation1Choice_C1();
      return choice1;
    }
    return null;
  }

  @Override
  protected void endElement( ElementParser parser ) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // Fails with NullPointerException when choice1 is null.
    choice1.printValue(writer);
  }
}
