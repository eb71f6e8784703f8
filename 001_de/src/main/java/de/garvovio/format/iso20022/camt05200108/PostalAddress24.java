package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Provides the postal address information.
 */
public class PostalAddress24 extends BaseElement {

	/**
	 * Every child of the address is optional. There is therefore no constructor with arguments and
	 * no endElement override checking a required child, so an empty address is accepted as it
	 * stands.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 *  Specifies the type of address.<br>
	 *  XML: {@code <AdrTp>}<br>
	 *  Optional
	 */
	private AddressType3Choice adrTp;
	/**
	 *  Identification of a division of a large organisation or building.<br>
	 *  XML: {@code <Dept>}<br>
	 *  Optional
	 */
	private Max70Text dept;
	/**
	 *  Identification of a sub-division of a large organisation or building.<br>
	 *  XML: {@code <SubDept>}<br>
	 *  Optional
	 */
	private Max70Text subDept;
	/**
	 *  Name of a street or thoroughfare.<br>
	 *  XML: {@code <StrtNm>}<br>
	 *  Optional
	 */
	private Max70Text strtNm;
	/**
	 *  Number that identifies the position of a building on a street.<br>
	 *  XML: {@code <BldgNb>}<br>
	 *  Optional
	 */
	private Max16Text bldgNb;
	/**
	 *  Name of the building or house.<br>
	 *  XML: {@code <BldgNm>}<br>
	 *  Optional
	 */
	private Max35Text bldgNm;
	/**
	 *  Floor or storey within a building.<br>
	 *  XML: {@code <Flr>}<br>
	 *  Optional
	 */
	private Max70Text flr;
	/**
	 *  Numbered box in a post office, assigned to a person or organisation, where letters are held until called for.<br>
	 *  XML: {@code <PstBx>}<br>
	 *  Optional
	 */
	private Max16Text pstBx;
	/**
	 *  Building room number.<br>
	 *  XML: {@code <Room>}<br>
	 *  Optional
	 */
	private Max70Text room;
	/**
	 *  Identifier consisting of a group of letters and/or numbers that is added to a postal address to assist the sorting of mail.<br>
	 *  XML: {@code <PstCd>}<br>
	 *  Optional
	 */
	private Max16Text pstCd;
	/**
	 *  Name of a built-up area, with defined boundaries, and a local government.<br>
	 *  XML: {@code <TwnNm>}<br>
	 *  Optional
	 */
	private Max35Text twnNm;
	/**
	 *  Specific location name within the town.<br>
	 *  XML: {@code <TwnLctnNm>}<br>
	 *  Optional
	 */
	private Max35Text twnLctnNm;
	/**
	 *  Identifies a subdivision within a country sub-division.<br>
	 *  XML: {@code <DstrctNm>}<br>
	 *  Optional
	 */
	private Max35Text dstrctNm;
	/**
	 *  Identifies a subdivision of a country such as state, region, or county.<br>
	 *  XML: {@code <CtrySubDvsn>}<br>
	 *  Optional
	 */
	private Max35Text ctrySubDvsn;
	/**
	 *  Nation with its own government.<br>
	 *  XML: {@code <Ctry>}<br>
	 *  Optional
	 */
	private CountryCode ctry;
	/**
	 *  Information that locates and identifies a specific address as defined by postal services, presented in free format text.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);


	/**
	 *  Specifies the type of address.<br>
	 *  XML: {@code <AdrTp>}<br>
	 *  Optional
	 */
	public AddressType3Choice getAdrTp() {
		return adrTp;
	}

	/**
	 *  Specifies the type of address.<br>
	 *  XML: {@code <AdrTp>}<br>
	 *  Optional
	 */
	public void setAdrTp(AddressType3Choice adrTp) {
		this.adrTp = adrTp;
	}

	/**
	 *  Identification of a division of a large organisation or building.<br>
	 *  XML: {@code <Dept>}<br>
	 *  Optional
	 */
	public Max70Text getDept() {
		return dept;
	}

	/**
	 *  Identification of a division of a large organisation or building.<br>
	 *  XML: {@code <Dept>}<br>
	 *  Optional
	 */
	public void setDept(Max70Text dept) {
		this.dept = dept;
	}

	/**
	 *  Identification of a sub-division of a large organisation or building.<br>
	 *  XML: {@code <SubDept>}<br>
	 *  Optional
	 */
	public Max70Text getSubDept() {
		return subDept;
	}

	/**
	 *  Identification of a sub-division of a large organisation or building.<br>
	 *  XML: {@code <SubDept>}<br>
	 *  Optional
	 */
	public void setSubDept(Max70Text subDept) {
		this.subDept = subDept;
	}

	/**
	 *  Name of a street or thoroughfare.<br>
	 *  XML: {@code <StrtNm>}<br>
	 *  Optional
	 */
	public Max70Text getStrtNm() {
		return strtNm;
	}

	/**
	 *  Name of a street or thoroughfare.<br>
	 *  XML: {@code <StrtNm>}<br>
	 *  Optional
	 */
	public void setStrtNm(Max70Text strtNm) {
		this.strtNm = strtNm;
	}

	/**
	 *  Number that identifies the position of a building on a street.<br>
	 *  XML: {@code <BldgNb>}<br>
	 *  Optional
	 */
	public Max16Text getBldgNb() {
		return bldgNb;
	}

	/**
	 *  Number that identifies the position of a building on a street.<br>
	 *  XML: {@code <BldgNb>}<br>
	 *  Optional
	 */
	public void setBldgNb(Max16Text bldgNb) {
		this.bldgNb = bldgNb;
	}

	/**
	 *  Name of the building or house.<br>
	 *  XML: {@code <BldgNm>}<br>
	 *  Optional
	 */
	public Max35Text getBldgNm() {
		return bldgNm;
	}

	/**
	 *  Name of the building or house.<br>
	 *  XML: {@code <BldgNm>}<br>
	 *  Optional
	 */
	public void setBldgNm(Max35Text bldgNm) {
		this.bldgNm = bldgNm;
	}

	/**
	 *  Floor or storey within a building.<br>
	 *  XML: {@code <Flr>}<br>
	 *  Optional
	 */
	public Max70Text getFlr() {
		return flr;
	}

	/**
	 *  Floor or storey within a building.<br>
	 *  XML: {@code <Flr>}<br>
	 *  Optional
	 */
	public void setFlr(Max70Text flr) {
		this.flr = flr;
	}

	/**
	 *  Numbered box in a post office, assigned to a person or organisation, where letters are held until called for.<br>
	 *  XML: {@code <PstBx>}<br>
	 *  Optional
	 */
	public Max16Text getPstBx() {
		return pstBx;
	}

	/**
	 *  Numbered box in a post office, assigned to a person or organisation, where letters are held until called for.<br>
	 *  XML: {@code <PstBx>}<br>
	 *  Optional
	 */
	public void setPstBx(Max16Text pstBx) {
		this.pstBx = pstBx;
	}

	/**
	 *  Building room number.<br>
	 *  XML: {@code <Room>}<br>
	 *  Optional
	 */
	public Max70Text getRoom() {
		return room;
	}

	/**
	 *  Building room number.<br>
	 *  XML: {@code <Room>}<br>
	 *  Optional
	 */
	public void setRoom(Max70Text room) {
		this.room = room;
	}

	/**
	 *  Identifier consisting of a group of letters and/or numbers that is added to a postal address to assist the sorting of mail.<br>
	 *  XML: {@code <PstCd>}<br>
	 *  Optional
	 */
	public Max16Text getPstCd() {
		return pstCd;
	}

	/**
	 *  Identifier consisting of a group of letters and/or numbers that is added to a postal address to assist the sorting of mail.<br>
	 *  XML: {@code <PstCd>}<br>
	 *  Optional
	 */
	public void setPstCd(Max16Text pstCd) {
		this.pstCd = pstCd;
	}

	/**
	 *  Name of a built-up area, with defined boundaries, and a local government.<br>
	 *  XML: {@code <TwnNm>}<br>
	 *  Optional
	 */
	public Max35Text getTwnNm() {
		return twnNm;
	}

	/**
	 *  Name of a built-up area, with defined boundaries, and a local government.<br>
	 *  XML: {@code <TwnNm>}<br>
	 *  Optional
	 */
	public void setTwnNm(Max35Text twnNm) {
		this.twnNm = twnNm;
	}

	/**
	 *  Specific location name within the town.<br>
	 *  XML: {@code <TwnLctnNm>}<br>
	 *  Optional
	 */
	public Max35Text getTwnLctnNm() {
		return twnLctnNm;
	}

	/**
	 *  Specific location name within the town.<br>
	 *  XML: {@code <TwnLctnNm>}<br>
	 *  Optional
	 */
	public void setTwnLctnNm(Max35Text twnLctnNm) {
		this.twnLctnNm = twnLctnNm;
	}

	/**
	 *  Identifies a subdivision within a country sub-division.<br>
	 *  XML: {@code <DstrctNm>}<br>
	 *  Optional
	 */
	public Max35Text getDstrctNm() {
		return dstrctNm;
	}

	/**
	 *  Identifies a subdivision within a country sub-division.<br>
	 *  XML: {@code <DstrctNm>}<br>
	 *  Optional
	 */
	public void setDstrctNm(Max35Text dstrctNm) {
		this.dstrctNm = dstrctNm;
	}

	/**
	 *  Identifies a subdivision of a country such as state, region, or county.<br>
	 *  XML: {@code <CtrySubDvsn>}<br>
	 *  Optional
	 */
	public Max35Text getCtrySubDvsn() {
		return ctrySubDvsn;
	}

	/**
	 *  Identifies a subdivision of a country such as state, region, or county.<br>
	 *  XML: {@code <CtrySubDvsn>}<br>
	 *  Optional
	 */
	public void setCtrySubDvsn(Max35Text ctrySubDvsn) {
		this.ctrySubDvsn = ctrySubDvsn;
	}

	/**
	 *  Nation with its own government.<br>
	 *  XML: {@code <Ctry>}<br>
	 *  Optional
	 */
	public CountryCode getCtry() {
		return ctry;
	}

	/**
	 *  Nation with its own government.<br>
	 *  XML: {@code <Ctry>}<br>
	 *  Optional
	 */
	public void setCtry(CountryCode ctry) {
		this.ctry = ctry;
	}

	/**
	 *  Information that locates and identifies a specific address as defined by postal services, presented in free format text.
	 */
	public List<Max70Text> getAdrLines() {
		return adrLines;
	}


	/**
	 * Each child's last allow argument is its position in printValue order, from AdrTp 0 through
	 * Ctry 14 to AdrLine 15. The first argument is -1 in every two-argument call because no
	 * required child comes before any of them. Inserting a child in the middle shifts the
	 * positions of all later ones, and printValue must be changed in the same way.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// AdrTp is position 0 and nothing precedes it, so it uses the one-argument form.
			if ("AdrTp".equals(name) && parser.allowChild(0)) {
				adrTp = new AddressType3Choice();
				return adrTp;
			}
			// Dept through Ctry are single values. A matching element replaces the current field
			// with a new, empty instance that the parser then fills.
			if ("Dept".equals(name) && parser.allowChild(-1, 1)) {
				dept = new Max70Text();
				return dept;
			}
			if ("SubDept".equals(name) && parser.allowChild(-1, 2)) {
				subDept = new Max70Text();
				return subDept;
			}
			if ("StrtNm".equals(name) && parser.allowChild(-1, 3)) {
				strtNm = new Max70Text();
				return strtNm;
			}
			if ("BldgNb".equals(name) && parser.allowChild(-1, 4)) {
				bldgNb = new Max16Text();
				return bldgNb;
			}
			if ("BldgNm".equals(name) && parser.allowChild(-1, 5)) {
				bldgNm = new Max35Text();
				return bldgNm;
			}
			if ("Flr".equals(name) && parser.allowChild(-1, 6)) {
				flr = new Max70Text();
				return flr;
			}
			if ("PstBx".equals(name) && parser.allowChild(-1, 7)) {
				pstBx = new Max16Text();
				return pstBx;
			}
			if ("Room".equals(name) && parser.allowChild(-1, 8)) {
				room = new Max70Text();
				return room;
			}
			if ("PstCd".equals(name) && parser.allowChild(-1, 9)) {
				pstCd = new Max16Text();
				return pstCd;
			}
			if ("TwnNm".equals(name) && parser.allowChild(-1, 10)) {
				twnNm = new Max35Text();
				return twnNm;
			}
			if ("TwnLctnNm".equals(name) && parser.allowChild(-1, 11)) {
				twnLctnNm = new Max35Text();
				return twnLctnNm;
			}
			if ("DstrctNm".equals(name) && parser.allowChild(-1, 12)) {
				dstrctNm = new Max35Text();
				return dstrctNm;
			}
			if ("CtrySubDvsn".equals(name) && parser.allowChild(-1, 13)) {
				ctrySubDvsn = new Max35Text();
				return ctrySubDvsn;
			}
			// Ctry is the last single-valued child; only AdrLine may follow it.
			if ("Ctry".equals(name) && parser.allowChild(-1, 14)) {
				ctry = new CountryCode();
				return ctry;
			}
			// AdrLine may repeat, so each occurrence is appended to adrLines instead of replacing
			// a field. The list stays empty when no AdrLine is read. Because AdrLine is last,
			// every structured field must come before any free-format line.
			if ("AdrLine".equals(name) && parser.allowOrIsChild(-1, 15)) {
				Max70Text adrLine = new Max70Text();
				adrLines.add(adrLine);
				return adrLine;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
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
