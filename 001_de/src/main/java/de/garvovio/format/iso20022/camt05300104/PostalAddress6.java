package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 *         Address of a party, expressed in a variety of formats.
 */
public class PostalAddress6 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Nature or use of the address.
     */
    private AddressType2Code adrTp;

    /**
     * Nature or use of the address.
     * 
     * @return Nature or use of the address.
     */
    public AddressType2Code getAdrTp() {
        return adrTp;
    }

    /**
     * Nature or use of the address.
     * 
     * @param adrTp Nature or use of the address.
     */
    public void setAdrTp(AddressType2Code adrTp) {
        this.adrTp = adrTp;
    }
    /**
     * Identification of a division of a large organisation or building.
     */
    private Max70Text dept;

    /**
     * Identification of a division of a large organisation or building.
     * 
     * @return Identification of a division of a large organisation or building.
     */
    public Max70Text getDept() {
        return dept;
    }

    /**
     * Identification of a division of a large organisation or building.
     * 
     * @param dept Identification of a division of a large organisation or building.
     */
    public void setDept(Max70Text dept) {
        this.dept = dept;
    }
    /**
     * Identification of a sub-division of a large organisation or building.
     */
    private Max70Text subDept;

    /**
     * Identification of a sub-division of a large organisation or building.
     * 
     * @return Identification of a sub-division of a large organisation or building.
     */
    public Max70Text getSubDept() {
        return subDept;
    }

    /**
     * Identification of a sub-division of a large organisation or building.
     * 
     * @param subDept Identification of a sub-division of a large organisation or building.
     */
    public void setSubDept(Max70Text subDept) {
        this.subDept = subDept;
    }
    /**
     * Name of a street or thoroughfare.
     */
    private Max70Text strtNm;

    /**
     * Name of a street or thoroughfare.
     * 
     * @return Name of a street or thoroughfare.
     */
    public Max70Text getStrtNm() {
        return strtNm;
    }

    /**
     * Name of a street or thoroughfare.
     * 
     * @param strtNm Name of a street or thoroughfare.
     */
    public void setStrtNm(Max70Text strtNm) {
        this.strtNm = strtNm;
    }
    /**
     * Number that identifies the position of a building on a street.
     */
    private Max16Text bldgNb;

    /**
     * Number that identifies the position of a building on a street.
     * 
     * @return Number that identifies the position of a building on a street.
     */
    public Max16Text getBldgNb() {
        return bldgNb;
    }

    /**
     * Number that identifies the position of a building on a street.
     * 
     * @param bldgNb Number that identifies the position of a building on a street.
     */
    public void setBldgNb(Max16Text bldgNb) {
        this.bldgNb = bldgNb;
    }
    /**
     * Identifier consisting of a group of letters and/or numbers that is added to a postal address to assist the sorting of mail.
     */
    private Max16Text pstCd;

    /**
     * Identifier consisting of a group of letters and/or numbers that is added to a postal address to assist the sorting of mail.
     * 
     * @return Identifier consisting of a group of letters and/or numbers that is added to a postal address to assist the sorting of mail.
     */
    public Max16Text getPstCd() {
        return pstCd;
    }

    /**
     * Identifier consisting of a group of letters and/or numbers that is added to a postal address to assist the sorting of mail.
     * 
     * @param pstCd Identifier consisting of a group of letters and/or numbers that is added to a postal address to assist the sorting of mail.
     */
    public void setPstCd(Max16Text pstCd) {
        this.pstCd = pstCd;
    }
    /**
     * Name of a built-up area, with defined boundaries, and a local government.
     */
    private Max35Text twnNm;

    /**
     * Name of a built-up area, with defined boundaries, and a local government.
     * 
     * @return Name of a built-up area, with defined boundaries, and a local government.
     */
    public Max35Text getTwnNm() {
        return twnNm;
    }

    /**
     * Name of a built-up area, with defined boundaries, and a local government.
     * 
     * @param twnNm Name of a built-up area, with defined boundaries, and a local government.
     */
    public void setTwnNm(Max35Text twnNm) {
        this.twnNm = twnNm;
    }
    /**
     * Identifies a subdivision of a country such as a state, region, county.
     */
    private Max35Text ctrySubDvsn;

    /**
     * Identifies a subdivision of a country such as a state, region, county.
     * 
     * @return Identifies a subdivision of a country such as a state, region, county.
     */
    public Max35Text getCtrySubDvsn() {
        return ctrySubDvsn;
    }

    /**
     * Identifies a subdivision of a country such as a state, region, county.
     * 
     * @param ctrySubDvsn Identifies a subdivision of a country such as a state, region, county.
     */
    public void setCtrySubDvsn(Max35Text ctrySubDvsn) {
        this.ctrySubDvsn = ctrySubDvsn;
    }
    /**
     * Nation with its own government.
     */
    private CountryCode ctry;

    /**
     * Nation with its own government.
     * 
     * @return Nation with its own government.
     */
    public CountryCode getCtry() {
        return ctry;
    }

    /**
     * Nation with its own government.
     * 
     * @param ctry Nation with its own government.
     */
    public void setCtry(CountryCode ctry) {
        this.ctry = ctry;
    }
    /**
     * Information that locates and identifies a specific address, as defined by postal services or in free format text.
     */
    private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

    /**
     * Information that locates and identifies a specific address, as defined by postal services or in free format text.
     * 
     * @return Information that locates and identifies a specific address, as defined by postal services or in free format text.
     */
    public List<Max70Text> getAdrLines() {
        // Returns the live list rather than a copy. AdrLine entries are added through it because
        // there is no setter, and it is never null.
        return adrLines;
    }

    /**
     * Every child is optional and has a setter, so an address with no children is complete. No
     * mandatory check is made when the element ends.
     */
    public PostalAddress6() {
    }

    @Override
    protected BaseElement createChild(ElementParser ep, String ns, String loc, String raw) throws SAXException {
        // Elements outside the parent namespace are not taken and return null.
        if (ep.isParentUri(ns)) {
            // AdrTp is position 0 and the other children follow in field order, which is also the
            // write order in printValue. Inserting a field means renumbering every later position
            // and moving its write to the matching place.
            if ("AdrTp".equals(loc) && ep.allowChild(0)) {
                return (adrTp = new AddressType2Code());
            }
            // Each single-valued child is stored in one field. If the parser accepts the same name
            // again, the new object replaces the earlier one.
            if ("Dept".equals(loc) && ep.allowChild(-1, 1)) {
                return (dept = new Max70Text());
            }
            if ("SubDept".equals(loc) && ep.allowChild(-1, 2)) {
                return (subDept = new Max70Text());
            }
            if ("StrtNm".equals(loc) && ep.allowChild(-1, 3)) {
                return (strtNm = new Max70Text());
            }
            if ("BldgNb".equals(loc) && ep.allowChild(-1, 4)) {
                return (bldgNb = new Max16Text());
            }
            if ("PstCd".equals(loc) && ep.allowChild(-1, 5)) {
                return (pstCd = new Max16Text());
            }
            if ("TwnNm".equals(loc) && ep.allowChild(-1, 6)) {
                return (twnNm = new Max35Text());
            }
            if ("CtrySubDvsn".equals(loc) && ep.allowChild(-1, 7)) {
                return (ctrySubDvsn = new Max35Text());
            }
            if ("Ctry".equals(loc) && ep.allowChild(-1, 8)) {
                return (ctry = new CountryCode());
            }
            // AdrLine is the last position and the only repeating child. Its entries are appended
            // in the order they appear in the document.
            if ("AdrLine".equals(loc) && ep.allowOrIsChild(-1, 9)) {
                Max70Text e = new Max70Text();
                adrLines.add(e);
                return e;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter xw) {
        // The text types written here (Max70Text, Max16Text, Max35Text) are passed to the writer
        // unchanged, and this class does no length check of its own.
        xw.writeNamespacedElement(null, "AdrTp", adrTp);
        xw.writeNamespacedElement(null, "Dept", dept);
        xw.writeNamespacedElement(null, "SubDept", subDept);
        xw.writeNamespacedElement(null, "StrtNm", strtNm);
        xw.writeNamespacedElement(null, "BldgNb", bldgNb);
        xw.writeNamespacedElement(null, "PstCd", pstCd);
        xw.writeNamespacedElement(null, "TwnNm", twnNm);
        xw.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
        xw.writeNamespacedElement(null, "Ctry", ctry);
        // Address lines come last, after all single-valued fields, matching position 9 in
        // createChild.
        xw.writeElements(null, "AdrLine", adrLines);
    }
}
