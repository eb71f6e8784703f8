/*
 * Models a postal address whose parts are read from and written to XML in one fixed order: AdrTp,
 * any number of AdrLine entries, StrtNm, BldgNb, PstCd, TwnNm, CtrySubDvsn and Ctry. createChild
 * maps each tag to a field and to a position index from 0 to 7, which it checks through the
 * parser. printValue writes the fields in that same order, so the two methods must stay aligned
 * whenever fields change.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AddressType2Code adrTp;

	public AddressType2Code getAdrTp() {
		return adrTp;
	}

	public void setAdrTp(AddressType2Code adrTp) {
		this.adrTp = adrTp;
	}

	/**
	 * Starts empty rather than null and has no setter; callers add lines through the list that
	 * getAdrLines returns, and parsing appends one element per AdrLine tag.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

	public List<Max70Text> getAdrLines() {
		return adrLines;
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

	private Max35Text ctrySubDvsn;

	public Max35Text getCtrySubDvsn() {
		return ctrySubDvsn;
	}

	public void setCtrySubDvsn(Max35Text ctrySubDvsn) {
		this.ctrySubDvsn = ctrySubDvsn;
	}

	/**
	 * Ctry is the only field the one-argument constructor sets; it is also position 7, the index
	 * passed to checkLastMandatory.
	 */
	private CountryCode ctry;

	public CountryCode getCtry() {
		return ctry;
	}

	public PostalAddress1(CountryCode ctry) {
		super();
		this.ctry = ctry;
	}

	public PostalAddress1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("AdrTp".equals(localName) && parser.allowChild(0))
				return adrTp = new AddressType2Code();
			else if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				Max70Text element = new Max70Text();
				adrLines.add(element);
				return element;
			} else if ("StrtNm".equals(localName) && parser.allowChild(-1, 2))
				return strtNm = new Max70Text();
			else if ("BldgNb".equals(localName) && parser.allowChild(-1, 3))
				return bldgNb = new Max16Text();
			else if ("PstCd".equals(localName) && parser.allowChild(-1, 4))
				return pstCd = new Max16Text();
			else if ("TwnNm".equals(localName) && parser.allowChild(-1, 5))
				return twnNm = new Max35Text();
			else if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1, 6))
				return ctrySubDvsn = new Max35Text();
			else if ("Ctry".equals(localName) && parser.allowChild(-1, 7))
				return ctry = new CountryCode();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(7);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "AdrTp", adrTp);
		writer.writeElements(null, "AdrLine", adrLines);
		writer.writeElement(null, "StrtNm", strtNm);
		writer.writeElement(null, "BldgNb", bldgNb);
		writer.writeElement(null, "PstCd", pstCd);
		writer.writeElement(null, "TwnNm", twnNm);
		writer.writeElement(null, "CtrySubDvsn", ctrySubDvsn);
		writer.writeElement(null, "Ctry", ctry);
	}
}
