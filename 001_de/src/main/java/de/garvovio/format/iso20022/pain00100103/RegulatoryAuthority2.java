/*
 * Holds the name and country code of an authority as the children Nm and Ctry. createChild accepts
 * them only in this element's namespace, with Nm at position 0 and Ctry at position 1 via the -1
 * form of allowChild. printValue writes them back in the same order, and there is no endElement
 * check.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Regulatory Authority
 *
 * Information über die Aufsichtsbehörde.
 *
 */

public class RegulatoryAuthority2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Name dieser Behörde.
	 */
	private Max140Text nm;

	@SuppressWarnings("unused")
	public Max140Text getNm() {
		return nm;
	}

	@SuppressWarnings("unused")
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	/**
	 * Ländercode dieser Behörde.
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

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceUri, final String localname, final String qName) throws SAXException {
		if (!parser.isParentUri(namespaceUri)) {
			return null;
		}
		// Each accepted tag puts a fresh object in the field, so a second Nm that the parser
		// allows replaces the first.
		if ("Nm".equals(localname)) {
			if (parser.allowChild(0)) {
				nm = new Max140Text();
				return nm;
			}
			return null;
		}
		if ("Ctry".equals(localname)) {
			if (parser.allowChild(-1, 1)) {
				ctry = new CountryCode();
				return ctry;
			}
			return null;
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Ctry", ctry);
	}


}
