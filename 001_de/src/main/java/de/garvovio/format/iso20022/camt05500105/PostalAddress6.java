/*
 * Holds a postal address of nine single parts and a repeating list of address lines, filled
 * through setters or by SAX parsing. createChild maps each incoming tag name to a field and passes
 * the parser a position index from 0 to 9. That index follows the order in which printValue writes
 * the parts, so reading and writing agree on element order. It does not override endElement, so it
 * makes no checkLastMandatory call of its own.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress6 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// Address Type
	private AddressType2Code adrTp;

	public AddressType2Code getAdrTp() {
		return adrTp;
	}

	public void setAdrTp(AddressType2Code adrTp) {
		this.adrTp = adrTp;
	}

	// Department
	private Max70Text dept;

	public Max70Text getDept() {
		return dept;
	}

	public void setDept(Max70Text dept) {
		this.dept = dept;
	}

	// Sub-Department
	private Max70Text subDept;

	public Max70Text getSubDept() {
		return subDept;
	}

	public void setSubDept(Max70Text subDept) {
		this.subDept = subDept;
	}

	// Street Name
	private Max70Text strtNm;

	public Max70Text getStrtNm() {
		return strtNm;
	}

	public void setStrtNm(Max70Text strtNm) {
		this.strtNm = strtNm;
	}

	// Building Number
	private Max16Text bldgNb;

	public Max16Text getBldgNb() {
		return bldgNb;
	}

	public void setBldgNb(Max16Text bldgNb) {
		this.bldgNb = bldgNb;
	}

	// Post Code
	private Max16Text pstCd;

	public Max16Text getPstCd() {
		return pstCd;
	}

	public void setPstCd(Max16Text pstCd) {
		this.pstCd = pstCd;
	}

	// Town Name
	private Max35Text twnNm;

	public Max35Text getTwnNm() {
		return twnNm;
	}

	public void setTwnNm(Max35Text twnNm) {
		this.twnNm = twnNm;
	}

	// Country Sub Division
	private Max35Text ctrySubDvsn;

	public Max35Text getCtrySubDvsn() {
		return ctrySubDvsn;
	}

	public void setCtrySubDvsn(Max35Text ctrySubDvsn) {
		this.ctrySubDvsn = ctrySubDvsn;
	}

	// Country
	private CountryCode ctry;

	public CountryCode getCtry() {
		return ctry;
	}

	public void setCtry(CountryCode ctry) {
		this.ctry = ctry;
	}

	// Address Lines
	private List<Max70Text> adrLines = new ArrayList<>(0);

	/**
	 * Returns the live list, not a copy; with no setter, adding to it is how callers supply
	 * address lines, and since the field starts as an empty list and is never reassigned, this
	 * never returns null.
	 */
	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Only this first element uses the one-argument allowChild(0); the later ones pass -1
			// and their own index, such as Dept at 1 and Ctry at 8.
			if ("AdrTp".equals(localName)) {
				if (parser.allowChild(0)) {
					return adrTp = new AddressType2Code();
				}
			}

			if ("Dept".equals(localName)) {
				if (parser.allowChild(-1, 1)) {
					return dept = new Max70Text();
				}
			}

			if ("SubDept".equals(localName)) {
				if (parser.allowChild(-1, 2)) {
					return subDept = new Max70Text();
				}
			}

			if ("StrtNm".equals(localName)) {
				if (parser.allowChild(-1, 3)) {
					return strtNm = new Max70Text();
				}
			}

			if ("BldgNb".equals(localName)) {
				if (parser.allowChild(-1, 4)) {
					return bldgNb = new Max16Text();
				}
			}

			if ("PstCd".equals(localName)) {
				if (parser.allowChild(-1, 5)) {
					return pstCd = new Max16Text();
				}
			}

			if ("TwnNm".equals(localName)) {
				if (parser.allowChild(-1, 6)) {
					return twnNm = new Max35Text();
				}
			}

			if ("CtrySubDvsn".equals(localName)) {
				if (parser.allowChild(-1, 7)) {
					return ctrySubDvsn = new Max35Text();
				}
			}

			if ("Ctry".equals(localName)) {
				if (parser.allowChild(-1, 8)) {
					return ctry = new CountryCode();
				}
			}

			// AdrLine is the one repeating child, so allowOrIsChild is used instead of allowChild,
			// and each accepted tag appends a fresh Max70Text instead of replacing a field: three
			// AdrLine tags give a list of three.
			if ("AdrLine".equals(localName)) {
				if (parser.allowOrIsChild(-1, 9)) {
					Max70Text maxtext = new Max70Text();
					adrLines.add(maxtext);
					return maxtext;
				}
			}
		}
		// Reached for a foreign namespace, an unknown name, or a name the parser refuses at this
		// position.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "AdrTp", adrTp);
		writer.writeElement(null, "Dept", dept);
		writer.writeElement(null, "SubDept", subDept);
		writer.writeElement(null, "StrtNm", strtNm);
		writer.writeElement(null, "BldgNb", bldgNb);
		writer.writeElement(null, "PstCd", pstCd);
		writer.writeElement(null, "TwnNm", twnNm);
		writer.writeElement(null, "CtrySubDvsn", ctrySubDvsn);
		writer.writeElement(null, "Ctry", ctry);
		// The list is written last, matching its index 9 in createChild.
		writer.writeElements(null, "AdrLine", adrLines);
	}

}
