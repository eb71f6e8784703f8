/*
 * Holds an authorisation with a Titl and an Nm child, used as the Authstn child of TaxParty2.
 * createChild builds and stores the child for each recognised name, and printValue writes Titl and
 * then Nm.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxAuthorisation1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text titl;
	private Max140Text nm;

	public Max35Text getTitl() {
		return titl;
	}
	public void setTitl(Max35Text titl) {
		this.titl = titl;
	}

	public Max140Text getNm() {
		return nm;
	}
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Titl".equals(localName) && parser.allowChild(0)) {
				return titl = new Max35Text();
			}
			// Index 1 matches Nm's place after Titl in printValue. If the parser admits a second
			// Nm, it replaces the first.
			if ("Nm".equals(localName) && parser.allowChild(-1, 1)) {
				return nm = new Max140Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "Titl", titl);
		xw.writeNamespacedElement(null, "Nm", nm);
	}
}
