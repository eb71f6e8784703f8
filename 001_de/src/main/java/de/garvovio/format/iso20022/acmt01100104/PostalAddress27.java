/*
 * Reads and writes a structured postal address: an address-type choice, sixteen optional single
 * text or country fields, and a repeatable list of free address lines. Only a no-argument
 * constructor exists, so every field may be null and callers fill what they need through setters
 * or the list getter. createChild gives each tag a position from 0 to 17, and printValue writes
 * the tags in exactly that order. Keeping the two methods numbered alike is what holds parsing and
 * writing in step. Like PartyIdentification272, it does not override endElement, so nothing is
 * checked on close.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * 
 *                 Information that locates and identifies a specific address, as defined by postal services.
 *             
 */
public class PostalAddress27 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * adrTp is an AddressType3Choice, so the address type is itself a choice type that handles its
	 * own children.
	 */
	public AddressType3Choice getAdrTp() {
		return adrTp;
	}
	
	public void setAdrTp(AddressType3Choice adrTp) {
		this.adrTp = adrTp;
	}

	public Max140Text getCareOf() {
		return careOf;
	}
	
	public void setCareOf(Max140Text careOf) {
		this.careOf = careOf;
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

	public Max140Text getStrtNm() {
		return strtNm;
	}
	
	public void setStrtNm(Max140Text strtNm) {
		this.strtNm = strtNm;
	}

	public Max16Text getBldgNb() {
		return bldgNb;
	}
	
	public void setBldgNb(Max16Text bldgNb) {
		this.bldgNb = bldgNb;
	}

	public Max140Text getBldgNm() {
		return bldgNm;
	}
	
	public void setBldgNm(Max140Text bldgNm) {
		this.bldgNm = bldgNm;
	}

	public Max70Text getFlr() {
		return flr;
	}
	
	public void setFlr(Max70Text flr) {
		this.flr = flr;
	}

	public Max16Text getUnitNb() {
		return unitNb;
	}
	
	public void setUnitNb(Max16Text unitNb) {
		this.unitNb = unitNb;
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

	public Max140Text getTwnNm() {
		return twnNm;
	}
	
	public void setTwnNm(Max140Text twnNm) {
		this.twnNm = twnNm;
	}

	public Max140Text getTwnLctnNm() {
		return twnLctnNm;
	}
	
	public void setTwnLctnNm(Max140Text twnLctnNm) {
		this.twnLctnNm = twnLctnNm;
	}

	public Max140Text getDstrctNm() {
		return dstrctNm;
	}
	
	public void setDstrctNm(Max140Text dstrctNm) {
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
	 * Returns the live list rather than a copy, so address lines are added by changing what this
	 * returns.
	 */
	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	private AddressType3Choice adrTp;
	private Max140Text careOf;
	private Max70Text dept;
	private Max70Text subDept;
	private Max140Text strtNm;
	private Max16Text bldgNb;
	private Max140Text bldgNm;
	private Max70Text flr;
	private Max16Text unitNb;
	private Max16Text pstBx;
	private Max70Text room;
	private Max16Text pstCd;
	private Max140Text twnNm;
	private Max140Text twnLctnNm;
	private Max140Text dstrctNm;
	private Max35Text ctrySubDvsn;
	private CountryCode ctry;
	/**
	 * Starts empty with capacity 0, so an address with no AdrLine tags writes no lines and still
	 * has a non-null list.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

	/** Constructor used by parser */
	public PostalAddress27() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// AdrTp alone uses the single-argument allowChild(0); every later field passes -1 and
			// its position number.
			if ("AdrTp".equals(localName) && parser.allowChild(0)) {
				adrTp = new AddressType3Choice();
				return adrTp;
			}
			// The second argument follows printValue's sequence: CareOf is 1, Dept 2, and so on up
			// to Ctry at 16. Adding a field means giving it its slot number and shifting every
			// later number.
			if ("CareOf".equals(localName) && parser.allowChild(-1, 1)) {
				careOf = new Max140Text();
				return careOf;
			}
			if ("Dept".equals(localName) && parser.allowChild(-1, 2)) {
				dept = new Max70Text();
				return dept;
			}
			if ("SubDept".equals(localName) && parser.allowChild(-1, 3)) {
				subDept = new Max70Text();
				return subDept;
			}
			if ("StrtNm".equals(localName) && parser.allowChild(-1, 4)) {
				strtNm = new Max140Text();
				return strtNm;
			}
			if ("BldgNb".equals(localName) && parser.allowChild(-1, 5)) {
				bldgNb = new Max16Text();
				return bldgNb;
			}
			if ("BldgNm".equals(localName) && parser.allowChild(-1, 6)) {
				bldgNm = new Max140Text();
				return bldgNm;
			}
			if ("Flr".equals(localName) && parser.allowChild(-1, 7)) {
				flr = new Max70Text();
				return flr;
			}
			if ("UnitNb".equals(localName) && parser.allowChild(-1, 8)) {
				unitNb = new Max16Text();
				return unitNb;
			}
			if ("PstBx".equals(localName) && parser.allowChild(-1, 9)) {
				pstBx = new Max16Text();
				return pstBx;
			}
			if ("Room".equals(localName) && parser.allowChild(-1, 10)) {
				room = new Max70Text();
				return room;
			}
			// Postal code, building number, unit number and post box all use Max16Text, the
			// shortest text type in this class. Street, building, town and district names use
			// Max140Text.
			if ("PstCd".equals(localName) && parser.allowChild(-1, 11)) {
				pstCd = new Max16Text();
				return pstCd;
			}
			if ("TwnNm".equals(localName) && parser.allowChild(-1, 12)) {
				twnNm = new Max140Text();
				return twnNm;
			}
			if ("TwnLctnNm".equals(localName) && parser.allowChild(-1, 13)) {
				twnLctnNm = new Max140Text();
				return twnLctnNm;
			}
			if ("DstrctNm".equals(localName) && parser.allowChild(-1, 14)) {
				dstrctNm = new Max140Text();
				return dstrctNm;
			}
			if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 15)) {
				ctrySubDvsn = new Max35Text();
				return ctrySubDvsn;
			}
			if ("Ctry".equals(localName) && parser.allowChild(-1, 16)) {
				ctry = new CountryCode();
				return ctry;
			}

			// AdrLine is the only repeatable child and uses allowOrIsChild with the last position,
			// 17. Each occurrence appends a new entry, so two AdrLine tags give a list of size 2
			// in document order.
			if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 17)) {
				Max70Text tmpItem = new Max70Text();
				adrLines.add(tmpItem);
				return tmpItem;
			}
		}
		return null;
	}

	@Override
    protected void printValue(XmlWriter xmlWriter) {
		// The write order here must match the numbers in createChild, from AdrTp at 0 to AdrLine
		// at 17.
		xmlWriter.writeNamespacedElement(null, "AdrTp", adrTp);
		xmlWriter.writeNamespacedElement(null, "CareOf", careOf);
		xmlWriter.writeNamespacedElement(null, "Dept", dept);
		xmlWriter.writeNamespacedElement(null, "SubDept", subDept);
		xmlWriter.writeNamespacedElement(null, "StrtNm", strtNm);
		xmlWriter.writeNamespacedElement(null, "BldgNb", bldgNb);
		xmlWriter.writeNamespacedElement(null, "BldgNm", bldgNm);
		xmlWriter.writeNamespacedElement(null, "Flr", flr);
		xmlWriter.writeNamespacedElement(null, "UnitNb", unitNb);
		xmlWriter.writeNamespacedElement(null, "PstBx", pstBx);
		xmlWriter.writeNamespacedElement(null, "Room", room);
		xmlWriter.writeNamespacedElement(null, "PstCd", pstCd);
		xmlWriter.writeNamespacedElement(null, "TwnNm", twnNm);
		xmlWriter.writeNamespacedElement(null, "TwnLctnNm", twnLctnNm);
		xmlWriter.writeNamespacedElement(null, "DstrctNm", dstrctNm);
		xmlWriter.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
		xmlWriter.writeNamespacedElement(null, "Ctry", ctry);
		// The list is written last, one AdrLine per entry, in insertion order.
		xmlWriter.writeElements(null, "AdrLine", adrLines);
	}

}
