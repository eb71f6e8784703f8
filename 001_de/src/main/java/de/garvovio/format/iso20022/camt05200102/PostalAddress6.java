/*
 * Mutable address element with nine single-valued parts and a repeating list of address lines. For
 * each recognised tag, parsing creates an empty value, assigns it to the matching field and
 * returns it so the parser can fill it. Printing writes the fields in a fixed order, followed by
 * every address line. The positions given to the parser follow the same order as printValue, 0 for
 * AdrTp through 9 for AdrLine, so the two lists must change together.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress6 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private AddressType2Code adrTp;

    public AddressType2Code getAdrTp() {
        return adrTp;
    }
    public void setAdrTp(AddressType2Code adrTp) {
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
     * Starts empty and has no setter. getAdrLines returns the list itself, so callers add or
     * remove lines on the returned list.
     */
    private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

    public List<Max70Text> getAdrLines() {
        return adrLines;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String parentNamespace, String localName, String attributes) throws SAXException {
        if(parser.isParentUri(parentNamespace)) {
            // AdrTp uses the one-argument allowChild(0). Every later part passes -1 together with
            // its own position, from 1 to 9.
            if("AdrTp".equals(localName) && parser.allowChild(0)) {
                adrTp = new AddressType2Code();
                return adrTp;
            }
            if("Dept".equals(localName) && parser.allowChild(-1, 1)) {
                dept = new Max70Text();
                return dept;
            }
            if("SubDept".equals(localName) && parser.allowChild(-1, 2)) {
                subDept = new Max70Text();
                return subDept;
            }
            if("StrtNm".equals(localName) && parser.allowChild(-1, 3)) {
                strtNm = new Max70Text();
                return strtNm;
            }
            if("BldgNb".equals(localName) && parser.allowChild(-1, 4)) {
                bldgNb = new Max16Text();
                return bldgNb;
            }
            if("PstCd".equals(localName) && parser.allowChild(-1, 5)) {
                pstCd = new Max16Text();
                return pstCd;
            }
            if("TwnNm".equals(localName) && parser.allowChild(-1, 6)) {
                twnNm = new Max35Text();
                return twnNm;
            }
            if("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 7)) {
                ctrySubDvsn = new Max35Text();
                return ctrySubDvsn;
            }
            if("Ctry".equals(localName) && parser.allowChild(-1, 8)) {
                ctry = new CountryCode();
                return ctry;
            }
            // The only repeating part. It uses allowOrIsChild rather than allowChild, and each
            // accepted AdrLine tag appends a new value instead of replacing a field, so lines
            // collect in document order.
            if("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 9)) {
                Max70Text value = new Max70Text();
                adrLines.add(value);
                return value;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter out) {
        // Null is passed as the namespace for every part. The order here matches the parse
        // positions 0 to 9.
        out.writeNamespacedElement(null, "AdrTp", adrTp);
        out.writeNamespacedElement(null, "Dept", dept);
        out.writeNamespacedElement(null, "SubDept", subDept);
        out.writeNamespacedElement(null, "StrtNm", strtNm);
        out.writeNamespacedElement(null, "BldgNb", bldgNb);
        out.writeNamespacedElement(null, "PstCd", pstCd);
        out.writeNamespacedElement(null, "TwnNm", twnNm);
        out.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
        out.writeNamespacedElement(null, "Ctry", ctry);
        // The whole list is handed over in one call, including when it is empty.
        out.writeElements(null, "AdrLine", adrLines);
    }

}
