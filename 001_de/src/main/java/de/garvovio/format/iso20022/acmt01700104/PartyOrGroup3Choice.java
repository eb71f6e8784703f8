/*
 * Models an element holding one of two alternatives, a group identifier GrpId or a party with
 * certificate Pty, stored in the nested C1. During parsing, the outer createChild creates an empty
 * C1 only when C1.matches accepts the name. C1's own createChild then builds the typed value and
 * records it under its name with setElement. printValue delegates to C1, so no tag of the outer
 * element's own is written around the chosen alternative.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyOrGroup3Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  public static class C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected C1(String name, BaseElement value) {
      super(name, value);
    }

    public Max4AlphaNumericText getGrpId() {
      return get(Max4AlphaNumericText.class, "GrpId");
    }

    public static C1 fromGrpId(Max4AlphaNumericText grpId) {
      return new C1("GrpId", grpId);
    }

    public PartyAndCertificate6 getPty() {
      return get(PartyAndCertificate6.class, "Pty");
    }

    /**
     * The Pty alternative is a PartyAndCertificate6, so its party must already be built with that
     * class's constructor before it is wrapped here.
     */
    public static C1 fromPty(PartyAndCertificate6 pty) {
      return new C1("Pty", pty);
    }

    public C1() {
    }

    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("GrpId".equals(localName)) return true;
        if ("Pty".equals(localName)) return true;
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
        if ("GrpId".equals(localName)) {
          if (parser.allowChild(0)) {
            return setElement(localName, new Max4AlphaNumericText());
          }
        } else if ("Pty".equals(localName)) {
          // GrpId and Pty both use position 0.
          if (parser.allowChild(0)) {
            return setElement(localName, new PartyAndCertificate6());
          }
        }
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  private C1 choice1;

  public C1 getChoice1() {
    return choice1;
  }

  public PartyOrGroup3Choice(C1 choice1) {
    super();
    this.choice1 = choice1;
  }

  public PartyOrGroup3Choice() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (C1.matches(parser, uri, localName))
      if (parser.allowChild(0)) {
        return choice1 = new C1();
      }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // choice1 is used directly, so it must be set by the constructor or by parsing before
    // printing.
    choice1.printValue(writer);
  }
}
