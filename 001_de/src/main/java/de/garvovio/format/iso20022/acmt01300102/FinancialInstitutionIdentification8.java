/*
 * Identifies a financial institution through five typed children: BIC, clearing-system member
 * identification, name, postal address and a generic other identification. createChild maps each
 * element name to a new value, stores it in the matching field and returns it. printValue writes
 * the five fields in the same order. Each field also has a setter, so the structure can be built
 * without parsing.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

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

  
  public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId) {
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
  protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // BICFI uses allowChild(0), and the rest use allowChild(-1, n). n runs from 1 for
      // ClrSysMmbId to 4 for Othr, following field order.
      if ("BICFI".equals(localName)){
        if (parser.allowChild(0)) {
          return bICFI = new BICFIIdentifier();
        }
      }
      if ("ClrSysMmbId".equals(localName)){
        if (parser.allowChild(-1, 1)) {
          return clrSysMmbId = new ClearingSystemMemberIdentification2();
        }
      }
      if ("Nm".equals(localName)){
        if (parser.allowChild(-1, 2)) {
          return nm = new Max140Text();
        }
      }
      if ("PstlAdr".equals(localName)){
        if (parser.allowChild(-1, 3)) {
          return pstlAdr = new PostalAddress6();
        }
      }
      if ("Othr".equals(localName)){
        if (parser.allowChild(-1, 4)) {
          return othr = new GenericFinancialIdentification1();
        }
      }
    }
    // Reached for a foreign namespace, an unknown name, or a position that allowChild refuses. No
    // child object is created.
    return null;
  }

  
  @Override
  protected void printValue(final XmlWriter os) {
    // Writes in the same order as the indices in createChild. Any field never parsed or set is
    // passed as null.
    os.writeNamespacedElement(null, "BICFI", bICFI);
    os.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
    os.writeNamespacedElement(null, "Nm", nm);
    os.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    os.writeNamespacedElement(null, "Othr", othr);
  }
}
