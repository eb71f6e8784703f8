package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Structured postal address: fifteen single fields in a fixed order, followed by any number of
 * free-form address lines. Setters store values as given; type rules are applied when values are
 * parsed.
 */
public class PostalAddress24 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Type of address expressed as a code.
   */
  private AddressType3Choice adrTp;

  public AddressType3Choice getAdrTp() {
    return adrTp;
  }

  public void setAdrTp(AddressType3Choice adrTp) {
    this.adrTp = adrTp;
  }

  /**
   * Identification of a division of a large organisation or building.
   */
  private Max70Text dept;

  public Max70Text getDept() {
    return dept;
  }

  public void setDept(Max70Text dept) {
    this.dept = dept;
  }

  /**
   * Identification of a sub-division of a large organisation or building.
   */
  private Max70Text subDept;

  public Max70Text getSubDept() {
    return subDept;
  }

  public void setSubDept(Max70Text subDept) {
    this.subDept = subDept;
  }

  /**
   * Name of a street or thoroughfare.
   */
  private Max70Text strtNm;

  public Max70Text getStrtNm() {
    return strtNm;
  }

  public void setStrtNm(Max70Text strtNm) {
    this.strtNm = strtNm;
  }

  /**
   * Number that identifies the position of a building on a street.
   */
  private Max16Text bldgNb;

  public Max16Text getBldgNb() {
    return bldgNb;
  }

  public void setBldgNb(Max16Text bldgNb) {
    this.bldgNb = bldgNb;
  }

  /**
   * Name of the building or house.
   */
  private Max35Text bldgNm;

  public Max35Text getBldgNm() {
    return bldgNm;
  }

  public void setBldgNm(Max35Text bldgNm) {
    this.bldgNm = bldgNm;
  }

  /**
   * Number that identifies the floor within a building.
   */
  private Max70Text flr;

  public Max70Text getFlr() {
    return flr;
  }

  public void setFlr(Max70Text flr) {
    this.flr = flr;
  }

  /**
   * Numbered box in a post office, assigned to a person or organisation, where letters are kept until called for.
   */
  private Max16Text pstBx;

  public Max16Text getPstBx() {
    return pstBx;
  }

  public void setPstBx(Max16Text pstBx) {
    this.pstBx = pstBx;
  }

  /**
   * Building room number.
   */
  private Max70Text room;

  public Max70Text getRoom() {
    return room;
  }

  public void setRoom(Max70Text room) {
    this.room = room;
  }

  /**
   * Identifier consisting of a group of letters and/or numbers that is added to a postal address to assist the sorting of mail.
   */
  private Max16Text pstCd;

  public Max16Text getPstCd() {
    return pstCd;
  }

  public void setPstCd(Max16Text pstCd) {
    this.pstCd = pstCd;
  }

  /**
   * Name of a built-up area, with defined boundaries, and a local government.
   */
  private Max35Text twnNm;

  public Max35Text getTwnNm() {
    return twnNm;
  }

  public void setTwnNm(Max35Text twnNm) {
    this.twnNm = twnNm;
  }

  /**
   * Specific location name within the town.
   */
  private Max35Text twnLctnNm;

  public Max35Text getTwnLctnNm() {
    return twnLctnNm;
  }

  public void setTwnLctnNm(Max35Text twnLctnNm) {
    this.twnLctnNm = twnLctnNm;
  }

  /**
   * Identifies a subdivision within a country subdivision.
   */
  private Max35Text dstrctNm;

  public Max35Text getDstrctNm() {
    return dstrctNm;
  }

  public void setDstrctNm(Max35Text dstrctNm) {
    this.dstrctNm = dstrctNm;
  }

  /**
   * Identifies a subdivision of a country such as state, region, county.
   */
  private Max35Text ctrySubDvsn;

  public Max35Text getCtrySubDvsn() {
    return ctrySubDvsn;
  }

  public void setCtrySubDvsn(Max35Text ctrySubDvsn) {
    this.ctrySubDvsn = ctrySubDvsn;
  }

  /**
   * Nation with its own government.
   */
  private CountryCode ctry;

  public CountryCode getCtry() {
    return ctry;
  }

  public void setCtry(CountryCode ctry) {
    this.ctry = ctry;
  }

  /**
   * Information that locates and identifies a specific address, as defined by postal services, presented in free format text.
   */
  private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

  /**
   * Returns the list itself, not a copy. There is no setter, so callers add or remove address
   * lines through this list.
   */
  public List<Max70Text> getAdrLines() {
    return adrLines;
  }

  @Override
  protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
    // The second argument to allowChild counts up in the order printValue writes the elements,
    // from AdrTp at 0 to AdrLine at 15. Adding or moving an element means changing both places
    // together.
    if (p.isParentUri(uri)) {
      // AdrTp is the first position and is checked with allowChild(0) alone, while each later
      // field passes -1 together with its own position.
      if ("AdrTp".equals(localName) && p.allowChild(0)) return adrTp = new AddressType3Choice();
      if ("Dept".equals(localName) && p.allowChild(-1, 1)) return dept = new Max70Text();
      if ("SubDept".equals(localName) && p.allowChild(-1, 2)) return subDept = new Max70Text();
      if ("StrtNm".equals(localName) && p.allowChild(-1, 3)) return strtNm = new Max70Text();
      if ("BldgNb".equals(localName) && p.allowChild(-1, 4)) return bldgNb = new Max16Text();
      if ("BldgNm".equals(localName) && p.allowChild(-1, 5)) return bldgNm = new Max35Text();
      if ("Flr".equals(localName) && p.allowChild(-1, 6)) return flr = new Max70Text();
      if ("PstBx".equals(localName) && p.allowChild(-1, 7)) return pstBx = new Max16Text();
      if ("Room".equals(localName) && p.allowChild(-1, 8)) return room = new Max70Text();
      if ("PstCd".equals(localName) && p.allowChild(-1, 9)) return pstCd = new Max16Text();
      if ("TwnNm".equals(localName) && p.allowChild(-1, 10)) return twnNm = new Max35Text();
      if ("TwnLctnNm".equals(localName) && p.allowChild(-1, 11)) return twnLctnNm = new Max35Text();
      if ("DstrctNm".equals(localName) && p.allowChild(-1, 12)) return dstrctNm = new Max35Text();
      if ("CtrySubDvsn".equals(localName) && p.allowChild(-1, 13)) return ctrySubDvsn = new Max35Text();
      if ("Ctry".equals(localName) && p.allowChild(-1, 14)) return ctry = new CountryCode();
      // AdrLine may repeat, so each occurrence appends a new entry in document order instead of
      // replacing a field. It is the only position checked with allowOrIsChild.
      if ("AdrLine".equals(localName) && p.allowOrIsChild(-1, 15)) { Max70Text v = new Max70Text(); adrLines.add(v); return v; }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter w) {
    // Write order is the schema sequence and must stay aligned with the positions used in
    // createChild.
    w.writeNamespacedElement(null, "AdrTp", adrTp);
    w.writeNamespacedElement(null, "Dept", dept);
    w.writeNamespacedElement(null, "SubDept", subDept);
    w.writeNamespacedElement(null, "StrtNm", strtNm);
    w.writeNamespacedElement(null, "BldgNb", bldgNb);
    w.writeNamespacedElement(null, "BldgNm", bldgNm);
    w.writeNamespacedElement(null, "Flr", flr);
    w.writeNamespacedElement(null, "PstBx", pstBx);
    w.writeNamespacedElement(null, "Room", room);
    w.writeNamespacedElement(null, "PstCd", pstCd);
    w.writeNamespacedElement(null, "TwnNm", twnNm);
    w.writeNamespacedElement(null, "TwnLctnNm", twnLctnNm);
    w.writeNamespacedElement(null, "DstrctNm", dstrctNm);
    w.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
    w.writeNamespacedElement(null, "Ctry", ctry);
    // Address lines go last, after Ctry, matching their position 15.
    w.writeElements(null, "AdrLine", adrLines);
  }
}
