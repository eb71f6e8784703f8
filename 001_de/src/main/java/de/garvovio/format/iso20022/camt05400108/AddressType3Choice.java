/*
 * Holds one choice between a listed address type code (Cd) and a proprietary identification
 * (Prtry). The outer element keeps a single inner C1 holder. When Cd or Prtry arrives, the outer
 * createChild uses the static matches test to create the holder, and the holder's own createChild
 * stores whichever alternative is met under its element name. Writing is delegated straight to the
 * holder.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AddressType3Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Keeps the chosen alternative by name in the SingleElement base, so each typed getter looks it
   * up with both the expected class and the name it was stored under.
   */
  public static class AddressType3Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected AddressType3Choice_C1(String choiceName, BaseElement singleChoice) {
      super(choiceName, singleChoice);
    }

    public AddressType3Choice_C1() {
      super();
    }

    /**
     * The factory methods build a holder in code. The name passed, Cd or Prtry, becomes the
     * element name of the stored child.
     */
    public static AddressType3Choice_C1 fromCd(AddressType2Code cd) {
      return new AddressType3Choice_C1("Cd", cd);
    }

    public AddressType2Code getCd() {
      return this.get(AddressType2Code.class, "Cd");
    }

    public static AddressType3Choice_C1 fromPrtry(GenericIdentification30 prtry) {
      return new AddressType3Choice_C1("Prtry", prtry);
    }

    public GenericIdentification30 getPrtry() {
      return this.get(GenericIdentification30.class, "Prtry");
    }

    /**
     * Static so the outer element can test a child name before any holder exists. It checks only
     * namespace and name, not whether the parser allows the child.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName)) return true;
        if ("Prtry".equals(localName)) return true;
      }
      return false;
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri,
        String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        // Both alternatives use position 0 because only one of them fills the holder.
        if ("Cd".equals(localName) && parser.allowChild(0))
          return setElement(localName, new AddressType2Code());
        if ("Prtry".equals(localName) && parser.allowChild(0))
          return setElement(localName, new GenericIdentification30());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  /**
   * Null after the no-argument constructor until parsing creates it or the constructor taking a
   * holder is used.
   */
  private AddressType3Choice_C1 choice1;

  public AddressType3Choice_C1 getChoice1() {
    return choice1;
  }

  public AddressType3Choice(AddressType3Choice_C1 choice1) {
    super();
    this.choice1 = choice1;
  }

  public AddressType3Choice() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    // The holder is recognised by the names of its alternatives, Cd or Prtry, since it has no
    // element name of its own.
    if (AddressType3Choice_C1.matches(parser, uri, localName)
        && parser.allowChild(0)) {
      return this.choice1 = new AddressType3Choice_C1();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // Calls the holder's printValue directly rather than writeNamespacedElement, so this method
    // writes no element name for the holder itself.
    this.choice1.printValue(writer);
  }
}
