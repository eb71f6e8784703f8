/*
 * Holds an address as nine single parts plus a list of address lines, filled either through
 * setters or by the XML parser, and written back out in a fixed order. During parsing, createChild
 * acts only when parser.isParentUri accepts the child's URI. It then matches the child's local
 * name and asks parser.allowChild for that child's position index. Only then does it create the
 * value object and store it in its field. printValue hands each field to the XmlWriter in that
 * same order.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PostalAddress6 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private AddressType2Code adrTp;
    public AddressType2Code getAdrTp() { return adrTp; }
    public void setAdrTp(AddressType2Code adrTp) {this.adrTp = adrTp;}

    private Max70Text dept;
    public Max70Text getDept() { return dept; }
    public void setDept(Max70Text dept) {this.dept = dept;}

    private Max70Text subDept;
    public Max70Text getSubDept() { return subDept; }
    public void setSubDept(Max70Text subDept) {this.subDept = subDept;}

    private Max70Text strtNm;
    public Max70Text getStrtNm() { return strtNm; }
    public void setStrtNm(Max70Text strtNm) {this.strtNm = strtNm;}

    private Max16Text bldgNb;
    public Max16Text getBldgNb() { return bldgNb; }
    public void setBldgNb(Max16Text bldgNb) {this.bldgNb = bldgNb;}

    private Max16Text pstCd;
    public Max16Text getPstCd() { return pstCd; }
    public void setPstCd(Max16Text pstCd) {this.pstCd = pstCd;}

    private Max35Text twnNm;
    public Max35Text getTwnNm() { return twnNm; }
    public void setTwnNm(Max35Text twnNm) {this.twnNm = twnNm;}

    private Max35Text ctrySubDvsn;
    public Max35Text getCtrySubDvsn() { return ctrySubDvsn; }
    public void setCtrySubDvsn(Max35Text ctrySubDvsn) {this.ctrySubDvsn = ctrySubDvsn;}

    private CountryCode ctry;
    public CountryCode getCtry() { return ctry; }
    public void setCtry(CountryCode ctry) {this.ctry = ctry;}

    /**
     * Starts empty rather than null and has no setter, so callers add entries to the list returned
     * by getAdrLines; each parsed AdrLine element appends one entry.
     */
    private java.util.List<Max70Text> adrLines = new java.util.ArrayList<Max70Text>(0);
    public java.util.List<Max70Text> getAdrLines() { return adrLines; }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Children in any other namespace fall through to the null return at the end, the same as
        // an unknown local name.
        if (parser.isParentUri(uri)) {

            // AdrTp is the only child checked with a single index, 0; every later child passes -1
            // as its first argument and its own position, 1 to 9, as the second.
            if ("AdrTp".equals(localName) && parser.allowChild(0))  return adrTp = new AddressType2Code();

            if ("Dept".equals(localName) && parser.allowChild(-1, 1))  return dept = new Max70Text();

            if ("SubDept".equals(localName) && parser.allowChild(-1, 2))  return subDept = new Max70Text();

            if ("StrtNm".equals(localName) && parser.allowChild(-1, 3))  return strtNm = new Max70Text();

            if ("BldgNb".equals(localName) && parser.allowChild(-1, 4))  return bldgNb = new Max16Text();

            if ("PstCd".equals(localName) && parser.allowChild(-1, 5))  return pstCd = new Max16Text();

            if ("TwnNm".equals(localName) && parser.allowChild(-1, 6))  return twnNm = new Max35Text();

            if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 7))  return ctrySubDvsn = new Max35Text();

            if ("Ctry".equals(localName) && parser.allowChild(-1, 8))  return ctry = new CountryCode();

            // AdrLine uses allowOrIsChild instead of allowChild and is the only list-backed child
            // here, so each occurrence creates a new Max70Text and adds it to adrLines rather than
            // replacing a field.
            if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 9)) {
                final Max70Text child = new Max70Text();
                adrLines.add(child);
                return child;
            }
        }
        // A null result tells the caller that this element takes no child of that name and
        // namespace.
        return null;
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // The order of these calls sets the element order in the output and matches the position
        // indexes used in createChild; fields that are still null are passed to the writer as they
        // are.
        xmlWriter.writeNamespacedElement(null, "AdrTp", adrTp);
        xmlWriter.writeNamespacedElement(null, "Dept", dept);
        xmlWriter.writeNamespacedElement(null, "SubDept", subDept);
        xmlWriter.writeNamespacedElement(null, "StrtNm", strtNm);
        xmlWriter.writeNamespacedElement(null, "BldgNb", bldgNb);
        xmlWriter.writeNamespacedElement(null, "PstCd", pstCd);
        xmlWriter.writeNamespacedElement(null, "TwnNm", twnNm);
        xmlWriter.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
        xmlWriter.writeNamespacedElement(null, "Ctry", ctry);
        // writeElements receives the whole list, so an empty adrLines is handed over unchanged
        // rather than skipped here.
        xmlWriter.writeElements(null, "AdrLine", adrLines);
    }

}
