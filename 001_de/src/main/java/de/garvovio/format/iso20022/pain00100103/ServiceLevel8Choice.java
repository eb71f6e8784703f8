/*
 * Models a service level given either as a code (Cd) or as proprietary text (Prtry). The outer
 * element holds one nested ServiceLevel8Choice_C1, which it creates when it meets either tag. The
 * nested object stores whichever child appears, under its tag name, through SingleElement. When
 * writing, the outer class hands off straight to the nested object, so the wrapper adds no tag of
 * its own.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ServiceLevel8Choice extends BaseElement {

  private static final long serialVersionUID = 1L;

  public static class ServiceLevel8Choice_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    protected ServiceLevel8Choice_C1(String uri, BaseElement child) {
      super(uri, child);
    }

    public ExternalServiceLevel1Code getCd() {
      return get(ExternalServiceLevel1Code.class, "Cd");
    }

    /**
     * Builds a wrapper directly from a child, passing the tag name with it; fromPrtry does the
     * same for "Prtry".
     */
    public static ServiceLevel8Choice_C1 fromCd(ExternalServiceLevel1Code element) {
      return new ServiceLevel8Choice_C1("Cd", element);
    }

    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }

    public static ServiceLevel8Choice_C1 fromPrtry(Max35Text element) {
      return new ServiceLevel8Choice_C1("Prtry", element);
    }

    public ServiceLevel8Choice_C1() {
      super();
    }

    /**
     * Static test the outer class uses to decide whether to create the wrapper, before any child
     * object exists.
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
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        // Both alternatives pass position 0, since either one fills the same single slot.
        if ("Cd".equals(localName) && parser.allowChild(0)) {
          return setElement("Cd", new ExternalServiceLevel1Code());
        } else if ("Prtry".equals(localName) && parser.allowChild(0)) {
          return setElement("Prtry", new Max35Text());
        }
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }

  }

  private ServiceLevel8Choice_C1 choice1;

  public ServiceLevel8Choice_C1 getChoice1() {
    return choice1;
  }

  public ServiceLevel8Choice(ServiceLevel8Choice_C1 choice1) {
    super();
    this.choice1 = choice1;
  }

  public ServiceLevel8Choice() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // A second matching tag replaces choice1 with a new wrapper.
    if (ServiceLevel8Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
      choice1 = new ServiceLevel8Choice_C1();
      return choice1;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // choice1 must be set before printing. The no-arg constructor leaves it null until parsing or
    // the other constructor sets it.
    choice1.printValue(writer);
  }

}
