/*
 * Mirrors the general postal address field for field, with the same nine single-valued parts, the
 * same repeatable AdrLine list, the same parse positions 0 to 9 and the same output order. Each
 * recognised start tag makes createChild create, store and return a new child object. printValue
 * then writes the fields in the declared order, with all address lines last. A change to one of
 * these two address types has to be copied to the other if they are to stay alike.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress6_CH  extends BaseElement {

  private static final long serialVersionUID = 1L;

  private 	AddressType2Code adrTp;
  public 	AddressType2Code getAdrTp() { return this.adrTp; }
  public	void setAdrTp(AddressType2Code value) { this.adrTp = value; }

  private 	Max70Text dept;
  public 	Max70Text getDept() { return this.dept; }
  public	void setDept(Max70Text value) { this.dept = value; }

  private 	Max70Text subDept;
  public 	Max70Text getSubDept() { return this.subDept; }
  public	void setSubDept(Max70Text value) { this.subDept = value; }

  private 	Max70Text strtNm;
  public 	Max70Text getStrtNm() { return this.strtNm; }
  public	void setStrtNm(Max70Text value) { this.strtNm = value; }

  private 	Max16Text bldgNb;
  public 	Max16Text getBldgNb() { return this.bldgNb; }
  public	void setBldgNb(Max16Text value) { this.bldgNb = value; }

  private 	Max16Text pstCd;
  public 	Max16Text getPstCd() { return this.pstCd; }
  public	void setPstCd(Max16Text value) { this.pstCd = value; }

  private 	Max35Text twnNm;
  public 	Max35Text getTwnNm() { return this.twnNm; }
  public	void setTwnNm(Max35Text value) { this.twnNm = value; }

  private 	Max35Text ctrySubDvsn;
  public 	Max35Text getCtrySubDvsn() { return this.ctrySubDvsn; }
  public	void setCtrySubDvsn(Max35Text value) { this.ctrySubDvsn = value; }

  private 	CountryCode ctry;
  public 	CountryCode getCtry() { return this.ctry; }
  public	void setCtry(CountryCode value) { this.ctry = value; }

  /**
   * Starts empty and is shared live through getAdrLines, so code that builds an address adds its
   * lines to this list. During parsing each AdrLine tag appends one entry.
   */
  private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);
  public List<Max70Text> getAdrLines() { return this.adrLines; }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(parentUri)) {
      // Position 0 goes through the one-argument allowChild. Each following field passes -1 and
      // its own slot number, rising by one in declaration order.
      if ("AdrTp".equals(localName) && parser.allowChild(0)) {
        this.adrTp = new AddressType2Code();
        return this.adrTp;
      }
      // When the parser accepts a repeated single-valued tag such as Dept, a fresh object replaces
      // the stored one, so the last occurrence wins.
      if ("Dept".equals(localName) && parser.allowChild(-1, 1)) {
        this.dept = new Max70Text();
        return this.dept;
      }
      if ("SubDept".equals(localName) && parser.allowChild(-1, 2)) {
        this.subDept = new Max70Text();
        return this.subDept;
      }
      if ("StrtNm".equals(localName) && parser.allowChild(-1, 3)) {
        this.strtNm = new Max70Text();
        return this.strtNm;
      }
      if ("BldgNb".equals(localName) && parser.allowChild(-1, 4)) {
        this.bldgNb = new Max16Text();
        return this.bldgNb;
      }
      if ("PstCd".equals(localName) && parser.allowChild(-1, 5)) {
        this.pstCd = new Max16Text();
        return this.pstCd;
      }
      if ("TwnNm".equals(localName) && parser.allowChild(-1, 6)) {
        this.twnNm = new Max35Text();
        return this.twnNm;
      }
      if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 7)) {
        this.ctrySubDvsn = new Max35Text();
        return this.ctrySubDvsn;
      }
      if ("Ctry".equals(localName) && parser.allowChild(-1, 8)) {
        this.ctry = new CountryCode();
        return this.ctry;
      }
      // allowOrIsChild is used only for this repeatable slot, and each accepted AdrLine adds a new
      // entry rather than replacing one.
      if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 9)) {
        Max70Text element = new Max70Text();
        this.adrLines.add(element);
        return element;
      }
    }
    // No field is assigned on this path, which is taken for a foreign namespace, an unknown name
    // or a position the parser refuses.
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // Output follows parse positions 0 to 9. Moving a field in one method without the other would
    // make written addresses differ in child order from the order they were read in.
    writer.writeNamespacedElement(null, "AdrTp", this.adrTp);
        writer.writeNamespacedElement(null, "Dept", this.dept);
        writer.writeNamespacedElement(null, "SubDept", this.subDept);
        writer.writeNamespacedElement(null, "StrtNm", this.strtNm);
        writer.writeNamespacedElement(null, "BldgNb", this.bldgNb);
        writer.writeNamespacedElement(null, "PstCd", this.pstCd);
        writer.writeNamespacedElement(null, "TwnNm", this.twnNm);
        writer.writeNamespacedElement(null, "CtrySubDvsn", this.ctrySubDvsn);
        writer.writeNamespacedElement(null, "Ctry", this.ctry);
        writer.writeElements(null, "AdrLine", this.adrLines);
  }

}
