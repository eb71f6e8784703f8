/*
 * Parses and writes a postal address made of nine single fields and a repeatable list of address
 * lines. createChild maps each tag to a field and a position, AdrTp at 0 and the rest at 1 to 9.
 * It creates the typed value object and stores it before returning it to the parser to fill.
 * printValue writes the fields back in that same order, with the address lines last.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Every child is optional. There is no endElement check and no constructor argument.
 */
public class PostalAddress6 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Single-valued fields. Each stays null until it is set through its setter or created by
	 * createChild from a matching tag.
	 */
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
	 * Starts empty, never null, so createChild can append and printValue can pass the list on
	 * without a check.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

	public PostalAddress6() {
		super();
	}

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

	/**
	 * Returns the live list. Address lines are added to it directly, as there is no setter.
	 */
	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// AdrTp alone uses the one-argument allowChild(0) form, as the first position in the
			// sequence.
			if ("AdrTp".equals(localName) && parser.allowChild(0)) {
				this.adrTp = new AddressType2Code();
				return this.adrTp;
			}
			// The second argument runs from 1 to 9 in the same order in which printValue writes
			// the elements. A child inserted here means renumbering every child after it.
			if ("Dept".equals(localName) && parser.allowChild(-1, 1)) {
				// Each branch assigns the field before returning it, so if the parser accepts the
				// same tag twice, the field keeps only the later object.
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
			// AdrLine comes last and may repeat. Each occurrence is appended in document order.
			if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 9)) {
				// A new Max70Text is added to the list before it is returned, so the parser fills
				// the object that is already in the list.
				Max70Text child = new Max70Text();
				adrLines.add(child);
				return child;
			}
		}
		// A tag in another namespace, an unknown name, or a known name rejected by the parser's
		// position check all end here with null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		// The write order must follow the positions used in createChild.
		out.writeNamespacedElement(null, "AdrTp", this.adrTp);
		out.writeNamespacedElement(null, "Dept", this.dept);
		out.writeNamespacedElement(null, "SubDept", this.subDept);
		out.writeNamespacedElement(null, "StrtNm", this.strtNm);
		out.writeNamespacedElement(null, "BldgNb", this.bldgNb);
		out.writeNamespacedElement(null, "PstCd", this.pstCd);
		out.writeNamespacedElement(null, "TwnNm", this.twnNm);
		out.writeNamespacedElement(null, "CtrySubDvsn", this.ctrySubDvsn);
		out.writeNamespacedElement(null, "Ctry", this.ctry);
		out.writeElements(null, "AdrLine", this.adrLines);
	}
}
