/*
 * Holds a point of interaction: an identification, two naming fields, capabilities and a
 * repeatable list of components. createChild maps each child name to a position from 0 to 4,
 * stores a new empty element in the matching field or list and returns it to be filled. printValue
 * writes the fields in that same order. Id is set only through the full constructor or by parsing,
 * as it has no setter.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PointOfInteraction1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private GenericIdentification32 id;
  private Max70Text sysNm;
  private Max35Text grpId;
  private PointOfInteractionCapabilities1 cpblties;
  /**
   * Gains one entry per parsed Cmpnt element; callers add to the list returned by getCmpnts, since
   * no setter exists.
   */
  private java.util.List<PointOfInteractionComponent1> cmpnts = new java.util.ArrayList<PointOfInteractionComponent1>(
      0);

  public GenericIdentification32 getId() {
    return id;
  }

  public Max70Text getSysNm() {
    return sysNm;
  }

  public void setSysNm(Max70Text sysNm) {
    this.sysNm = sysNm;
  }

  public Max35Text getGrpId() {
    return grpId;
  }

  public void setGrpId(Max35Text grpId) {
    this.grpId = grpId;
  }

  public PointOfInteractionCapabilities1 getCpblties() {
    return cpblties;
  }

  public void setCpblties(PointOfInteractionCapabilities1 cpblties) {
    this.cpblties = cpblties;
  }

  public java.util.List<PointOfInteractionComponent1> getCmpnts() {
    return cmpnts;
  }

  public PointOfInteraction1(GenericIdentification32 id) {
    this.id = id;
  }

  public PointOfInteraction1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qname) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Id".equals(localName) && parser.allowChild(0))
        return id = new GenericIdentification32();
      if ("SysNm".equals(localName) && parser.allowChild(1))
        return sysNm = new Max70Text();
      // The extra leading 0 is the position of Id, the only constructor field, and every later
      // child passes it too.
      if ("GrpId".equals(localName) && parser.allowChild(0, 2))
        return grpId = new Max35Text();
      if ("Cpblties".equals(localName) && parser.allowChild(0, 3))
        return cpblties = new PointOfInteractionCapabilities1();
      if ("Cmpnt".equals(localName) && parser.allowOrIsChild(0, 4)) {
        PointOfInteractionComponent1 child = new PointOfInteractionComponent1();
        cmpnts.add(child);
        return child;
      }
    }
    // Unknown names and elements from other namespaces fall through to null.
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 0 is the position of Id, the one field the full constructor requires.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter out) {
    out.writeNamespacedElement(null, "Id", id);
    out.writeNamespacedElement(null, "SysNm", sysNm);
    out.writeNamespacedElement(null, "GrpId", grpId);
    out.writeNamespacedElement(null, "Cpblties", cpblties);
    out.writeElements(null, "Cmpnt", cmpnts);
  }
}
