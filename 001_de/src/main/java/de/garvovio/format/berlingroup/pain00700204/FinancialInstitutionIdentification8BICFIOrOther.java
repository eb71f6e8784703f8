/*
 * Financial institution identification holding one of two alternatives, a BICFI code or an Othr
 * identification, through the nested choice type. When the parser meets either tag, the outer
 * createChild creates an empty choice object and returns it as the child. The choice, marked as a
 * sub-sequence, then builds the concrete element for the same tag and stores it with setElement
 * under the tag name. Printing calls the choice's printValue directly rather than writing it as a
 * named element.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification8BICFIOrOther extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Carries one tagged value. The getters ask get for the matching class and tag, and the from
   * factories set the tag to BICFI or Othr.
   */
  public static class FinancialInstitutionIdentification8BICFIOrOther_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    protected FinancialInstitutionIdentification8BICFIOrOther_C1(String tag, BaseElement value) {
      super(tag, value);
    }
    public BICFIIdentifier getBICFI() { return get(BICFIIdentifier.class, "BICFI"); }
    public static FinancialInstitutionIdentification8BICFIOrOther_C1 fromBICFI(BICFIIdentifier value) {
      return new FinancialInstitutionIdentification8BICFIOrOther_C1("BICFI", value);
    }
    public GenericFinancialIdentification1Id getOthr() { return get(GenericFinancialIdentification1Id.class, "Othr"); }
    public static FinancialInstitutionIdentification8BICFIOrOther_C1 fromOthr(GenericFinancialIdentification1Id value) {
      return new FinancialInstitutionIdentification8BICFIOrOther_C1("Othr", value);
    }

    public FinancialInstitutionIdentification8BICFIOrOther_C1() { }
    /**
     * Lets the outer element test a tag before any choice object exists; it only checks the
     * namespace and the two names, not what the parser allows.
     */
    static boolean matches(ElementParser parser, String namespaceUri, String localName) {
      if (!parser.isParentUri(namespaceUri)) return false;
      if ("BICFI".equals(localName)) return true;
      if ("Othr".equals(localName)) return true;
      return false;
    }
    @Override
    protected boolean isSubSequence() { return true; }
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri,
                                      String localName, String qName) throws SAXException {
      if (!parser.isParentUri(namespaceUri)) return null;
      // Both alternatives use index 0 because they fill the same single slot.
      if ("BICFI".equals(localName) && parser.allowChild(0)) {
        return setElement(localName, new BICFIIdentifier());
      }
      if ("Othr".equals(localName) && parser.allowChild(0)) {
        return setElement(localName, new GenericFinancialIdentification1Id());
      }
      return null;
    }
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  private FinancialInstitutionIdentification8BICFIOrOther_C1 choice1;
  public FinancialInstitutionIdentification8BICFIOrOther_C1 getChoice1() { return choice1; }

  public FinancialInstitutionIdentification8BICFIOrOther(FinancialInstitutionIdentification8BICFIOrOther_C1 choice1) {
    this.choice1 = choice1;
  }

  public FinancialInstitutionIdentification8BICFIOrOther() { }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceUri,
                                    String localName, String qName) throws SAXException {
    if (FinancialInstitutionIdentification8BICFIOrOther_C1.matches(parser, namespaceUri, localName)
        && parser.allowChild(0)) {
      choice1 = new FinancialInstitutionIdentification8BICFIOrOther_C1();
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
    // choice1 must be set first, since it is dereferenced without a null check.
    choice1.printValue(writer);
  }

}
