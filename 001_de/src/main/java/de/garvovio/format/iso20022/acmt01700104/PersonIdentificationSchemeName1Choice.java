/*
 * Models a scheme name given either as a code Cd or as a proprietary text Prtry, one of which is
 * kept in the nested C1. The outer createChild uses C1.matches to recognise either name in the
 * parent's namespace and creates an empty C1. That C1 then receives the element and stores the
 * typed value with setElement under the same name. printValue writes only C1's content, so the
 * choice adds no tag of its own.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  public static class C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected C1(String name, BaseElement value) {
      super(name, value);
    }

    public ExternalPersonIdentification1Code getCd() {
      return get(ExternalPersonIdentification1Code.class, "Cd");
    }

    /**
     * The static factories fix the stored name, Cd or Prtry. That name is the one under which the
     * value is written and the one the matching getter asks for.
     */
    public static C1 fromCd(ExternalPersonIdentification1Code cd) {
      return new C1("Cd", cd);
    }

    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }

    public static C1 fromPrtry(Max35Text prtry) {
      return new C1("Prtry", prtry);
    }

    public C1() {
    }

    /**
     * Any other name, or a name in another namespace, gives false and no C1 is created.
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
        if ("Cd".equals(localName)) {
          if (parser.allowChild(0)) {
            return setElement(localName, new ExternalPersonIdentification1Code());
          }
        } else if ("Prtry".equals(localName)) {
          if (parser.allowChild(0)) {
            return setElement(localName, new Max35Text());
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

  public PersonIdentificationSchemeName1Choice(C1 choice1) {
    super();
    this.choice1 = choice1;
  }

  public PersonIdentificationSchemeName1Choice() {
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
    // Requires choice1 to be set by the constructor or by parsing.
    choice1.printValue(writer);
  }
}
