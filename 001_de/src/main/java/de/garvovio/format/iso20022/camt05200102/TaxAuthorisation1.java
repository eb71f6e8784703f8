/*
 * Holds a title and a name as two text children. createChild builds whichever of them the parser
 * reports, and printValue writes Titl before Nm, matching positions 0 and 1 passed to the parser.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxAuthorisation1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text	titl;
	private Max140Text	nm;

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
	protected BaseElement createChild(ElementParser p, String parentUri,
			String localName, String qName) throws SAXException {
		if(p.isParentUri(parentUri)) {
			if("Titl".equals(localName) && p.allowChild(0))
				return titl = new Max35Text();
			else if("Nm".equals(localName) && p.allowChild(-1, 1))
				return nm = new Max140Text();
		}
		// Any other local name, or a child whose namespace fails isParentUri, is not handled here
		// and gets null.
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Titl", titl);
		w.writeNamespacedElement(null, "Nm", nm);
	}

}
