/*
 * Identifies a financial institution by exactly one of two alternatives: a BIC identifier or an
 * Othr identification. The parent holds a choice wrapper, C1, that stores whichever alternative
 * was given. During parsing, the parent creates an empty wrapper when it meets BIC or Othr, and
 * the wrapper then builds the real child through setElement. On output, the parent calls the
 * wrapper's printValue directly, so the chosen BIC or Othr element is written without a wrapper
 * tag.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSEPA3 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Stores one alternative under its element name. The static factories and createChild use the
   * same names that getBIC and getOthr look up.
   */
  public static class FinancialInstitutionIdentificationSEPA3_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    /**
     * Protected so callers build it through fromBIC or fromOthr, which pair the value with the
     * right name. The no-argument constructor serves parsing.
     */
    protected FinancialInstitutionIdentificationSEPA3_C1(String name, BaseElement value) {
      super(name, value);
    }

    public BICIdentifier getBIC() {
      return get(BICIdentifier.class, "BIC");
    }

    public static FinancialInstitutionIdentificationSEPA3_C1 fromBIC(BICIdentifier bIC) {
      return new FinancialInstitutionIdentificationSEPA3_C1("BIC", bIC);
    }

    public OthrIdentification getOthr() {
      return get(OthrIdentification.class, "Othr");
    }

    public static FinancialInstitutionIdentificationSEPA3_C1 fromOthr(OthrIdentification othr) {
      return new FinancialInstitutionIdentificationSEPA3_C1("Othr", othr);
    }

    public FinancialInstitutionIdentificationSEPA3_C1() {
      super();
    }

    /**
     * Tells the parent whether an incoming child belongs to this choice. It is true only for BIC
     * or Othr in the parent namespace, and it does not consult allowChild.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("BIC".equals(localName)) {
          return true;
        }
        if ("Othr".equals(localName)) {
          return true;
        }
      }
      return false;
    }

    /**
     * Returns true, marking the wrapper as a sub-sequence rather than an element with its own tag.
     */
    @Override
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri,
        String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        if ("BIC".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new BICIdentifier());
        }
        // Othr uses position 0 like BIC, since the two are alternatives for the same single slot.
        if ("Othr".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new OthrIdentification());
        }
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // Position 0, the one slot either alternative fills, is checked as mandatory when parsing of
      // the choice ends.
      parser.checkLastMandatory(0);
    }

  }

  private FinancialInstitutionIdentificationSEPA3_C1 choice1;
  public FinancialInstitutionIdentificationSEPA3_C1 getChoice1() {
    return choice1;
  }

  public FinancialInstitutionIdentificationSEPA3(FinancialInstitutionIdentificationSEPA3_C1 choice1) {
    this.choice1 = choice1;
  }

  public FinancialInstitutionIdentificationSEPA3() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    // The choice is recognised by matches first, and only then is position 0 requested. A child
    // that is neither BIC nor Othr returns null.
    if (FinancialInstitutionIdentificationSEPA3_C1.matches(parser, uri, localName)) {
      if (parser.allowChild(0)) {
        choice1 = new FinancialInstitutionIdentificationSEPA3_C1();
        return choice1;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Position 0, the choice, must have been filled by the time the element closes.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // choice1 must be set before printing. Writing goes straight through the wrapper, so the
    // output shows BIC or Othr directly.
    choice1.printValue(writer);
  }


}
