/*
 * Postal address with an optional type, repeatable address lines, optional street, building,
 * postcode, town and subdivision, and a required country. printValue writes only the parts that
 * are set, in schema order, with the country last. The nested Parser reads the parts in the same
 * order in the enclosing element's namespace and copies each value into the result.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private AddressType2Code adrTp;
	/**
	 * Starts as the immutable empty list, so printValue writes no lines by default; the parser
	 * swaps in an ArrayList before adding lines.
	 */
	private List<String> adrLines = Collections.emptyList();
	private String strtNm;
	private String bldgNb;
	private String pstCd;
	private String twnNm;
	private String ctrySubDvsn;
	private CountryCode ctry;
	
	@Override
	public void printValue(XmlWriter writer) {
		if (adrTp != null)
			adrTp.printOut("AdrTp", writer);
		for (String line : adrLines)
			writer.writeTextElement("AdrLine", line);
		if (strtNm != null)
			writer.writeTextElement("StrtNm", strtNm);
		if (bldgNb != null)
			writer.writeTextElement("BldgNb", bldgNb);
		if (pstCd != null)
			writer.writeTextElement("PstCd", pstCd);
		if (twnNm != null)
			writer.writeTextElement("TwnNm", twnNm);
		if (ctrySubDvsn != null)
			writer.writeTextElement("CtrySubDvsn", ctrySubDvsn);
		// ctry is written without a null check, so it must be set; only the parser assigns it.
		ctry.printOut("Ctry", writer);
	}
	
	public static class Parser extends ElementParser {
		private final String URI;
		private final PostalAddress1 toReturn = new PostalAddress1();
		
		public Parser(String uri) {
			super(0);
			// Replaces the immutable empty list, because endChild appends each AdrLine to this
			// list.
			toReturn.adrLines = new ArrayList<String>();
			URI = uri;
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			if (URI.equals(uri)) {
				// Because && binds tighter than ||, a further AdrLine is accepted while
				// currentChild is 1 and fewer than five lines are stored; otherwise the decision
				// falls to allowChild(-1, 1) alone. For example, after the fifth line the size is
				// 5, so the first part is false.
				if ("AdrTp".equals(localName) && allowChild(0))
					return AddressType2Code.ADDR.createParser();
				else if ("AdrLine".equals(localName) && ((currentChild == 1) && (toReturn.adrLines.size() < 5) || allowChild(-1, 1)))
					return new Max70Text.Parser();
				else if ("StrtNm".equals(localName) && allowChild(-1, 2))
					return new Max70Text.Parser();
				else if ("BldgNb".equals(localName) && allowChild(-1, 3))
					return new Max16Text.Parser();
				else if ("PstCd".equals(localName) && allowChild(-1, 4))
					return new Max16Text.Parser();
				else if ("TwnNm".equals(localName) && allowChild(-1, 5))
					return new Max35Text.Parser();
				else if ("CtrySubDvsn".equals(localName) && allowChild(-1, 6))
					return new Max35Text.Parser();
				else if ("Ctry".equals(localName) && allowChild(-1, 7))
					return new CountryCode.Parser();
			}
			return null;
		}

		@SuppressWarnings("fallthrough")
		@Override
		protected void endChild(BaseElement child) {
			switch (currentChild) {
				case 0:
					toReturn.adrTp = (AddressType2Code) child;
					break;
				case 1:
					// Each AdrLine is appended, which keeps the lines in document order.
					toReturn.adrLines.add(((Max70Text) child).getValue());
					break;
				case 2:
					toReturn.strtNm = ((Max70Text) child).getValue();
					break;
				case 3:
					toReturn.bldgNb = ((Max16Text) child).getValue();
					break;
				case 4:
					toReturn.pstCd = ((Max16Text) child).getValue();
					break;
				case 5:
					toReturn.twnNm = ((Max35Text) child).getValue();
					break;
				case 6:
					toReturn.ctrySubDvsn = ((Max35Text) child).getValue();
					break;
				case 7:
					toReturn.ctry = (CountryCode) child;
					break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Passes 7, the index of Ctry, which is the one child printValue always writes.
			checkLastMandatory(7);
			return toReturn;
		}
	}
}
