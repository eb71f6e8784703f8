/*
 * Holds the optional parts that identify a financial institution and moves them between XML and
 * Java objects. During parsing, createChild builds the object for each known child name in the
 * parent's namespace, stores it in the matching field and returns it for the parser to fill.
 * printValue writes the five fields back in a fixed order. No endElement override exists here, so
 * this class adds no mandatory-child check of its own.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * ACMT.014.001.02$FinancialInstitutionIdentification8
 *
 */
public class FinancialInstitutionIdentification8 extends BaseElement {


  private static final long serialVersionUID = 1L;


  private BICFIIdentifier bICFI;

  public BICFIIdentifier getBICFI() {
    return bICFI;
  }

  public void setBICFI(BICFIIdentifier bICFI) {
    this.bICFI = bICFI;
  }

  private ClearingSystemMemberIdentification2 clrSysMmbId;

  public ClearingSystemMemberIdentification2 getClrSysMmbId() {
    return clrSysMmbId;
  }

  public void setClrSysMmbId(
      ClearingSystemMemberIdentification2 clrSysMmbId) {
    this.clrSysMmbId = clrSysMmbId;
  }

  private Max140Text nm;

  public Max140Text getNm() {
    return nm;
  }

  public void setNm(Max140Text nm) {
    this.nm = nm;
  }

  private PostalAddress6 pstlAdr;

  public PostalAddress6 getPstlAdr() {
    return pstlAdr;
  }

  public void setPstlAdr(PostalAddress6 pstlAdr) {
    this.pstlAdr = pstlAdr;
  }

  private GenericFinancialIdentification1 othr;

  public GenericFinancialIdentification1 getOthr() {
    return othr;
  }

  public void setOthr(GenericFinancialIdentification1 othr) {
    this.othr = othr;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
      throws SAXException {
    // Children from any other namespace fall through to the final return of null.
    if(parser.isParentUri(uri)) {
      // The last integer given to allowChild matches each child's place in the printed order, from
      // BICFI at 0 to Othr at 4. Every child after BICFI also passes -1 first.
      if("BICFI".equals(name) && parser.allowChild(0)) return this.bICFI = new BICFIIdentifier();
      if("ClrSysMmbId".equals(name) && parser.allowChild(-1, 1))
        return this.clrSysMmbId = new ClearingSystemMemberIdentification2();
      if("Nm".equals(name) && parser.allowChild(-1, 2)) return this.nm = new Max140Text();
      if("PstlAdr".equals(name) && parser.allowChild(-1, 3))
        return this.pstlAdr = new PostalAddress6();
      if("Othr".equals(name) && parser.allowChild(-1, 4))
        return this.othr = new GenericFinancialIdentification1();
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // Keep this order in step with the allowChild indexes in createChild, so that written output
    // follows the same sequence the parser accepts.
    writer.writeNamespacedElement(null, "BICFI", this.bICFI);
    writer.writeNamespacedElement(null, "ClrSysMmbId", this.clrSysMmbId);
    writer.writeNamespacedElement(null, "Nm", this.nm);
    writer.writeNamespacedElement(null, "PstlAdr", this.pstlAdr);
    writer.writeNamespacedElement(null, "Othr", this.othr);
  }
}
