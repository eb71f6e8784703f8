/*
 * A party given by an optional name and an identification choice. createChild parses them at
 * positions 0 and 1, and printValue writes them back in that same order.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * PartyIdentificationSEPA1
 */
public class PartyIdentificationSEPA1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max70Text nm;

  private PartySEPAChoice id;

  public Max70Text getNm() {
    return nm;
  }

  public void setNm(Max70Text nm) {
    this.nm = nm;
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
      if ("Id".equals(localName)) {
        // Id passes -1 before its position 1. The tag is matched by name alone here, and
        // allowChild decides whether position 1 is acceptable at that point.
        if (!parser.allowChild(-1, 1)) {
          return null;
        }
        return id = new PartySEPAChoice();
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Nm", nm);
    writer.writeNamespacedElement(null, "Id", id);
  }

}
