/*
 * Holds a postal address of eight parts in fixed order; only the country has no setter and is set
 * through the constructor or parsing. createChild maps each child element name to its field and
 * appends every AdrLine occurrence to a list. printValue writes the parts in the same order as the
 * positions 0 to 7 passed to the parser.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress1 extends BaseElement {
	private AddressType2Code adrTp;
	/**
	 * Starts empty with zero capacity and grows by one entry per AdrLine element.
	 */
	private List<Max70Text> adrLines	= new ArrayList<Max70Text>(0);
	private Max70Text strtNm;
	private Max16Text bldgNb;
	private Max16Text pstCd;
	private Max35Text twnNm;
	private Max35Text ctrySubDvsn;
	private CountryCode ctry;
	
	public AddressType2Code getAdrTp() {
		return adrTp;
	}

	public void setAdrTp(AddressType2Code adrTp) {
		this.adrTp = adrTp;
	}

	/**
	 * Returns the field itself, so callers add or remove address lines through this list.
	 */
	public List<Max70Text> getAdrLines() {
		return adrLines;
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

	public PostalAddress1(CountryCode ctry) {
		this.ctry = ctry;
	}
	
	public PostalAddress1() {
	}
	
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("AdrTp".equals(localName) && parser.allowChild(0)) return adrTp = new AddressType2Code();
			// Uses allowOrIsChild rather than allowChild because this position can repeat; each
			// accepted element gets its own Max70Text, added to the list before it is returned for
			// filling.
			if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				Max70Text child = new Max70Text();
				adrLines.add(child); 
				return child;
			}
			if ("StrtNm".equals(localName) && parser.allowChild(-1, 2)) return strtNm = new Max70Text();
			if ("BldgNb".equals(localName) && parser.allowChild(-1, 3)) return bldgNb = new Max16Text();
			if ("PstCd".equals(localName) && parser.allowChild(-1, 4)) return pstCd = new Max16Text();
			if ("TwnNm".equals(localName) && parser.allowChild(-1, 5)) return twnNm = new Max35Text();
			if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 6)) return ctrySubDvsn = new Max35Text();
			if ("Ctry".equals(localName) && parser.allowChild(-1, 7)) return ctry = new CountryCode();
		}
		
		return null;
	}
	
	/**
	 * Passes 7, the position of Ctry, the last part of the sequence.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(7);
	}

	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "AdrTp", adrTp);
		writer.writeElements(null, "AdrLine", adrLines);
		writer.writeNamespacedElement(null, "StrtNm", strtNm);
		writer.writeNamespacedElement(null, "BldgNb", bldgNb);
		writer.writeNamespacedElement(null, "PstCd", pstCd);
		writer.writeNamespacedElement(null, "TwnNm", twnNm);
		writer.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
		writer.writeNamespacedElement(null, "Ctry", ctry);
	}

	private static final long serialVersionUID = 1L;
}
