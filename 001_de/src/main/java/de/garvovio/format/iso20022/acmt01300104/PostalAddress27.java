/*
 * Models a postal address built from eighteen kinds of child: an address type, department, street,
 * building, town and district details, a country and any number of free address lines. During
 * parsing, createChild maps each tag to its field and passes the parser a position number: 0 for
 * AdrTp and 1 to 17 for the rest, in schema order. Printing writes the fields back in that same
 * order. Every field except the address-line list has a getter and a setter, and fields never set
 * stay null.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/*
      <PstlAdr>
         <AdrTp>
            <Cd>AddressType2Code: 1..1</Cd>
         <CareOf>STRING: 1..140</CareOf>
         <Dept>STRING: 1..70</Dept>
         <SubDept>STRING: 1..70</SubDept>
         <StrtNm>STRING: 1..140</StrtNm>
         <BldgNb>STRING: 1..16</BldgNb>
         <BldgNm>STRING: 1..140</BldgNm>
         <Flr>STRING: 1..70</Flr>
         <UnitNb>STRING: 1..16</UnitNb>
         <PstBx>STRING: 1..16</PstBx>
         <Room>STRING: 1..70</Room>
         <PstCd>STRING: 1..16</PstCd>
         <TwnNm>STRING: 1..140</TwnNm>
         <TwnLctnNm>STRING: 1..140</TwnLctnNm>
         <DstrctNm>STRING: 1..140</DstrctNm>
         <CtrySubDvsn>STRING: 1..35</CtrySubDvsn>
         <Ctry>CountryCode: 1..1</Ctry>
         <AdrLine>STRING: 1..70</AdrLine> (Max70Text)
 */
public class PostalAddress27 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * AdrTp is a choice element of type AddressType3Choice, not plain text like most other
   * single-valued fields.
   */
  private AddressType3Choice adrTp;
  public AddressType3Choice getAdrTp() {
    return adrTp;
  }
  /**
   * Setters store the reference they are given, so passing null clears that part of the address.
   */
  public void setAdrTp(AddressType3Choice adrTp) {
    this.adrTp = adrTp;
  }
  
  private Max140Text careOf;
  public Max140Text getCareOf() {
    return careOf;
  }
  public void setCareOf(Max140Text careOf) {
    this.careOf = careOf;
  }
  
  private Max70Text dept;
  public Max70Text getDept() {
    return dept;
  }
  public void setDept(Max70Text dept) {
    this.dept = dept;
  }
  
  private Max70Text subDept;
  public Max70Text getSubDept() {
    return subDept;
  }
  public void setSubDept(Max70Text subDept) {
    this.subDept = subDept;
  }
  
  private Max140Text strtNm;
  public Max140Text getStrtNm() {
    return strtNm;
  }
  public void setStrtNm(Max140Text strtNm) {
    this.strtNm = strtNm;
  }
  
  private Max16Text bldgNb;
  public Max16Text getBldgNb() {
    return bldgNb;
  }
  public void setBldgNb(Max16Text bldgNb) {
    this.bldgNb = bldgNb;
  }
  
  private Max140Text bldgNm;
  public Max140Text getBldgNm() {
    return bldgNm;
  }
  public void setBldgNm(Max140Text bldgNm) {
    this.bldgNm = bldgNm;
  }
  
  private Max70Text flr;
  public Max70Text getFlr() {
    return flr;
  }
  public void setFlr(Max70Text flr) {
    this.flr = flr;
  }
  
  private Max16Text unitNb;
  public Max16Text getUnitNb() {
    return unitNb;
  }
  public void setUnitNb(Max16Text unitNb) {
    this.unitNb = unitNb;
  }
  
  private Max16Text pstBx;
  public Max16Text getPstBx() {
    return pstBx;
  }
  public void setPstBx(Max16Text pstBx) {
    this.pstBx = pstBx;
  }
  
  private Max70Text room;
  public Max70Text getRoom() {
    return room;
  }
  public void setRoom(Max70Text room) {
    this.room = room;
  }
  
  private Max16Text pstCd;
  public Max16Text getPstCd() {
    return pstCd;
  }
  public void setPstCd(Max16Text pstCd) {
    this.pstCd = pstCd;
  }
  
  private Max140Text twnNm;
  public Max140Text getTwnNm() {
    return twnNm;
  }
  public void setTwnNm(Max140Text twnNm) {
    this.twnNm = twnNm;
  }
  
  private Max140Text twnLctnNm;
  public Max140Text getTwnLctnNm() {
    return twnLctnNm;
  }
  public void setTwnLctnNm(Max140Text twnLctnNm) {
    this.twnLctnNm = twnLctnNm;
  }
  
  private Max140Text dstrctNm;
  public Max140Text getDstrctNm() {
    return dstrctNm;
  }
  public void setDstrctNm(Max140Text dstrctNm) {
    this.dstrctNm = dstrctNm;
  }
  
  private Max35Text ctrySubDvsn;
  public Max35Text getCtrySubDvsn() {
    return ctrySubDvsn;
  }
  public void setCtrySubDvsn(Max35Text ctrySubDvsn) {
    this.ctrySubDvsn = ctrySubDvsn;
  }
  
  /**
   * Ctry holds a CountryCode rather than one of the MaxNText types used by the other single
   * fields.
   */
  private CountryCode ctry;
  public CountryCode getCtry() {
    return ctry;
  }
  public void setCtry(CountryCode ctry) {
    this.ctry = ctry;
  }
  
  /**
   * Starts empty and has no setter. Address lines are added through the list returned by
   * getAdrLines, which is this same instance, and the list order is the output order.
   */
  private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);
  public List<Max70Text> getAdrLines() {
    return adrLines;
  }
  
  public PostalAddress27() {
    super();
  }
  
  /**
   * Returns the new child so the parser can fill it, or null when the namespace is not the
   * parent's or no branch accepts the tag.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String tag, String type) throws SAXException {
    if (parser.isParentUri(uri)) {
      // AdrTp alone uses the one-argument form allowChild(0). Each later tag passes -1 followed by
      // its position, from 1 for CareOf up to 17 for AdrLine.
      if ("AdrTp".equals(tag) && parser.allowChild(0)) {
        adrTp = new AddressType3Choice();
        return adrTp;
      }
      // A second accepted CareOf would replace the field with a new Max140Text, because single
      // fields are overwritten rather than collected.
      if ("CareOf".equals(tag) && parser.allowChild(-1, 1)) {
        careOf = new Max140Text();
        return careOf;
      }
      if ("Dept".equals(tag) && parser.allowChild(-1, 2)) {
        dept = new Max70Text();
        return dept;
      }
      if ("SubDept".equals(tag) && parser.allowChild(-1, 3)) {
        subDept = new Max70Text();
        return subDept;
      }
      if ("StrtNm".equals(tag) && parser.allowChild(-1, 4)) {
        strtNm = new Max140Text();
        return strtNm;
      }
      if ("BldgNb".equals(tag) && parser.allowChild(-1, 5)) {
        bldgNb = new Max16Text();
        return bldgNb;
      }
      if ("BldgNm".equals(tag) && parser.allowChild(-1, 6)) {
        bldgNm = new Max140Text();
        return bldgNm;
      }
      if ("Flr".equals(tag) && parser.allowChild(-1, 7)) {
        flr = new Max70Text();
        return flr;
      }
      // Positions follow the schema order listed above. Inserting a new child means renumbering
      // every later index and matching that order in printValue.
      if ("UnitNb".equals(tag) && parser.allowChild(-1, 8)) {
        unitNb = new Max16Text();
        return unitNb;
      }
      if ("PstBx".equals(tag) && parser.allowChild(-1, 9)) {
        pstBx = new Max16Text();
        return pstBx;
      }
      if ("Room".equals(tag) && parser.allowChild(-1, 10)) {
        room = new Max70Text();
        return room;
      }
      if ("PstCd".equals(tag) && parser.allowChild(-1, 11)) {
        pstCd = new Max16Text();
        return pstCd;
      }
      if ("TwnNm".equals(tag) && parser.allowChild(-1, 12)) {
        twnNm = new Max140Text();
        return twnNm;
      }
      if ("TwnLctnNm".equals(tag) && parser.allowChild(-1, 13)) {
        twnLctnNm = new Max140Text();
        return twnLctnNm;
      }
      if ("DstrctNm".equals(tag) && parser.allowChild(-1, 14)) {
        dstrctNm = new Max140Text();
        return dstrctNm;
      }
      if ("CtrySubDvsn".equals(tag) && parser.allowChild(-1, 15)) {
        ctrySubDvsn = new Max35Text();
        return ctrySubDvsn;
      }
      if ("Ctry".equals(tag) && parser.allowChild(-1, 16)) {
        ctry = new CountryCode();
        return ctry;
      }
      // AdrLine is the only repeatable child here and is checked with allowOrIsChild instead of
      // allowChild. Each occurrence is appended, so three AdrLine tags give a list of three
      // Max70Text values in document order.
      if ("AdrLine".equals(tag) && parser.allowOrIsChild(-1, 17)) {
        Max70Text adrLine = new Max70Text();
        adrLines.add(adrLine);
        return adrLine;
      }
    }
    return null;
  }
  @Override
  protected void printValue(XmlWriter printer) {
    // The write order mirrors the position numbers used in createChild, AdrTp first and AdrLine
    // last. Output therefore follows the schema sequence no matter in which order the setters were
    // called.
    printer.writeNamespacedElement(null, "AdrTp", adrTp);
    printer.writeNamespacedElement(null, "CareOf", careOf);
    printer.writeNamespacedElement(null, "Dept", dept);
    printer.writeNamespacedElement(null, "SubDept", subDept);
    printer.writeNamespacedElement(null, "StrtNm", strtNm);
    printer.writeNamespacedElement(null, "BldgNb", bldgNb);
    printer.writeNamespacedElement(null, "BldgNm", bldgNm);
    printer.writeNamespacedElement(null, "Flr", flr);
    printer.writeNamespacedElement(null, "UnitNb", unitNb);
    printer.writeNamespacedElement(null, "PstBx", pstBx);
    printer.writeNamespacedElement(null, "Room", room);
    printer.writeNamespacedElement(null, "PstCd", pstCd);
    printer.writeNamespacedElement(null, "TwnNm", twnNm);
    printer.writeNamespacedElement(null, "TwnLctnNm", twnLctnNm);
    printer.writeNamespacedElement(null, "DstrctNm", dstrctNm);
    printer.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
    printer.writeNamespacedElement(null, "Ctry", ctry);
    // Passes the whole list in one call, unlike the single-valued fields above, which are written
    // one element each.
    printer.writeElements(null, "AdrLine", adrLines);
  }
}
