/*
 * Holds a structured postal address: an address type, seventeen optional single text or country
 * fields, and a repeating list of free address lines. During parsing, createChild matches each
 * child tag, creates the matching object, stores it in its field (or appends it to the list) and
 * returns it for the parser to fill. The indices 0 to 17 passed to the parser run in the same
 * order that printValue later uses to write the children. Callers can also build an address
 * through the setters and by adding to the list returned by getAdrLines.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress27 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private AddressType3Choice adrTp;
	public AddressType3Choice getAdrTp() { return adrTp; }
	public void setAdrTp(AddressType3Choice adrTp) { this.adrTp = adrTp; }
	

	private Max140Text careOf;
	public Max140Text getCareOf() { return careOf; }
	public void setCareOf(Max140Text careOf) { this.careOf = careOf; }
	

	private Max70Text dept;
	public Max70Text getDept() { return dept; }
	public void setDept(Max70Text dept) { this.dept = dept; }
	

	private Max70Text subDept;
	public Max70Text getSubDept() { return subDept; }
	public void setSubDept(Max70Text subDept) { this.subDept = subDept; }
	

	private Max140Text strtNm;
	public Max140Text getStrtNm() { return strtNm; }
	public void setStrtNm(Max140Text strtNm) { this.strtNm = strtNm; }
	

	private Max16Text bldgNb;
	public Max16Text getBldgNb() { return bldgNb; }
	public void setBldgNb(Max16Text bldgNb) { this.bldgNb = bldgNb; }
	

	private Max140Text bldgNm;
	public Max140Text getBldgNm() { return bldgNm; }
	public void setBldgNm(Max140Text bldgNm) { this.bldgNm = bldgNm; }
	

	private Max70Text flr;
	public Max70Text getFlr() { return flr; }
	public void setFlr(Max70Text flr) { this.flr = flr; }
	

	private Max16Text unitNb;
	public Max16Text getUnitNb() { return unitNb; }
	public void setUnitNb(Max16Text unitNb) { this.unitNb = unitNb; }
	

	private Max16Text pstBx;
	public Max16Text getPstBx() { return pstBx; }
	public void setPstBx(Max16Text pstBx) { this.pstBx = pstBx; }
	

	private Max70Text room;
	public Max70Text getRoom() { return room; }
	public void setRoom(Max70Text room) { this.room = room; }
	

	private Max16Text pstCd;
	public Max16Text getPstCd() { return pstCd; }
	public void setPstCd(Max16Text pstCd) { this.pstCd = pstCd; }
	

	private Max140Text twnNm;
	public Max140Text getTwnNm() { return twnNm; }
	public void setTwnNm(Max140Text twnNm) { this.twnNm = twnNm; }
	

	private Max140Text twnLctnNm;
	public Max140Text getTwnLctnNm() { return twnLctnNm; }
	public void setTwnLctnNm(Max140Text twnLctnNm) { this.twnLctnNm = twnLctnNm; }
	

	private Max140Text dstrctNm;
	public Max140Text getDstrctNm() { return dstrctNm; }
	public void setDstrctNm(Max140Text dstrctNm) { this.dstrctNm = dstrctNm; }
	

	private Max35Text ctrySubDvsn;
	public Max35Text getCtrySubDvsn() { return ctrySubDvsn; }
	public void setCtrySubDvsn(Max35Text ctrySubDvsn) { this.ctrySubDvsn = ctrySubDvsn; }
	

	private CountryCode ctry;
	public CountryCode getCtry() { return ctry; }
	public void setCtry(CountryCode ctry) { this.ctry = ctry; }
	

	/**
	 * Starts empty and has no setter; the getter returns this same list, so callers add lines to
	 * it directly. Parsing appends one entry per accepted AdrLine.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);
	public List<Max70Text> getAdrLines() { return adrLines; }
	

	@Override
	protected BaseElement createChild(ElementParser parser, String ns, String tag, String ln) throws SAXException {
		// Tags outside the parent's namespace are ignored here and end at the null return.
		if (parser.isParentUri(ns)) {

			// AdrTp is the first position and passes only index 0. Every later child passes -1
			// with its position, for example 11 for PstCd.
			if ("AdrTp".equals(tag) && parser.allowChild(0)) {
				adrTp = new AddressType3Choice();
				return adrTp;
			}

			// Each single field keeps only the last accepted element for its tag, because a new
			// object replaces the stored one.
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

			// AdrLine is the last position (17) and the only repeating one, which is why it uses
			// allowOrIsChild and adds to a list instead of assigning a field.
			if ("AdrLine".equals(tag) && parser.allowOrIsChild(-1, 17)) {
				Max70Text e = new Max70Text();
				adrLines.add(e);
				return e;
			}

		}
	
		// Reached for unknown tags, for another namespace, or when the parser refuses a known tag
		// at this point.
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		// The writing order follows the parse indices 0 to 17, so a parsed address prints its
		// children in the same sequence.
		xw.writeNamespacedElement(null, "AdrTp", adrTp);
		xw.writeNamespacedElement(null, "CareOf", careOf);
		xw.writeNamespacedElement(null, "Dept", dept);
		xw.writeNamespacedElement(null, "SubDept", subDept);
		xw.writeNamespacedElement(null, "StrtNm", strtNm);
		xw.writeNamespacedElement(null, "BldgNb", bldgNb);
		xw.writeNamespacedElement(null, "BldgNm", bldgNm);
		xw.writeNamespacedElement(null, "Flr", flr);
		xw.writeNamespacedElement(null, "UnitNb", unitNb);
		xw.writeNamespacedElement(null, "PstBx", pstBx);
		xw.writeNamespacedElement(null, "Room", room);
		xw.writeNamespacedElement(null, "PstCd", pstCd);
		xw.writeNamespacedElement(null, "TwnNm", twnNm);
		xw.writeNamespacedElement(null, "TwnLctnNm", twnLctnNm);
		xw.writeNamespacedElement(null, "DstrctNm", dstrctNm);
		xw.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
		xw.writeNamespacedElement(null, "Ctry", ctry);
		// Address lines are written last, one element for each list entry in the order they were
		// added.
		xw.writeElements(null, "AdrLine", adrLines);

	}

}
