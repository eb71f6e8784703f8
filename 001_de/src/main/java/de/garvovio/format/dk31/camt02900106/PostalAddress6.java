/*
 * Models a postal address node with nine optional single-valued children and a repeatable AdrLine
 * list, filled through setters or by the parser calling createChild as each child tag opens.
 * Parsing and writing share the same fields, so an address read from XML can be written back
 * through printValue. createChild stores each new child object in its field before returning it,
 * so the parser fills the same object that the getter later returns. printValue emits the children
 * in one fixed sequence, whatever order setters were called in or tags arrived in.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

// AdrTp               [0..1] - [AddressType2Code]
// Dept                [0..1] - Department
// SubDept             [0..1] - SubDepartment
// StrtNm              [0..1] - StreetName
// BldgNb              [0..1] - BuildingNumber
// PstCd               [0..1] - PostCode
// TwnNm               [0..1] - TownName
// CtrySubDvsn         [0..1] - CountrySubDivision
// Ctry                [0..1] - [CountryCode]
// AdrLine             [0..n] - AddressLine

public class PostalAddress6 extends BaseElement {
	private static final long serialVersionUID = 1L;

	// AdrTp               [0..1] - AddressType2Code
	private AddressType2Code adrTp; // optional

	public AddressType2Code getAdrTp() {
		return adrTp;
	}

	public void setAdrTp(AddressType2Code adrTp) {
		this.adrTp = adrTp;
	}

	// Dept                [0..1] - Max70Text
	private Max70Text dept; // optional

	public Max70Text getDept() {
		return dept;
	}

	public void setDept(Max70Text dept) {
		this.dept = dept;
	}

	// SubDept             [0..1] - Max70Text
	private Max70Text subDept; // optional

	public Max70Text getSubDept() {
		return subDept;
	}

	public void setSubDept(Max70Text subDept) {
		this.subDept = subDept;
	}

	// StrtNm              [0..1] - Max70Text
	private Max70Text strtNm; // optional

	public Max70Text getStrtNm() {
		return strtNm;
	}

	public void setStrtNm(Max70Text strtNm) {
		this.strtNm = strtNm;
	}

	// BldgNb              [0..1] - Max16Text
	private Max16Text bldgNb; // optional

	public Max16Text getBldgNb() {
		return bldgNb;
	}

	public void setBldgNb(Max16Text bldgNb) {
		this.bldgNb = bldgNb;
	}

	// PstCd               [0..1] - Max16Text
	private Max16Text pstCd; // optional

	public Max16Text getPstCd() {
		return pstCd;
	}

	public void setPstCd(Max16Text pstCd) {
		this.pstCd = pstCd;
	}

	// TwnNm               [0..1] - Max35Text
	private Max35Text twnNm; // optional

	public Max35Text getTwnNm() {
		return twnNm;
	}

	public void setTwnNm(Max35Text twnNm) {
		this.twnNm = twnNm;
	}

	// CtrySubDvsn         [0..1] - Max35Text
	private Max35Text ctrySubDvsn; // optional

	public Max35Text getCtrySubDvsn() {
		return ctrySubDvsn;
	}

	public void setCtrySubDvsn(Max35Text ctrySubDvsn) {
		this.ctrySubDvsn = ctrySubDvsn;
	}

	// Ctry                [0..1] - CountryCode
	private CountryCode ctry; // optional

	public CountryCode getCtry() {
		return ctry;
	}

	public void setCtry(CountryCode ctry) {
		this.ctry = ctry;
	}

	// AdrLine             [0..n] - Max70Text
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	/**
	 * Only tags in the namespace the parser reports as the parent's are considered; any other tag,
	 * an unknown name, or a known name whose check the parser refuses falls through to null. The
	 * position number passed rises with the field order, from 0 for AdrTp to 9 for AdrLine.
	 */
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if ("AdrTp".equals(localName) && parser.allowChild(0)) {
				adrTp = new AddressType2Code();
				return adrTp;
			}

			if ("Dept".equals(localName) && parser.allowChild(-1, 1)) {
				dept = new Max70Text();
				return dept;
			}

			if ("SubDept".equals(localName) && parser.allowChild(-1, 2)) {
				subDept = new Max70Text();
				return subDept;
			}

			if ("StrtNm".equals(localName) && parser.allowChild(-1, 3)) {
				strtNm = new Max70Text();
				return strtNm;
			}

			if ("BldgNb".equals(localName) && parser.allowChild(-1, 4)) {
				bldgNb = new Max16Text();
				return bldgNb;
			}

			if ("PstCd".equals(localName) && parser.allowChild(-1, 5)) {
				pstCd = new Max16Text();
				return pstCd;
			}

			if ("TwnNm".equals(localName) && parser.allowChild(-1, 6)) {
				twnNm = new Max35Text();
				return twnNm;
			}

			if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 7)) {
				ctrySubDvsn = new Max35Text();
				return ctrySubDvsn;
			}

			if ("Ctry".equals(localName) && parser.allowChild(-1, 8)) {
				ctry = new CountryCode();
				return ctry;
			}

			// AdrLine alone uses allowOrIsChild, and every accepted tag appends a fresh element,
			// so three AdrLine tags give a list of three entries in document order.
			if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 9)) {
				final Max70Text e = new Max70Text();
				adrLines.add(e);
				return e;
			}

		}
		return null;
	}

	/**
	 * Every field is passed to the writer in schema order with a null namespace argument, unset
	 * fields included; AdrLine entries come last, one element per list item in list order.
	 */
	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "AdrTp", adrTp);

		writer.writeNamespacedElement(null, "Dept", dept);

		writer.writeNamespacedElement(null, "SubDept", subDept);

		writer.writeNamespacedElement(null, "StrtNm", strtNm);

		writer.writeNamespacedElement(null, "BldgNb", bldgNb);

		writer.writeNamespacedElement(null, "PstCd", pstCd);

		writer.writeNamespacedElement(null, "TwnNm", twnNm);

		writer.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);

		writer.writeNamespacedElement(null, "Ctry", ctry);

		writer.writeElements(null, "AdrLine", adrLines);
	}
}
