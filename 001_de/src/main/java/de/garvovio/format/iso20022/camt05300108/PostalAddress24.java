/*
 * Holds a postal address as a set of optional text children plus a list of AdrLine entries, filled
 * in while an XML element is parsed and written back out in a fixed order. During parsing,
 * createChild matches each child's local name and asks the parser whether that child may appear at
 * its position. If so, it creates the matching value object, stores it in a field and returns it
 * for the parser to fill. printValue emits the fields in the same order as the position numbers
 * used in createChild, ending with the collected address lines. There is no mandatory-field
 * constructor and no endElement override, so no checkLastMandatory call is made for this element.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * PostalAddress24
 */
public class PostalAddress24 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Each single-valued field is replaced by a fresh object every time createChild accepts its
	 * element, so a later occurrence overwrites an earlier one rather than merging with it.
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
	 * Starts empty with capacity 0; createChild appends one Max70Text per accepted AdrLine, so the
	 * list keeps the lines in document order.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);
	/**
	 * Returns the field itself rather than a copy, which is why there is no setter: callers add or
	 * remove lines on this list directly, and printValue writes whatever it holds.
	 */
	public List<Max70Text> getAdrLines() {
		return adrLines;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only children in the namespace the parser reports as the parent's are considered; any
		// other element, or a known name the parser rejects at its position, falls through to
		// null.
		if (parser.isParentUri(uri)) {
			// AdrTp passes the single position 0, while every later child passes -1 together with
			// its own position from 1 to 15; these positions follow the order of the calls in
			// printValue.
			if ("AdrTp".equals(localName) && parser.allowChild(0)) {
				return adrTp = new AddressType3Choice();
			}
			if ("Dept".equals(localName) && parser.allowChild(-1,1)) {
				return dept = new Max70Text();
			}
			if ("SubDept".equals(localName) && parser.allowChild(-1,2)) {
				return subDept = new Max70Text();
			}
			if ("StrtNm".equals(localName) && parser.allowChild(-1,3)) {
				return strtNm = new Max70Text();
			}
			if ("BldgNb".equals(localName) && parser.allowChild(-1,4)) {
				return bldgNb = new Max16Text();
			}
			if ("BldgNm".equals(localName) && parser.allowChild(-1,5)) {
				return bldgNm = new Max35Text();
			}
			if ("Flr".equals(localName) && parser.allowChild(-1,6)) {
				return flr = new Max70Text();
			}
			if ("PstBx".equals(localName) && parser.allowChild(-1,7)) {
				return pstBx = new Max16Text();
			}
			if ("Room".equals(localName) && parser.allowChild(-1,8)) {
				return room = new Max70Text();
			}
			if ("PstCd".equals(localName) && parser.allowChild(-1,9)) {
				return pstCd = new Max16Text();
			}
			if ("TwnNm".equals(localName) && parser.allowChild(-1,10)) {
				return twnNm = new Max35Text();
			}
			if ("TwnLctnNm".equals(localName) && parser.allowChild(-1,11)) {
				return twnLctnNm = new Max35Text();
			}
			if ("DstrctNm".equals(localName) && parser.allowChild(-1,12)) {
				return dstrctNm = new Max35Text();
			}
			if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1,13)) {
				return ctrySubDvsn = new Max35Text();
			}
			if ("Ctry".equals(localName) && parser.allowChild(-1,14)) {
				return ctry = new CountryCode();
			}
			// Unlike the others, AdrLine goes through allowOrIsChild with the last position, 15,
			// and each accepted occurrence adds a new list entry instead of assigning a field, so
			// repeated AdrLine elements are all kept.
			if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 15)) {
				Max70Text text = new Max70Text();
				adrLines.add(text);
				return text;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// The write order must stay in step with the position numbers in createChild, so that the
		// written sequence and the positions checked while parsing agree; moving a call here
		// without renumbering breaks that.
		xmlWriter.writeNamespacedElement(null, "AdrTp", adrTp);
		xmlWriter.writeNamespacedElement(null, "Dept", dept);
		xmlWriter.writeNamespacedElement(null, "SubDept", subDept);
		xmlWriter.writeNamespacedElement(null, "StrtNm", strtNm);
		xmlWriter.writeNamespacedElement(null, "BldgNb", bldgNb);
		xmlWriter.writeNamespacedElement(null, "BldgNm", bldgNm);
		xmlWriter.writeNamespacedElement(null, "Flr", flr);
		xmlWriter.writeNamespacedElement(null, "PstBx", pstBx);
		xmlWriter.writeNamespacedElement(null, "Room", room);
		xmlWriter.writeNamespacedElement(null, "PstCd", pstCd);
		xmlWriter.writeNamespacedElement(null, "TwnNm", twnNm);
		xmlWriter.writeNamespacedElement(null, "TwnLctnNm", twnLctnNm);
		xmlWriter.writeNamespacedElement(null, "DstrctNm", dstrctNm);
		xmlWriter.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
		xmlWriter.writeNamespacedElement(null, "Ctry", ctry);
		// The address lines come last and are handed over as the whole list rather than as one
		// field, after Ctry at position 14.
		xmlWriter.writeElements(null, "AdrLine", adrLines);
	}
}
