/*
 * A party given by name, postal address and identification choice. createChild maps Nm, PstlAdr
 * and Id to positions 0, 1 and 2 and stores each new element in its field. printValue writes them
 * back in that same order, so parsed and written output keep the same sequence.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * PartyIdentificationSEPA2
 */
public class PartyIdentificationSEPA2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max70Text nm;

  private PostalAddressSEPA pstlAdr;

  private PartySEPAChoice id;

  public Max70Text getNm() {
    return nm;
  }

  public void setNm(Max70Text nm) {
    this.nm = nm;
  }

  public PostalAddressSEPA getPstlAdr() {
    return pstlAdr;
  }

  public void setPstlAdr(PostalAddressSEPA pstlAdr) {
    this.pstlAdr = pstlAdr;
  }

  public PartySEPAChoice getId() {
    return id;
  }

  public void setId(PartySEPAChoice id) {
    this.id = id;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Nm".equals(localName)) {
        if (!parser.allowChild(0)) {
          return null;
        }
        return nm = new Max70Text();
      }
      if ("PstlAdr".equals(localName)) {
        if (!parser.allowChild(-1, 1)) {
          return null;
        }
        return pstlAdr = new PostalAddressSEPA();
      }
      if ("Id".equals(localName)) {
        // Id has the same PartySEPAChoice type as in PartyIdentificationSEPA1, but it sits at
        // position 2 here, after PstlAdr, so its index differs from that class's 1.
        if (!parser.allowChild(-1, 2)) {
          return null;
        }
        return id = new PartySEPAChoice();
      }
    }
    // Names not listed above, or tags from another namespace, yield null, and no field changes.
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Nm", nm);
    writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    writer.writeNamespacedElement(null, "Id", id);
  }

}
