/*
 * Holds the optional ways to identify a financial institution: BIC, clearing system membership,
 * LEI, name, postal address and another identification. While parsing, createChild creates and
 * stores the object for each recognised tag. printValue later writes the fields back in the same
 * fixed order. Setters let code build the element directly, and there is no endElement override,
 * so closing this element adds no check of its own here.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides information on the identification of a financial institution.
 */
public class FinancialInstitutionIdentification18 extends BaseElement {
  private static final long serialVersionUID = 1L;

  public BICFIDec2014Identifier getBICFI() {
    return bICFI;
  }

  public void setBICFI(BICFIDec2014Identifier bICFI) {
    this.bICFI = bICFI;
  }

  public ClearingSystemMemberIdentification2 getClrSysMmbId() {
    return clrSysMmbId;
  }

  public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId) {
    this.clrSysMmbId = clrSysMmbId;
  }

  public LEIIdentifier getLEI() {
    return lEI;
  }

  public void setLEI(LEIIdentifier lEI) {
    this.lEI = lEI;
  }

  public Max140Text getNm() {
    return nm;
  }

  public void setNm(Max140Text nm) {
    this.nm = nm;
  }

  public PostalAddress24 getPstlAdr() {
    return pstlAdr;
  }

  public void setPstlAdr(PostalAddress24 pstlAdr) {
    this.pstlAdr = pstlAdr;
  }

  public GenericFinancialIdentification1 getOthr() {
    return othr;
  }

  public void setOthr(GenericFinancialIdentification1 othr) {
    this.othr = othr;
  }

  /**
   * Each of the six fields may stay null. No constructor fills them; only the setters or
   * createChild do.
   */
  private BICFIDec2014Identifier bICFI; // optional

  private ClearingSystemMemberIdentification2 clrSysMmbId; // optional

  private LEIIdentifier lEI; // optional

  private Max140Text nm; // optional

  private PostalAddress24 pstlAdr; // optional

  private GenericFinancialIdentification1 othr; // optional

  @Override
  protected BaseElement createChild(final ElementParser parser, final String nsUri, final String localName,
      final String qName) throws SAXException {
    // BICFI asks allowChild for slot 0, while each later tag passes -1 together with its slot 1 to
    // 5. These slots follow the same order as printValue. A tag outside the parent's namespace, or
    // with any other name, yields null.
    if (parser.isParentUri(nsUri)) {
      if ("BICFI".equals(localName) && parser.allowChild(0)) {
        return (bICFI = new BICFIDec2014Identifier());
      }
      if ("ClrSysMmbId".equals(localName) && parser.allowChild(-1, 1)) {
        return (clrSysMmbId = new ClearingSystemMemberIdentification2());
      }
      if ("LEI".equals(localName) && parser.allowChild(-1, 2)) {
        return (lEI = new LEIIdentifier());
      }
      if ("Nm".equals(localName) && parser.allowChild(-1, 3)) {
        return (nm = new Max140Text());
      }
      if ("PstlAdr".equals(localName) && parser.allowChild(-1, 4)) {
        return (pstlAdr = new PostalAddress24());
      }
      if ("Othr".equals(localName) && parser.allowChild(-1, 5)) {
        return (othr = new GenericFinancialIdentification1());
      }
    }

    return null;
  }

  @Override
  protected void printValue(final XmlWriter writer) {
    // Every child is written with a null namespace, and the order here matches the slot numbers
    // used in createChild.
    writer.writeNamespacedElement(null, "BICFI", bICFI);
    writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
    writer.writeNamespacedElement(null, "LEI", lEI);
    writer.writeNamespacedElement(null, "Nm", nm);
    writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    writer.writeNamespacedElement(null, "Othr", othr);
  }
}
