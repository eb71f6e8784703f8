/*
 * Models a postal address element that is filled in two ways: by callers through the setters, and
 * by the parser, which calls createChild once per recognised child tag and keeps the returned
 * object in the matching field. printValue writes the same fields back out as child elements in a
 * fixed order, ending with the repeated address lines. No end-of-element check is made here, so
 * every child may be absent. The address line list starts empty and grows by one entry per AdrLine
 * child read.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress27 extends BaseElement {
	private static final long serialVersionUID = 1L;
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
	 * Starts empty and is never replaced, and there is no setter, so callers add or remove address
	 * lines by changing the list returned from getAdrLines.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);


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
	 * Returns the live list rather than a copy, so anything a caller adds here is written out by
	 * printValue.
	 */
	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	/**
	 * Returns the object that will receive the child's content, or null when the name is not
	 * recognised or the namespace is not the parent's. The numbers passed to allowChild and
	 * allowOrIsChild run from 0 to 17 in the same order in which printValue writes the elements,
	 * so a new child must be given its place consistently in both methods.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// Each single-valued branch stores the new object in its field before returning it, so
			// the parser fills the very object this element later prints; a second accepted tag of
			// the same name replaces the first.
			if ("AdrTp".equals(localName) && parser.allowChild(0)) return adrTp = new AddressType3Choice();
			else if ("CareOf".equals(localName) && parser.allowChild(-1, 1)) return careOf = new Max140Text();
			else if ("Dept".equals(localName) && parser.allowChild(-1, 2)) return dept = new Max70Text();
			else if ("SubDept".equals(localName) && parser.allowChild(-1, 3)) return subDept = new Max70Text();
			else if ("StrtNm".equals(localName) && parser.allowChild(-1, 4)) return strtNm = new Max140Text();
			else if ("BldgNb".equals(localName) && parser.allowChild(-1, 5)) return bldgNb = new Max16Text();
			else if ("BldgNm".equals(localName) && parser.allowChild(-1, 6)) return bldgNm = new Max140Text();
			else if ("Flr".equals(localName) && parser.allowChild(-1, 7)) return flr = new Max70Text();
			else if ("UnitNb".equals(localName) && parser.allowChild(-1, 8)) return unitNb = new Max16Text();
			else if ("PstBx".equals(localName) && parser.allowChild(-1, 9)) return pstBx = new Max16Text();
			else if ("Room".equals(localName) && parser.allowChild(-1, 10)) return room = new Max70Text();
			else if ("PstCd".equals(localName) && parser.allowChild(-1, 11)) return pstCd = new Max16Text();
			else if ("TwnNm".equals(localName) && parser.allowChild(-1, 12)) return twnNm = new Max140Text();
			else if ("TwnLctnNm".equals(localName) && parser.allowChild(-1, 13)) return twnLctnNm = new Max140Text();
			else if ("DstrctNm".equals(localName) && parser.allowChild(-1, 14)) return dstrctNm = new Max140Text();
			else if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 15)) return ctrySubDvsn = new Max35Text();
			else if ("Ctry".equals(localName) && parser.allowChild(-1, 16)) return ctry = new CountryCode();
			else if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 17)) {
				// Each AdrLine gets its own object, appended in document order, and
				// writeElementList later writes them in that same order.
				Max70Text child = new Max70Text();
				adrLines.add(child);
				return child;
			}
		}
		// Reached for any unmatched local name and for any namespace the parser does not treat as
		// the parent's.
		return null;
	}
	/**
	 * Writes the children in the order createChild numbers them, passing each field to
	 * writeElement even when it is null, and puts the address lines last as a list.
	 */
	@Override
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "AdrTp", adrTp);
		out.writeElement(null, "CareOf", careOf);
		out.writeElement(null, "Dept", dept);
		out.writeElement(null, "SubDept", subDept);
		out.writeElement(null, "StrtNm", strtNm);
		out.writeElement(null, "BldgNb", bldgNb);
		out.writeElement(null, "BldgNm", bldgNm);
		out.writeElement(null, "Flr", flr);
		out.writeElement(null, "UnitNb", unitNb);
		out.writeElement(null, "PstBx", pstBx);
		out.writeElement(null, "Room", room);
		out.writeElement(null, "PstCd", pstCd);
		out.writeElement(null, "TwnNm", twnNm);
		out.writeElement(null, "TwnLctnNm", twnLctnNm);
		out.writeElement(null, "DstrctNm", dstrctNm);
		out.writeElement(null, "CtrySubDvsn", ctrySubDvsn);
		out.writeElement(null, "Ctry", ctry);
		out.writeElementList(null, "AdrLine", adrLines);
	}
}
