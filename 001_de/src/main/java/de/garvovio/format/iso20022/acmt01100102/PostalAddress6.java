/*
 * Postal address element with nine optional single-valued parts and a repeatable address line,
 * filled either by setters or by the SAX parser through createChild. During parsing each
 * recognised child name creates a fresh value, stores it in the matching field and returns it so
 * the parser can fill it. printValue writes the parts back in a fixed order that ends with the
 * address lines.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress6 extends BaseElement
{
	private static final long serialVersionUID = 1L;

public AddressType2Code getAdrTp() {
		return adrTp;
	}

	public void setAdrTp(AddressType2Code adrTp) {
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

	private AddressType2Code adrTp;
	private Max70Text dept;
	private Max70Text subDept;
	private Max70Text strtNm;
	private Max16Text bldgNb;
	private Max16Text pstCd;
	private Max35Text twnNm;
	private Max35Text ctrySubDvsn;
	private CountryCode ctry;
	/**
	 * Starts empty and is returned without copying by getAdrLines, so callers add address lines to
	 * this list directly; parsing appends each AdrLine in the order it arrives.
	 */
	private List<Max70Text> adrLines = new ArrayList<>(0);
	public List<Max70Text> getAdrLines() { return adrLines; }
	
	/**
	 * Only names in the parent's namespace are matched; any other name falls through to null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName)
			throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// AdrTp alone calls allowChild with index 0; the other single parts pass -1 and a
			// second index that counts up from 1 to 9 in the same order that printValue writes
			// them.
			if ("AdrTp".equals(lName)) { if (parser.allowChild(0)) return adrTp = new AddressType2Code(); }
			if ("Dept".equals(lName)) { if (parser.allowChild(-1, 1)) return dept = new Max70Text(); }
			if ("SubDept".equals(lName)) { if (parser.allowChild(-1, 2)) return subDept = new Max70Text(); }
			if ("StrtNm".equals(lName)) { if (parser.allowChild(-1, 3)) return strtNm = new Max70Text(); }
			if ("BldgNb".equals(lName)) { if (parser.allowChild(-1, 4)) return bldgNb = new Max16Text(); }
			if ("PstCd".equals(lName)) { if (parser.allowChild(-1, 5)) return pstCd = new Max16Text(); }
			if ("TwnNm".equals(lName)) { if (parser.allowChild(-1, 6)) return twnNm = new Max35Text(); }
			if ("CtrySubDvsn".equals(lName)) { if (parser.allowChild(-1, 7)) return ctrySubDvsn = new Max35Text(); }
			if ("Ctry".equals(lName)) { if (parser.allowChild(-1, 8)) return ctry = new CountryCode(); }
			// AdrLine uses allowOrIsChild instead of allowChild, and each occurrence adds a new
			// Max70Text to the list rather than replacing a field.
			if ("AdrLine".equals(lName)) { if (parser.allowOrIsChild(-1, 9)) { Max70Text child = new Max70Text(); adrLines.add(child); return child; } }
		}
		return null;
	}

	/**
	 * Every field is passed to writeNamespacedElement whether or not it was set, so unset parts
	 * reach the writer as null.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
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
