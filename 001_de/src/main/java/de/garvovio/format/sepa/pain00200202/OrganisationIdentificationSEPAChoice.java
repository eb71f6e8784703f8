/*
 * Identifies an organisation by one of nine alternatives held in a nested SingleElement. The outer
 * element uses the static matches test to recognise an alternative name, creates an empty C1 and
 * stores it in choice1. C1's createChild then builds the type for that name and records it through
 * setElement. Factory methods let callers build the same choice directly, and printValue writes
 * the chosen alternative as this element's content.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPAChoice extends NamespacedElement {
  private static final long serialVersionUID = 1L;

  @Override
  public String name() {
    return "OrganisationIdentificationSEPAChoice";
  }

  @Override
  protected void addNamespaceDecls(XmlWriter w) { /* do nothing */  }

  /**
   * Holds a single named value. The name given to the constructor (BIC, IBEI, BEI, EANGLN, USCHU,
   * DUNS, BkPtyId, TaxIdNb or PrtryId) selects the alternative.
   */
  public static class OrganisationIdentificationSEPAChoice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected OrganisationIdentificationSEPAChoice_C1(String name, BaseElement value) {
      super(name, value);
    }

    /**
     * Each getter passes its own name and expected type to get, so the name selects the
     * alternative, not the type alone.
     */
    public BICIdentifier getBIC() {
      return get(BICIdentifier.class, "BIC");
    }
    /**
     * Each factory fixes the name and the value type together, so a built choice pairs every name
     * with the type its getter expects.
     */
    public static OrganisationIdentificationSEPAChoice_C1 fromBIC(
        BICIdentifier value) {
      return new OrganisationIdentificationSEPAChoice_C1("BIC", value);
    }
    public IBEIIdentifier getIBEI() {
      return get(IBEIIdentifier.class, "IBEI");
    }
    public static OrganisationIdentificationSEPAChoice_C1 fromIBEI(
        IBEIIdentifier value) {
      return new OrganisationIdentificationSEPAChoice_C1("IBEI", value);
    }
    public BEIIdentifier getBEI() {
      return get(BEIIdentifier.class, "BEI");
    }
    public static OrganisationIdentificationSEPAChoice_C1 fromBEI(
        BEIIdentifier value) {
      return new OrganisationIdentificationSEPAChoice_C1("BEI", value);
    }
    public EANGLNIdentifier getEANGLN() {
      return get(EANGLNIdentifier.class, "EANGLN");
    }
    public static OrganisationIdentificationSEPAChoice_C1 fromEANGLN(
        EANGLNIdentifier value) {
      return new OrganisationIdentificationSEPAChoice_C1("EANGLN", value);
    }
    public CHIPSUniversalIdentifier getUSCHU() {
      return get(CHIPSUniversalIdentifier.class, "USCHU");
    }
    public static OrganisationIdentificationSEPAChoice_C1 fromUSCHU(
        CHIPSUniversalIdentifier value) {
      return new OrganisationIdentificationSEPAChoice_C1("USCHU", value);
    }
    public DunsIdentifier getDUNS() {
      return get(DunsIdentifier.class, "DUNS");
    }
    public static OrganisationIdentificationSEPAChoice_C1 fromDUNS(
        DunsIdentifier value) {
      return new OrganisationIdentificationSEPAChoice_C1("DUNS", value);
    }
    /**
     * BkPtyId and TaxIdNb share Max35Text, so these two getters differ only in the name they pass.
     */
    public Max35Text getBkPtyId() {
      return get(Max35Text.class, "BkPtyId");
    }
    public static OrganisationIdentificationSEPAChoice_C1 fromBkPtyId(
        Max35Text value) {
      return new OrganisationIdentificationSEPAChoice_C1("BkPtyId", value);
    }
    public Max35Text getTaxIdNb() {
      return get(Max35Text.class, "TaxIdNb");
    }
    public static OrganisationIdentificationSEPAChoice_C1 fromTaxIdNb(
        Max35Text value) {
      return new OrganisationIdentificationSEPAChoice_C1("TaxIdNb", value);
    }
    public GenericIdentification3 getPrtryId() {
      return get(GenericIdentification3.class, "PrtryId");
    }
    public static OrganisationIdentificationSEPAChoice_C1 fromPrtryId(
        GenericIdentification3 value) {
      return new OrganisationIdentificationSEPAChoice_C1("PrtryId", value);
    }


    public OrganisationIdentificationSEPAChoice_C1() {
      super();
    }

    /**
     * Lists the same nine names that createChild accepts, so the outer element can recognise an
     * alternative without a C1 instance; a uri rejected by isParentUri returns false.
     */
    static boolean matches(ElementParser parser, String uri,
        String local) {

      if(parser.isParentUri(uri)) {
        if ("BIC".equals(local)) {
          return true;
        }
        if ("IBEI".equals(local)) {
          return true;
        }
        if ("BEI".equals(local)) {
          return true;
        }
        if ("EANGLN".equals(local)) {
          return true;
        }
        if ("USCHU".equals(local)) {
          return true;
        }
        if ("DUNS".equals(local)) {
          return true;
        }
        if ("BkPtyId".equals(local)) {
          return true;
        }
        if ("TaxIdNb".equals(local)) {
          return true;
        }
        if ("PrtryId".equals(local)) {
          return true;
        }
      }
      return false;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String local, String raw) throws SAXException {
      // Every alternative uses child index 0, so all nine compete for one slot. setElement stores
      // the new value under the parsed local name, and its result is returned as the child.
      if(parser.isParentUri(uri)) {
        if ("BIC".equals(local) && parser.allowChild(0)) {
          return setElement(local, new BICIdentifier());
        }
        if ("IBEI".equals(local) && parser.allowChild(0)) {
          return setElement(local, new IBEIIdentifier());
        }
        if ("BEI".equals(local) && parser.allowChild(0)) {
          return setElement(local, new BEIIdentifier());
        }
        if ("EANGLN".equals(local) && parser.allowChild(0)) {
          return setElement(local, new EANGLNIdentifier());
        }
        if ("USCHU".equals(local) && parser.allowChild(0)) {
          return setElement(local, new CHIPSUniversalIdentifier());
        }
        if ("DUNS".equals(local) && parser.allowChild(0)) {
          return setElement(local, new DunsIdentifier());
        }
        if ("BkPtyId".equals(local) && parser.allowChild(0)) {
          // BkPtyId and TaxIdNb both parse into Max35Text, so the 1 to 35 character limit applies
          // to either.
          return setElement(local, new Max35Text());
        }
        if ("TaxIdNb".equals(local) && parser.allowChild(0)) {
          return setElement(local, new Max35Text());
        }
        if ("PrtryId".equals(local) && parser.allowChild(0)) {
          return setElement(local, new GenericIdentification3());
        }
      }

      // An unknown name, or one refused by allowChild, yields null.
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // Checks index 0, the single slot that all alternatives share.
      parser.checkLastMandatory(0);
    }
  }

  /**
   * Null until a constructor argument or parsing supplies it; printValue dereferences it directly.
   */
  private OrganisationIdentificationSEPAChoice_C1 choice1;
  public OrganisationIdentificationSEPAChoice_C1 getChoice1() { return choice1; }


  public OrganisationIdentificationSEPAChoice(OrganisationIdentificationSEPAChoice_C1 choice1) {
    super();
    this.choice1 = choice1;
  }

  public OrganisationIdentificationSEPAChoice() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String local, String raw) throws SAXException {

    // The match test runs first, so a C1 is created only for one of the nine names; choice1 is
    // overwritten on each accepted match.
    if(OrganisationIdentificationSEPAChoice_C1.matches(parser, uri, local) && parser.allowChild(0)) {
      choice1 = new OrganisationIdentificationSEPAChoice_C1();
      return choice1;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter w) {
    // Writes the chosen alternative as this element's content, which requires choice1 to be set.
    choice1.printValue(w);
  }

}
