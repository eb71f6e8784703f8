/*
 * Holds a postal address whose parts are all optional: nine single fields set through setters,
 * plus any number of AdrLine entries kept in a list. Parsing fills the fields in createChild as
 * their tags arrive. printValue writes them back in the same order as the positions passed to the
 * parser. The class has no endElement override, so it declares no required child.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress6 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AddressType2Code adrTp;
	private Max70Text dept;
	private Max70Text subDept;

	public AddressType2Code getAdrTp() { return adrTp; }

	public void setAdrTp(final AddressType2Code value) { this.adrTp = value; }

	public Max70Text getDept() { return dept; }

	public void setDept(final Max70Text value) { this.dept = value; }

	public Max70Text getSubDept() { return subDept; }

	public void setSubDept(final Max70Text value) { this.subDept = value; }

	private Max70Text strtNm;
	private Max16Text bldgNb;

	public Max70Text getStrtNm() { return strtNm; }

	public void setStrtNm(final Max70Text value) { this.strtNm = value; }

	public Max16Text getBldgNb() { return bldgNb; }

	public void setBldgNb(final Max16Text value) { this.bldgNb = value; }

	private Max16Text pstCd;
	private Max35Text twnNm;

	public Max16Text getPstCd() { return pstCd; }

	public void setPstCd(final Max16Text value) { this.pstCd = value; }

	public Max35Text getTwnNm() { return twnNm; }

	public void setTwnNm(final Max35Text value) { this.twnNm = value; }

	private Max35Text ctrySubDvsn;
	private CountryCode ctry;

	public Max35Text getCtrySubDvsn() { return ctrySubDvsn; }

	public void setCtrySubDvsn(final Max35Text value) { this.ctrySubDvsn = value; }

	public CountryCode getCtry() { return ctry; }

	public void setCtry(final CountryCode value) { this.ctry = value; }

	/**
	 * Starts empty and is returned as is by getAdrLines, so callers add lines to this same list.
	 * Parsing appends to it too.
	 */
	private List<Max70Text> adrLines = new ArrayList<>(0);

	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String state) throws SAXException {
		if (parser.isParentUri(uri)) {
			// AdrTp is the first slot and uses the one-argument allowChild(0). Every later field
			// passes -1 together with its position, 1 to 8, in the same order that printValue
			// writes them.
			if ("AdrTp".equals(localName) && parser.allowChild(0)) return this.adrTp = new AddressType2Code();
			if ("Dept".equals(localName) && parser.allowChild(-1, 1)) return this.dept = new Max70Text();
			if ("SubDept".equals(localName) && parser.allowChild(-1, 2)) return this.subDept = new Max70Text();
			if ("StrtNm".equals(localName) && parser.allowChild(-1, 3)) return this.strtNm = new Max70Text();
			if ("BldgNb".equals(localName) && parser.allowChild(-1, 4)) return this.bldgNb = new Max16Text();
			if ("PstCd".equals(localName) && parser.allowChild(-1, 5)) return this.pstCd = new Max16Text();
			if ("TwnNm".equals(localName) && parser.allowChild(-1, 6)) return this.twnNm = new Max35Text();
			if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 7)) return this.ctrySubDvsn = new Max35Text();
			if ("Ctry".equals(localName) && parser.allowChild(-1, 8)) return this.ctry = new CountryCode();
			// AdrLine is the only child that uses allowOrIsChild, at position 9. Each occurrence
			// appends a new element to adrLines instead of replacing a field, so a second AdrLine
			// adds a second entry.
			if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 9)) {
				final Max70Text child = new Max70Text();
				adrLines.add(child);
				return child;
			}
		}
		// Tags with other names, or in another namespace, return null.
		return null;
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		// The order of these writes matches positions 0 to 9 in createChild, so a parsed address
		// is written out in the order its children were accepted.
		writer.writeNamespacedElement(null, "AdrTp", adrTp);
		writer.writeNamespacedElement(null, "Dept", dept);
		writer.writeNamespacedElement(null, "SubDept", subDept);
		writer.writeNamespacedElement(null, "StrtNm", strtNm);
		writer.writeNamespacedElement(null, "BldgNb", bldgNb);
		writer.writeNamespacedElement(null, "PstCd", pstCd);
		writer.writeNamespacedElement(null, "TwnNm", twnNm);
		writer.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
		writer.writeNamespacedElement(null, "Ctry", ctry);
		// Every collected line is written under the AdrLine name through writeElements; the list
		// is handed over whole, even when it is empty.
		writer.writeElements(null, "AdrLine", adrLines);
	}
}
