/*
 * Describes one component of a point of interaction: a type code taken by the full constructor,
 * maker, model, version and serial fields, and a repeatable list of approval numbers. createChild
 * matches children by name at positions 0 to 5, stores a new empty element in the matching field,
 * appending for ApprvlNb, and returns it to be filled. endElement passes position 0 to the
 * parser's mandatory check, and printValue writes the fields back in the same order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PointOfInteractionComponent1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private POIComponentType1Code pOICmpntTp;
  private Max35Text manfctrId;
  private Max35Text mdl;
  private Max16Text vrsnNb;
  private Max35Text srlNb;
  /**
   * Collects one Max70Text per ApprvlNb element in document order; there is no setter, so callers
   * add entries through getApprvlNbs.
   */
  private java.util.List<Max70Text> apprvlNbs = new java.util.ArrayList<Max70Text>(
      0);

  public POIComponentType1Code getPOICmpntTp() {
    return pOICmpntTp;
  }

  public Max35Text getManfctrId() {
    return manfctrId;
  }

  public void setManfctrId(Max35Text manfctrId) {
    this.manfctrId = manfctrId;
  }

  public Max35Text getMdl() {
    return mdl;
  }

  public void setMdl(Max35Text mdl) {
    this.mdl = mdl;
  }

  public Max16Text getVrsnNb() {
    return vrsnNb;
  }

  public void setVrsnNb(Max16Text vrsnNb) {
    this.vrsnNb = vrsnNb;
  }

  public Max35Text getSrlNb() {
    return srlNb;
  }

  public void setSrlNb(Max35Text srlNb) {
    this.srlNb = srlNb;
  }

  public java.util.List<Max70Text> getApprvlNbs() {
    return apprvlNbs;
  }

  public PointOfInteractionComponent1(POIComponentType1Code pOICmpntTp) {
    this.pOICmpntTp = pOICmpntTp;
  }

  public PointOfInteractionComponent1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qname) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("POICmpntTp".equals(localName) && parser.allowChild(0))
        return pOICmpntTp = new POIComponentType1Code();
      // ManfctrId passes only its own position 1, while every later child also passes 0, the type
      // code's position.
      if ("ManfctrId".equals(localName) && parser.allowChild(1))
        return manfctrId = new Max35Text();
      if ("Mdl".equals(localName) && parser.allowChild(0, 2))
        return mdl = new Max35Text();
      if ("VrsnNb".equals(localName) && parser.allowChild(0, 3))
        return vrsnNb = new Max16Text();
      if ("SrlNb".equals(localName) && parser.allowChild(0, 4))
        return srlNb = new Max35Text();
      if ("ApprvlNb".equals(localName) && parser.allowOrIsChild(0, 5)) {
        Max70Text child = new Max70Text();
        apprvlNbs.add(child);
        return child;
      }
    }
    // Any other name or namespace yields null.
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 0 refers to POICmpntTp, the single field the full constructor requires and the only one
    // without a setter.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter out) {
    out.writeNamespacedElement(null, "POICmpntTp", pOICmpntTp);
    out.writeNamespacedElement(null, "ManfctrId", manfctrId);
    out.writeNamespacedElement(null, "Mdl", mdl);
    out.writeNamespacedElement(null, "VrsnNb", vrsnNb);
    out.writeNamespacedElement(null, "SrlNb", srlNb);
    out.writeElements(null, "ApprvlNb", apprvlNbs);
  }
}
