/*
 * Models a party identification that is either an organisation identification (OrgId) or a private
 * person's identification (PrvtId). The outer element spots either tag through
 * PartyIdChoice.matches and then creates a nested PartyIdChoice. That nested element's own
 * createChild builds the OrganisationIdentification39 or PersonIdentification18 child. Writing is
 * delegated entirely to the nested choice.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 <Id>
      <OrgId>
      <PrvtId>
 */
public class Party52Choice  extends BaseElement {

  private static final long serialVersionUID = 1L;
  
  /**
   * Stores one alternative under its tag name. fromOrgId and fromPrvtId build an instance for
   * output, while getOrgId and getPrvtId read the value back by the same tag strings.
   */
  public static class PartyIdChoice extends SingleElement {
    private static final long serialVersionUID = 1L;

    public OrganisationIdentification39 getOrgId() {
      return get(OrganisationIdentification39.class, "OrgId");
    }
    public static PartyIdChoice fromOrgId(OrganisationIdentification39 value) {
      return new PartyIdChoice("OrgId", value);
    }
  
    public PersonIdentification18 getPrvtId() {
      return get(PersonIdentification18.class, "PrvtId");
    }
    public static PartyIdChoice fromPrvtId(PersonIdentification18 value) {
      return new PartyIdChoice("PrvtId", value);
    }

    protected PartyIdChoice(String tag, BaseElement value) {
      super(tag, value);
    }
    public PartyIdChoice() {
      super();
    }

    /**
     * Static so the outer element can test a start tag before any PartyIdChoice exists. It does
     * not consult allowChild, leaving that check to the caller.
     */
    static boolean matches(ElementParser parser, String uri, String tag) {
      if (parser.isParentUri(uri)) {
        if ("OrgId".equals(tag)) return true;
        if ("PrvtId".equals(tag)) return true;
      }
      return false;
    }
    
    @Override
    protected boolean isSubSequence() {
      return true;
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String tag, String type) throws SAXException {
      if (parser.isParentUri(uri)) {
        // OrgId and PrvtId both use position 0, as they are alternatives for one slot.
        if ("OrgId".equals(tag) && parser.allowChild(0)) {
          return setElement(tag, new OrganisationIdentification39());
        }
        if ("PrvtId".equals(tag) && parser.allowChild(0)) {
          return setElement(tag, new PersonIdentification18());
        }
      }
      return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }
  
  // sets reference, choice is made later
  private PartyIdChoice choice1;
  
  public PartyIdChoice getChoice1() {
    return choice1;
  }
  
  public Party52Choice(PartyIdChoice choice1) {
    this.choice1 = choice1;
  }

  public Party52Choice() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String tag, String type) throws SAXException {
    // The match test runs first, so an unrelated tag leaves choice1 untouched and the method
    // returns null.
    if (PartyIdChoice.matches(parser, uri, tag) && parser.allowChild(0)) {
      choice1 = new PartyIdChoice();
      return choice1;
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter printer) {
    // choice1 is dereferenced directly, so it must be set by parsing or by the one-argument
    // constructor before printing. No wrapping tag is written for it.
    choice1.printValue(printer);
  }
}
