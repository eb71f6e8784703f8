/*
 * Holds a postal address: an address type, fourteen more text or country fields and a repeatable
 * list of free address lines. Every single field has a setter, and the list is filled through
 * getAdrLines. No constructor takes arguments and no end-of-element check is overridden, so
 * nothing here rejects an address with no children; its fields stay null and its list stays empty.
 * createChild and printValue share one order of positions, 0 for AdrTp to 15 for AdrLine.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PostalAddress24 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * AdrTp is the only child matched with a single position argument; all later ones pass -1 first,
   * as no field here is taken by a constructor.
   */
  private AddressType3Choice adrTp;
  private Max70Text dept;
  private Max70Text subDept;
  private Max70Text strtNm;
  private Max16Text bldgNb;
  private Max35Text bldgNm;
  private Max70Text flr;
  private Max16Text pstBx;
  private Max70Text room;
  private Max16Text pstCd;
  private Max35Text twnNm;
  private Max35Text twnLctnNm;
  private Max35Text dstrctNm;
  private Max35Text ctrySubDvsn;
  private CountryCode ctry;

  public AddressType3Choice getAdrTp() {
    return adrTp;
  }

  public void setAdrTp(AddressType3Choice adrTp) {
    this.adrTp = adrTp;
  }

  public Max70Text getDept() {
    return dept;
  }

  public void setDept(Max70Text dept) {
    this.dept = dept;
  }

  public Max70Text getSubDept() {
    return subDept;
  }

  public void setSubDept(Max70Text subDept) {
    this.subDept = subDept;
  }

  public Max70Text getStrtNm() {
    return strtNm;
  }

  public void setStrtNm(Max70Text strtNm) {
    this.strtNm = strtNm;
  }

  public Max16Text getBldgNb() {
    return bldgNb;
  }

  public void setBldgNb(Max16Text bldgNb) {
    this.bldgNb = bldgNb;
  }

  public Max35Text getBldgNm() {
    return bldgNm;
  }

  public void setBldgNm(Max35Text bldgNm) {
    this.bldgNm = bldgNm;
  }

  public Max70Text getFlr() {
    return flr;
  }

  public void setFlr(Max70Text flr) {
    this.flr = flr;
  }

  public Max16Text getPstBx() {
    return pstBx;
  }

  public void setPstBx(Max16Text pstBx) {
    this.pstBx = pstBx;
  }

  public Max70Text getRoom() {
    return room;
  }

  public void setRoom(Max70Text room) {
    this.room = room;
  }

  public Max16Text getPstCd() {
    return pstCd;
  }

  public void setPstCd(Max16Text pstCd) {
    this.pstCd = pstCd;
  }

  public Max35Text getTwnNm() {
    return twnNm;
  }

  public void setTwnNm(Max35Text twnNm) {
    this.twnNm = twnNm;
  }

  public Max35Text getTwnLctnNm() {
    return twnLctnNm;
  }

  public void setTwnLctnNm(Max35Text twnLctnNm) {
    this.twnLctnNm = twnLctnNm;
  }

  public Max35Text getDstrctNm() {
    return dstrctNm;
  }

  public void setDstrctNm(Max35Text dstrctNm) {
    this.dstrctNm = dstrctNm;
  }

  public Max35Text getCtrySubDvsn() {
    return ctrySubDvsn;
  }

  public void setCtrySubDvsn(Max35Text ctrySubDvsn) {
    this.ctrySubDvsn = ctrySubDvsn;
  }

  public CountryCode getCtry() {
    return ctry;
  }

  public void setCtry(CountryCode ctry) {
    this.ctry = ctry;
  }

  /**
   * Declared after the accessors but parsed and written last, at position 15; each AdrLine element
   * appends one entry, so two lines give a list of size two in document order.
   */
  private java.util.List<Max70Text> adrLines = new java.util.ArrayList<Max70Text>(
      0);

  public java.util.List<Max70Text> getAdrLines() {
    return adrLines;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qname) throws SAXException {
    // Only elements in the namespace the parser reports as the parent's are considered; the
    // others, like unknown names, reach the null return below.
    if (parser.isParentUri(uri)) {
      // Each match creates a fresh element, stores it in its field and returns it for the parser
      // to fill, replacing any value set earlier through a setter.
      if ("AdrTp".equals(localName) && parser.allowChild(0))
        return adrTp = new AddressType3Choice();
      if ("Dept".equals(localName) && parser.allowChild(-1, 1))
        return dept = new Max70Text();
      if ("SubDept".equals(localName) && parser.allowChild(-1, 2))
        return subDept = new Max70Text();
      if ("StrtNm".equals(localName) && parser.allowChild(-1, 3))
        return strtNm = new Max70Text();
      if ("BldgNb".equals(localName) && parser.allowChild(-1, 4))
        return bldgNb = new Max16Text();
      if ("BldgNm".equals(localName) && parser.allowChild(-1, 5))
        return bldgNm = new Max35Text();
      if ("Flr".equals(localName) && parser.allowChild(-1, 6))
        return flr = new Max70Text();
      if ("PstBx".equals(localName) && parser.allowChild(-1, 7))
        return pstBx = new Max16Text();
      if ("Room".equals(localName) && parser.allowChild(-1, 8))
        return room = new Max70Text();
      // Positions follow the written order, so PstCd, the tenth child, has index 9 and sits
      // between Room at 8 and TwnNm at 10.
      if ("PstCd".equals(localName) && parser.allowChild(-1, 9))
        return pstCd = new Max16Text();
      if ("TwnNm".equals(localName) && parser.allowChild(-1, 10))
        return twnNm = new Max35Text();
      if ("TwnLctnNm".equals(localName) && parser.allowChild(-1, 11))
        return twnLctnNm = new Max35Text();
      if ("DstrctNm".equals(localName) && parser.allowChild(-1, 12))
        return dstrctNm = new Max35Text();
      if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 13))
        return ctrySubDvsn = new Max35Text();
      if ("Ctry".equals(localName) && parser.allowChild(-1, 14))
        return ctry = new CountryCode();
      // Repeatable, so it uses allowOrIsChild and appends to the list instead of assigning a
      // field.
      if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 15)) {
        Max70Text child = new Max70Text();
        adrLines.add(child);
        return child;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter out) {
    // Writes in the same order as the indices in createChild, AdrTp first and AdrLine last, so any
    // reordering has to change both methods together.
    out.writeNamespacedElement(null, "AdrTp", adrTp);
    out.writeNamespacedElement(null, "Dept", dept);
    out.writeNamespacedElement(null, "SubDept", subDept);
    out.writeNamespacedElement(null, "StrtNm", strtNm);
    out.writeNamespacedElement(null, "BldgNb", bldgNb);
    out.writeNamespacedElement(null, "BldgNm", bldgNm);
    out.writeNamespacedElement(null, "Flr", flr);
    out.writeNamespacedElement(null, "PstBx", pstBx);
    out.writeNamespacedElement(null, "Room", room);
    out.writeNamespacedElement(null, "PstCd", pstCd);
    out.writeNamespacedElement(null, "TwnNm", twnNm);
    out.writeNamespacedElement(null, "TwnLctnNm", twnLctnNm);
    out.writeNamespacedElement(null, "DstrctNm", dstrctNm);
    out.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
    out.writeNamespacedElement(null, "Ctry", ctry);
    out.writeElements(null, "AdrLine", adrLines);
  }
}
