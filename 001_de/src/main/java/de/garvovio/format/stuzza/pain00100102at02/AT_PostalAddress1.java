/*
 * Models an Austrian postal address for reading and writing XML: any number of AdrLine texts, an
 * optional postal code and a country restricted to AT. While parsing, createChild creates one
 * field object per recognised child tag and hands it back to the parser to fill, and endElement
 * then checks the mandatory part. printValue writes the fields back in the same AdrLine, PstCd,
 * Ctry order.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.xml.sax.SAXException;

public class AT_PostalAddress1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Country code narrowed to the single value AT. The CountryCode pattern check runs first in
	 * super.endElement, so "DE" passes the two-letter pattern but is rejected here.
	 */
	public static class AT_PostalAddress1_L1 extends CountryCode {

		private static final long serialVersionUID = 1L;

		public AT_PostalAddress1_L1(String value) {
			super(value);
		}

		public AT_PostalAddress1_L1() {
			super();
		}

		private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);

		static {
			ALLOWED_VALUES.add("AT");
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			super.endElement(parser);
			if ( !ALLOWED_VALUES.contains(value)) {
				throw new SAXException("Value '" + value + "' not allowed");
			}
		}
	}

	/**
	 * Every parsed AdrLine is appended here. getAdrLines returns this live list itself, so callers
	 * add lines through it.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(1);
	private Max16Text pstCd;
	private AT_PostalAddress1_L1 ctry;

	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	public Max16Text getPstCd() {
		return pstCd;
	}

	public AT_PostalAddress1_L1 getCtry() {
		return ctry;
	}

	/**
	 * Leaves adrLines empty; address lines are added afterwards through getAdrLines.
	 */
	public AT_PostalAddress1(Max16Text pstCd, AT_PostalAddress1_L1 ctry) {
		this.pstCd = pstCd;
		this.ctry = ctry;
	}

	public AT_PostalAddress1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Only AdrLine goes through allowOrIsChild instead of allowChild, which fits the list
			// field that collects each repeated occurrence.
			if ("AdrLine".equals(localName) && parser.allowOrIsChild(0)) {
				Max70Text l1 = new Max70Text();
				adrLines.add(l1);
				return l1;
			}
			if ("PstCd".equals(localName) && parser.allowChild(1)) {
				return (pstCd = new Max16Text());
			}
			if ("Ctry".equals(localName) && parser.allowChild(2)) {
				return (ctry = new AT_PostalAddress1_L1());
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 2 is the position given to Ctry in createChild.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The writes run in this order, so the output keeps the AdrLine, PstCd, Ctry sequence.
		writer.writeElementList(null, "AdrLine", adrLines);
		writer.writeElement(null, "PstCd", pstCd);
		writer.writeElement(null, "Ctry", ctry);
	}
}
