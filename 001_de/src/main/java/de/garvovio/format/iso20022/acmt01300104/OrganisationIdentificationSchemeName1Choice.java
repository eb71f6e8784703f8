/*
 * Models an organisation identification scheme name that holds exactly one of two alternatives: a
 * Cd code of type ExternalOrganisationIdentification1Code or a Prtry text of type Max35Text. The
 * outer element recognises either tag through OrgSchemeNameChoice.matches and then creates the
 * nested OrgSchemeNameChoice. That nested element builds the actual Cd or Prtry child in its own
 * createChild. For output, the outer element hands all writing to the nested choice.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 Scheme name, choice: only 2 tags as fields

    <Othr>
      <Id>STRING: 0..35</Id>
      <SchmeNm>
        <Cd>ExternalOrganisationIdentification1Code: 1..1</Cd>

    <Othr>
      <Id>STRING: 0..35</Id>
      <SchmeNm>
        <Prtry>STRING: 1..35</Prtry> (Max35Text)
 */
public class OrganisationIdentificationSchemeName1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Holds whichever alternative was chosen, under its tag name. The static factories and the
   * getters both key on the strings Cd and Prtry, so these strings must stay equal to the tags
   * tested in createChild.
   */
  public static class OrgSchemeNameChoice extends SingleElement {
    private static final long serialVersionUID = 1L;
    
    public ExternalOrganisationIdentification1Code getCd() {
      return get(ExternalOrganisationIdentification1Code.class, "Cd");
    }
    public static OrgSchemeNameChoice fromCd(ExternalOrganisationIdentification1Code value) {
      return new OrgSchemeNameChoice("Cd", value);
    }

    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }
    public static OrgSchemeNameChoice fromPrtry(Max35Text value) {
      return new OrgSchemeNameChoice("Prtry", value);
    }

    protected OrgSchemeNameChoice(String tag, BaseElement value) {
      super(tag, value);
    }
    public OrgSchemeNameChoice() {
      super();
    }
    
    /**
     * Checks only the namespace and the tag name and never asks the parser about position, so the
     * outer element can test for a match before this object exists.
     */
    static boolean matches(ElementParser parser, String uri, String tag) {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(tag)) return true;
        if ("Prtry".equals(tag)) return true;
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
        // Both alternatives pass position 0 because they fill one shared slot.
        if ("Cd".equals(tag) && parser.allowChild(0)) {
          return setElement(tag, new ExternalOrganisationIdentification1Code());
        }
        if ("Prtry".equals(tag) && parser.allowChild(0)) {
          return setElement(tag, new Max35Text());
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
  private OrgSchemeNameChoice choice1;
  
  /**
   * Returns null after the no-argument constructor until parsing meets a Cd or Prtry tag.
   */
  public OrgSchemeNameChoice getChoice1() {
    return choice1;
  }

  public OrganisationIdentificationSchemeName1Choice(OrgSchemeNameChoice choice1) {
    this.choice1 = choice1;
  }
  public OrganisationIdentificationSchemeName1Choice() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String tag, String type) throws SAXException {
    // Each matching tag assigns a fresh OrgSchemeNameChoice, so choice1 always points at the most
    // recently created one.
    if (OrgSchemeNameChoice.matches(parser, uri, tag) && parser.allowChild(0)) {
      choice1 = new OrgSchemeNameChoice();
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
    // No tag of its own is written for the nested choice. choice1 is dereferenced without a check,
    // so it must be set by parsing or by the one-argument constructor.
    choice1.printValue(printer);
  }
}
