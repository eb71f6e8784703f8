package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Information that locates and identifies a specific address, as defined by postal services.
 */
public class PostalAddress6 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Nature or usage of an address.
	 */
	public AddressType2Code getAdrTp() {
		return adrTp;
	}

	/**
	 * Nature or usage of an address.
	 */
	public void setAdrTp(AddressType2Code value) {
		this.adrTp = value;
	}

	private AddressType2Code adrTp;

	/**
	 * Identification of a division of a large organisation or building.
	 */
	public Max70Text getDept() {
		return dept;
	}

	/**
	 * Identification of a division of a large organisation or building.
	 */
	public void setDept(Max70Text value) {
		this.dept = value;
	}

	private Max70Text dept;

	/**
	 * Identification of a sub-division of a large organisation or building.
	 */
	public Max70Text getSubDept() {
		return subDept;
	}

	/**
	 * Identification of a sub-division of a large organisation or building.
	 */
	public void setSubDept(Max70Text value) {
		this.subDept = value;
	}

	private Max70Text subDept;

	/**
	 * Name of a street or thoroughfare.
	 */
	public Max70Text getStrtNm() {
		return strtNm;
	}

	/**
	 * Name of a street or thoroughfare.
	 */
	public void setStrtNm(Max70Text value) {
		this.strtNm = value;
	}

	private Max70Text strtNm;

	/**
	 * Number that identifies the position of a building on a street.
	 */
	public Max16Text getBldgNb() {
		return bldgNb;
	}

	/**
	 * Number that identifies the position of a building on a street.
	 */
	public void setBldgNb(Max16Text value) {
		this.bldgNb = value;
	}

	private Max16Text bldgNb;

	/**
	 * Identifier consisting of a group of letters and/or numbers that is added to a postal address to assist the sorting of mail.
	 */
	public Max16Text getPstCd() {
		return pstCd;
	}

	/**
	 * Identifier consisting of a group of letters and/or numbers that is added to a postal address to assist the sorting of mail.
	 */
	public void setPstCd(Max16Text value) {
		this.pstCd = value;
	}

	private Max16Text pstCd;

	/**
	 * Name of a built-up area, with defined boundaries, and a local government.
	 */
	public Max35Text getTwnNm() {
		return twnNm;
	}

	/**
	 * Name of a built-up area, with defined boundaries, and a local government.
	 */
	public void setTwnNm(Max35Text value) {
		this.twnNm = value;
	}

	private Max35Text twnNm;

	/**
	 * Identifies a subdivision of a country such as state, region, county.
	 */
	public Max35Text getCtrySubDvsn() {
		return ctrySubDvsn;
	}

	/**
	 * Identifies a subdivision of a country such as state, region, county.
	 */
	public void setCtrySubDvsn(Max35Text value) {
		this.ctrySubDvsn = value;
	}

	private Max35Text ctrySubDvsn;

	/**
	 * Nation with its own government.
	 */
	public CountryCode getCtry() {
		return ctry;
	}

	/**
	 * Nation with its own government.
	 */
	public void setCtry(CountryCode value) {
		this.ctry = value;
	}

	private CountryCode ctry;

	/**
	 * Information that locates and identifies a specific address, as defined by postal services, presented in free format text.
	 */
	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

	public PostalAddress6() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String uri,
			String localName,
			String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("AdrTp".equals(localName) && parser.allowChild(0)) {
				this.adrTp = new AddressType2Code();
				return this.adrTp;
			}
			if ("Dept".equals(localName) && parser.allowChild(-1, 1)) {
				this.dept = new Max70Text();
				return this.dept;
			}
			if ("SubDept".equals(localName) && parser.allowChild(-1, 2)) {
				this.subDept = new Max70Text();
				return this.subDept;
			}
			if ("StrtNm".equals(localName) && parser.allowChild(-1, 3)) {
				this.strtNm = new Max70Text();
				return this.strtNm;
			}
			if ("BldgNb".equals(localName) && parser.allowChild(-1, 4)) {
				this.bldgNb = new Max16Text();
				return this.bldgNb;
			}
			if ("PstCd".equals(localName) && parser.allowChild(-1, 5)) {
				this.pstCd = new Max16Text();
				return this.pstCd;
			}
			if ("TwnNm".equals(localName) && parser.allowChild(-1, 6)) {
				this.twnNm = new Max35Text();
				return this.twnNm;
			}
			if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 7)) {
				this.ctrySubDvsn = new Max35Text();
				return this.ctrySubDvsn;
			}
			if ("Ctry".equals(localName) && parser.allowChild(-1, 8)) {
				this.ctry = new CountryCode();
				return this.ctry;
			}
			if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 9)) {
				Max70Text el = new Max70Text();
				this.adrLines.add(el);
				return el;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "AdrTp", this.adrTp);
		writer.writeNamespacedElement(null, "Dept", this.dept);
		writer.writeNamespacedElement(null, "SubDept", this.subDept);
		writer.writeNamespacedElement(null, "StrtNm", this.strtNm);
		writer.writeNamespacedElement(null, "BldgNb", this.bldgNb);
		writer.writeNamespacedElement(null, "PstCd", this.pstCd);
		writer.writeNamespacedElement(null, "TwnNm", this.twnNm);
		writer.writeNamespacedElement(null, "CtrySubDvsn", this.ctrySubDvsn);
		writer.writeNamespacedElement(null, "Ctry", this.ctry);
		writer.writeElements(null, "AdrLine", this.adrLines);
	}
}
