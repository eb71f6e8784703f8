/*
 * Models an element whose content is one of two alternatives, OrgId or PrvtId, held by the nested
 * C1. During parsing, the outer createChild asks C1.matches whether the incoming name is one of
 * the alternatives and, if so, creates an empty C1. That C1 then builds the typed value in its own
 * createChild and records it with setElement. printValue hands straight to C1, so the chosen
 * alternative is written with no tag of the outer element's own around it.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party52Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Holds one name and value pair. The static from methods build one in code, and each fixes the
   * element name that is later written.
   */
  public static class C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected C1(String name, BaseElement value) {
      super(name, value);
    }

    public OrganisationIdentification39 getOrgId() {
      return get(OrganisationIdentification39.class, "OrgId");
    }

    public static C1 fromOrgId(OrganisationIdentification39 orgId) {
      return new C1("OrgId", orgId);
    }

    public PersonIdentification18 getPrvtId() {
      return get(PersonIdentification18.class, "PrvtId");
    }

    public static C1 fromPrvtId(PersonIdentification18 prvtId) {
      return new C1("PrvtId", prvtId);
    }

    public C1() {
    }

    /**
     * Accepts the two alternative names only when the namespace is the parent's. Any other name,
     * or the same name in another namespace, gives false and no C1 is created.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("OrgId".equals(localName)) return true;
        if ("PrvtId".equals(localName)) return true;
      }
      return false;
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      // Both alternatives share position 0. The local name stored by setElement is the same string
      // the matching getter passes to get.
      if (parser.isParentUri(uri)) {
        if ("OrgId".equals(localName)) {
          if (parser.allowChild(0)) {
            return setElement(localName, new OrganisationIdentification39());
          }
        } else if ("PrvtId".equals(localName)) {
          if (parser.allowChild(0)) {
            return setElement(localName, new PersonIdentification18());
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

  public Party52Choice(C1 choice1) {
    super();
    this.choice1 = choice1;
  }

  public Party52Choice() {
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
    // choice1 is dereferenced directly, so it must be set by the constructor or by parsing before
    // printing.
    choice1.printValue(writer);
  }
}
