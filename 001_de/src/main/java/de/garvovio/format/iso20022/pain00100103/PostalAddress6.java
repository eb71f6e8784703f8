/*
 * Holds one postal address as an XML element tree of nine optional single-valued parts and a
 * repeatable list of free address lines. During parsing, the parser calls createChild for each
 * child start tag. The method checks the namespace, matches the local name and asks the parser
 * whether that child is allowed at its position. It then creates the typed value, stores it in the
 * matching field and returns it so the parser can fill it. printValue writes the fields back in
 * the same fixed order, AdrTp first and AdrLine entries last, so the position numbers in
 * createChild and the write order stay in step.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Nachrichtenbausteine für allgemeine Postanschrift.
 * Postanschrift aus einzelnen Adressbestandteilen und/oder Adresszeilen.
 *
 */

public class PostalAddress6 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Art der Adresse.
	 */
	private AddressType2Code adrTp;

	@SuppressWarnings("unused")
	public AddressType2Code getAdrTp() {
		return adrTp;
	}

	@SuppressWarnings("unused")
	public void setAdrTp(AddressType2Code adrTp) {
		this.adrTp = adrTp;
	}

	/**
	 * Abteilung innerhalb einer Organisation.
	 */
	private Max70Text dept;

	@SuppressWarnings("unused")
	public Max70Text getDept() {
		return dept;
	}

	@SuppressWarnings("unused")
	public void setDept(Max70Text dept) {
		this.dept = dept;
	}

	/**
	 * Identifizierung einer bestimmten Untereinheit der Organisation.
	 */
	private Max70Text subDept;

	@SuppressWarnings("unused")
	public Max70Text getSubDept() {
		return subDept;
	}

	@SuppressWarnings("unused")
	public void setSubDept(Max70Text subDept) {
		this.subDept = subDept;
	}

	/**
	 * Name einer Straße.
	 */
	private Max70Text strtNm;

	@SuppressWarnings("unused")
	public Max70Text getStrtNm() {
		return strtNm;
	}

	@SuppressWarnings("unused")
	public void setStrtNm(Max70Text strtNm) {
		this.strtNm = strtNm;
	}

	/**
	 * Nummer, die ein bestimmtes Haus auf einer Straße identifiziert.
	 */
	private Max16Text bldgNb;

	@SuppressWarnings("unused")
	public Max16Text getBldgNb() {
		return bldgNb;
	}

	@SuppressWarnings("unused")
	public void setBldgNb(Max16Text bldgNb) {
		this.bldgNb = bldgNb;
	}

	/**
	 * Postleitzahl.
	 */
	private Max16Text pstCd;

	@SuppressWarnings("unused")
	public Max16Text getPstCd() {
		return pstCd;
	}

	@SuppressWarnings("unused")
	public void setPstCd(Max16Text pstCd) {
		this.pstCd = pstCd;
	}

	/**
	 * Name der Stadt, in der die Adresse liegt.
	 */
	private Max35Text twnNm;

	@SuppressWarnings("unused")
	public Max35Text getTwnNm() {
		return twnNm;
	}

	@SuppressWarnings("unused")
	public void setTwnNm(Max35Text twnNm) {
		this.twnNm = twnNm;
	}

	/**
	 * Identifizierung eines Landesteils.
	 */
	private Max35Text ctrySubDvsn;

	@SuppressWarnings("unused")
	public Max35Text getCtrySubDvsn() {
		return ctrySubDvsn;
	}

	@SuppressWarnings("unused")
	public void setCtrySubDvsn(Max35Text ctrySubDvsn) {
		this.ctrySubDvsn = ctrySubDvsn;
	}

	/**
	 * Ländercode.
	 */
	private CountryCode ctry;

	@SuppressWarnings("unused")
	public CountryCode getCtry() {
		return ctry;
	}

	@SuppressWarnings("unused")
	public void setCtry(CountryCode ctry) {
		this.ctry = ctry;
	}

	/**
	 * Unstrukturierte Adresszeilen.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

	/**
	 * Returns the live list itself, so callers add or remove address lines by changing it
	 * directly; there is no setter, and the list starts empty rather than null.
	 */
	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	/**
	 * Returns null when this element does not take the child: a foreign namespace, an unknown
	 * local name, or a position the parser rejects. If the parser allows a repeated single-valued
	 * child, the earlier object in its field is replaced.
	 */
	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceUri, final String localname, final String qName) throws SAXException {

		// Children must share this element's namespace; anything else is refused before any name
		// is compared.
		if (!parser.isParentUri(namespaceUri)) {
			return null;
		}

		// AdrTp is position 0 and the only child here checked with one argument; the others pass
		// -1 and their position, 1 through 9, which is also their place in printValue.
		if ("AdrTp".equals(localname)) {
			if (parser.allowChild(0)) {
				adrTp = new AddressType2Code();
				return adrTp;
			}
			return null;
		}

		if ("Dept".equals(localname)) {
			if (parser.allowChild(-1, 1)) {
				dept = new Max70Text();
				return dept;
			}
			return null;
		}

		if ("SubDept".equals(localname)) {
			if (parser.allowChild(-1, 2)) {
				subDept = new Max70Text();
				return subDept;
			}
			return null;
		}

		if ("StrtNm".equals(localname)) {
			if (parser.allowChild(-1, 3)) {
				strtNm = new Max70Text();
				return strtNm;
			}
			return null;
		}

		if ("BldgNb".equals(localname)) {
			if (parser.allowChild(-1, 4)) {
				bldgNb = new Max16Text();
				return bldgNb;
			}
			return null;
		}

		if ("PstCd".equals(localname)) {
			if (parser.allowChild(-1, 5)) {
				pstCd = new Max16Text();
				return pstCd;
			}
			return null;
		}

		if ("TwnNm".equals(localname)) {
			if (parser.allowChild(-1, 6)) {
				twnNm = new Max35Text();
				return twnNm;
			}
			return null;
		}

		if ("CtrySubDvsn".equals(localname)) {
			if (parser.allowChild(-1, 7)) {
				ctrySubDvsn = new Max35Text();
				return ctrySubDvsn;
			}
			return null;
		}

		if ("Ctry".equals(localname)) {
			if (parser.allowChild(-1, 8)) {
				ctry = new CountryCode();
				return ctry;
			}
			return null;
		}

		// AdrLine is the only repeatable child, checked with allowOrIsChild; each accepted tag
		// appends a fresh Max70Text to adrLines in document order, so three AdrLine tags give a
		// list of size three.
		if ("AdrLine".equals(localname)) {
			if (parser.allowOrIsChild(-1, 9)) {
				Max70Text child = new Max70Text();
				adrLines.add(child);
				return child;
			}
			return null;
		}

		return null;
	}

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
		// writeElements takes the whole list under the name AdrLine, after all the single-valued
		// parts.
		writer.writeElements(null, "AdrLine", adrLines);

	}

}
