/*
 * Binds a postal address element made of fifteen single-valued parts and a list of address lines,
 * each part with its own element type. createChild maps each recognised local name in the parent's
 * namespace to a new object, stores it in the matching field and returns it so the parser can fill
 * it. printValue writes the same fields in the same order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress24 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Setters let a caller build an address for writing. Parsing assigns these fields directly in
   * createChild rather than through the setters.
   */
  private AddressType3Choice adrTp;
  public AddressType3Choice getAdrTp() {
    return adrTp;
  }
  public void setAdrTp(AddressType3Choice adrTp) {
    this.adrTp = adrTp;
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

  private Max70Text strtNm;
  public Max70Text getStrtNm() {
    return strtNm;
  }
  public void setStrtNm(Max70Text strtNm) {
    this.strtNm = strtNm;
  }

  private Max16Text bldgNb;
  public Max16Text getBldgNb() {
    return bldgNb;
  }
  public void setBldgNb(Max16Text bldgNb) {
    this.bldgNb = bldgNb;
  }

  private Max35Text bldgNm;
  public Max35Text getBldgNm() {
    return bldgNm;
  }
  public void setBldgNm(Max35Text bldgNm) {
    this.bldgNm = bldgNm;
  }

  private Max70Text flr;
  public Max70Text getFlr() {
    return flr;
  }
  public void setFlr(Max70Text flr) {
    this.flr = flr;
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

  private Max35Text twnNm;
  public Max35Text getTwnNm() {
    return twnNm;
  }
  public void setTwnNm(Max35Text twnNm) {
    this.twnNm = twnNm;
  }

  private Max35Text twnLctnNm;
  public Max35Text getTwnLctnNm() {
    return twnLctnNm;
  }
  public void setTwnLctnNm(Max35Text twnLctnNm) {
    this.twnLctnNm = twnLctnNm;
  }

  private Max35Text dstrctNm;
  public Max35Text getDstrctNm() {
    return dstrctNm;
  }
  public void setDstrctNm(Max35Text dstrctNm) {
    this.dstrctNm = dstrctNm;
  }

  private Max35Text ctrySubDvsn;
  public Max35Text getCtrySubDvsn() {
    return ctrySubDvsn;
  }
  public void setCtrySubDvsn(Max35Text ctrySubDvsn) {
    this.ctrySubDvsn = ctrySubDvsn;
  }

  private CountryCode ctry;
  public CountryCode getCtry() {
    return ctry;
  }
  public void setCtry(CountryCode ctry) {
    this.ctry = ctry;
  }

  /**
   * There is no setter. Address lines are added through the list getAdrLines returns, which is the
   * same list parsing fills and printValue writes.
   */
  private List<Max70Text> adrLines=new ArrayList<Max70Text>(0);
  public List<Max70Text> getAdrLines() {
    return adrLines;
  }

  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // AdrTp is position 0 and uses the single-argument allowChild. Every later part passes -1
      // and its position, 1 to 14. These numbers follow the printValue order, so a part that is
      // added or moved needs both places changed together.
      if ("AdrTp".equals(localName)&&parser.allowChild(0)) return adrTp=new AddressType3Choice();
      // Each match assigns the field and returns the same object, so the parser fills the instance
      // this address keeps.
      if ("Dept".equals(localName)&&parser.allowChild(-1, 1)) return dept=new Max70Text();
      if ("SubDept".equals(localName)&&parser.allowChild(-1, 2)) return subDept=new Max70Text();
      if ("StrtNm".equals(localName)&&parser.allowChild(-1, 3)) return strtNm=new Max70Text();
      if ("BldgNb".equals(localName)&&parser.allowChild(-1, 4)) return bldgNb=new Max16Text();
      if ("BldgNm".equals(localName)&&parser.allowChild(-1, 5)) return bldgNm=new Max35Text();
      if ("Flr".equals(localName)&&parser.allowChild(-1, 6)) return flr=new Max70Text();
      if ("PstBx".equals(localName)&&parser.allowChild(-1, 7)) return pstBx=new Max16Text();
      if ("Room".equals(localName)&&parser.allowChild(-1, 8)) return room=new Max70Text();
      if ("PstCd".equals(localName)&&parser.allowChild(-1, 9)) return pstCd=new Max16Text();
      if ("TwnNm".equals(localName)&&parser.allowChild(-1, 10)) return twnNm=new Max35Text();
      if ("TwnLctnNm".equals(localName)&&parser.allowChild(-1, 11)) return twnLctnNm=new Max35Text();
      if ("DstrctNm".equals(localName)&&parser.allowChild(-1, 12)) return dstrctNm=new Max35Text();
      if ("CtrySubDvsn".equals(localName)&&parser.allowChild(-1, 13)) return ctrySubDvsn=new Max35Text();
      if ("Ctry".equals(localName)&&parser.allowChild(-1, 14)) return ctry=new CountryCode();
      // AdrLine is the one repeating part: it uses allowOrIsChild instead of allowChild, and each
      // occurrence appends a new Max70Text. For example, three AdrLine elements give a list of
      // three in document order.
      if ("AdrLine".equals(localName)&&parser.allowOrIsChild(-1, 15)) {
        Max70Text adrLine=new Max70Text();
        adrLines.add(adrLine);
        return adrLine;
      }
    }
    // Any other name or namespace yields null and no field is touched.
    return null;
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    // Output order here is the sequence that the position numbers in createChild assume. AdrLine
    // entries come last, written from the list in its current order.
    writer.writeElement(null, "AdrTp", adrTp);
    writer.writeElement(null, "Dept", dept);
    writer.writeElement(null, "SubDept", subDept);
    writer.writeElement(null, "StrtNm", strtNm);
    writer.writeElement(null, "BldgNb", bldgNb);
    writer.writeElement(null, "BldgNm", bldgNm);
    writer.writeElement(null, "Flr", flr);
    writer.writeElement(null, "PstBx", pstBx);
    writer.writeElement(null, "Room", room);
    writer.writeElement(null, "PstCd", pstCd);
    writer.writeElement(null, "TwnNm", twnNm);
    writer.writeElement(null, "TwnLctnNm", twnLctnNm);
    writer.writeElement(null, "DstrctNm", dstrctNm);
    writer.writeElement(null, "CtrySubDvsn", ctrySubDvsn);
    writer.writeElement(null, "Ctry", ctry);
    writer.writeElements(null, "AdrLine", adrLines);
  }
}
