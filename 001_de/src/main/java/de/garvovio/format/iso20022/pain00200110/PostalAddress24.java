/*
 * Binds an address-style XML element with sixteen children to fields: fifteen single values at
 * positions 0 to 14 and a repeating AdrLine list at position 15. createChild matches each child
 * name in the parent's namespace and checks the position index with the parser. It then creates
 * the typed text or code object and returns it for the parser to fill. printValue writes all
 * sixteen back in the same index order, so any new child must be added to both methods at matching
 * positions.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * ISO20022-Complex-Type PostalAddress24 (Postal Address).
 */
public class PostalAddress24 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Each field's type picks its text class. BldgNb, PstBx and PstCd use Max16Text, and BldgNm,
	 * TwnNm, TwnLctnNm, DstrctNm and CtrySubDvsn use Max35Text. Dept, SubDept, StrtNm, Flr, Room
	 * and each AdrLine use Max70Text. Ctry uses CountryCode and AdrTp a choice type.
	 */
	private AddressType3Choice adrTp;
	private Max70Text dept;
	private Max70Text subDept;
	private Max70Text strtNm;
	private Max16Text bldgNb;
	private Max35Text bldgNm;
	private Max70Text flr;
	private Max16Text pstBx;
	private Max70Text room;
	private Max16Text pstCd;
	private Max35Text twnNm;
	private Max35Text twnLctnNm;
	private Max35Text dstrctNm;
	private Max35Text ctrySubDvsn;
	private CountryCode ctry;

	public AddressType3Choice getAdrTp() {
		return adrTp;
	}

	public void setAdrTp(AddressType3Choice adrTp) {
		this.adrTp = adrTp;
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

	public Max70Text getStrtNm() {
		return strtNm;
	}

	public void setStrtNm(Max70Text strtNm) {
		this.strtNm = strtNm;
	}

	public Max16Text getBldgNb() {
		return bldgNb;
	}

	public void setBldgNb(Max16Text bldgNb) {
		this.bldgNb = bldgNb;
	}

	public Max35Text getBldgNm() {
		return bldgNm;
	}

	public void setBldgNm(Max35Text bldgNm) {
		this.bldgNm = bldgNm;
	}

	public Max70Text getFlr() {
		return flr;
	}

	public void setFlr(Max70Text flr) {
		this.flr = flr;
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

	public Max35Text getTwnNm() {
		return twnNm;
	}

	public void setTwnNm(Max35Text twnNm) {
		this.twnNm = twnNm;
	}

	public Max35Text getTwnLctnNm() {
		return twnLctnNm;
	}

	public void setTwnLctnNm(Max35Text twnLctnNm) {
		this.twnLctnNm = twnLctnNm;
	}

	public Max35Text getDstrctNm() {
		return dstrctNm;
	}

	public void setDstrctNm(Max35Text dstrctNm) {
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
	 * Address lines come last in both parsing and writing. Each parsed AdrLine appends a new
	 * Max70Text, and callers add lines through the getter because there is no setter.
	 */
	private List<Max70Text> adrLines = new ArrayList<>(0);

	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// AdrTp is checked with index 0 alone; every later single field passes -1 and its
			// position, so Dept is 1 and Ctry is 14.
			if ("AdrTp".equals(localName) && parser.allowChild(0)) {
				return adrTp = new AddressType3Choice();
			}
			if ("Dept".equals(localName) && parser.allowChild(-1, 1)) {
				return dept = new Max70Text();
			}
			if ("SubDept".equals(localName) && parser.allowChild(-1, 2)) {
				return subDept = new Max70Text();
			}
			if ("StrtNm".equals(localName) && parser.allowChild(-1, 3)) {
				return strtNm = new Max70Text();
			}
			if ("BldgNb".equals(localName) && parser.allowChild(-1, 4)) {
				return bldgNb = new Max16Text();
			}
			if ("BldgNm".equals(localName) && parser.allowChild(-1, 5)) {
				return bldgNm = new Max35Text();
			}
			if ("Flr".equals(localName) && parser.allowChild(-1, 6)) {
				return flr = new Max70Text();
			}
			if ("PstBx".equals(localName) && parser.allowChild(-1, 7)) {
				return pstBx = new Max16Text();
			}
			if ("Room".equals(localName) && parser.allowChild(-1, 8)) {
				return room = new Max70Text();
			}
			if ("PstCd".equals(localName) && parser.allowChild(-1, 9)) {
				return pstCd = new Max16Text();
			}
			if ("TwnNm".equals(localName) && parser.allowChild(-1, 10)) {
				return twnNm = new Max35Text();
			}
			if ("TwnLctnNm".equals(localName) && parser.allowChild(-1, 11)) {
				return twnLctnNm = new Max35Text();
			}
			if ("DstrctNm".equals(localName) && parser.allowChild(-1, 12)) {
				return dstrctNm = new Max35Text();
			}
			if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 13)) {
				return ctrySubDvsn = new Max35Text();
			}
			if ("Ctry".equals(localName) && parser.allowChild(-1, 14)) {
				return ctry = new CountryCode();
			}
			// The only repeating child uses allowOrIsChild at index 15. Single fields just
			// reassign on each occurrence the parser accepts.
			if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 15)) {
				Max70Text ret = new Max70Text();
				adrLines.add(ret);
				return ret;
			}
		}
		// Names not listed above, and children from another namespace, are not claimed.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Keep this order in step with the indexes in createChild: both methods put AdrTp first
		// and AdrLine last.
		writer.writeNamespacedElement(null, "AdrTp", adrTp);
		writer.writeNamespacedElement(null, "Dept", dept);
		writer.writeNamespacedElement(null, "SubDept", subDept);
		writer.writeNamespacedElement(null, "StrtNm", strtNm);
		writer.writeNamespacedElement(null, "BldgNb", bldgNb);
		writer.writeNamespacedElement(null, "BldgNm", bldgNm);
		writer.writeNamespacedElement(null, "Flr", flr);
		writer.writeNamespacedElement(null, "PstBx", pstBx);
		writer.writeNamespacedElement(null, "Room", room);
		writer.writeNamespacedElement(null, "PstCd", pstCd);
		writer.writeNamespacedElement(null, "TwnNm", twnNm);
		writer.writeNamespacedElement(null, "TwnLctnNm", twnLctnNm);
		writer.writeNamespacedElement(null, "DstrctNm", dstrctNm);
		writer.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
		writer.writeNamespacedElement(null, "Ctry", ctry);
		writer.writeElements(null, "AdrLine", adrLines);
	}

}
