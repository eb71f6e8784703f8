/*
 * Holds a tax party given by a tax identifier, a registration identifier and a tax type, all as
 * Max35Text. createChild builds each from its child element, and printValue writes them in that
 * same order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxParty1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text	taxId;
	private Max35Text	regnId;
	private Max35Text	taxTp;
	public Max35Text getTaxId() {
		return taxId;
	}
	public void setTaxId(Max35Text taxId) {
		this.taxId = taxId;
	}
	public Max35Text getRegnId() {
		return regnId;
	}
	public void setRegnId(Max35Text regnId) {
		this.regnId = regnId;
	}
	public Max35Text getTaxTp() {
		return taxTp;
	}
	public void setTaxTp(Max35Text taxTp) {
		this.taxTp = taxTp;
	}

	@Override
	protected BaseElement createChild(ElementParser p, String parentUri,
			String localName, String qName)
	throws SAXException {
		if(p.isParentUri(parentUri)) {
			// TaxId is checked with allowChild(0) and the later names with allowChild(-1, n). The
			// position n equals the element's place in printValue: RegnId is 1 and TaxTp is 2.
			if("TaxId".equals(localName) && p.allowChild(0))
				return taxId = new Max35Text();
			else if("RegnId".equals(localName) && p.allowChild(-1, 1))
				return regnId = new Max35Text();
			else if("TaxTp".equals(localName) && p.allowChild(-1, 2))
				return taxTp = new Max35Text();
		}
		return null;
	}
	@Override
	protected void printValue(XmlWriter w) {
		// The write order TaxId, RegnId, TaxTp must match the positions used while parsing.
		w.writeNamespacedElement(null, "TaxId", taxId);
		w.writeNamespacedElement(null, "RegnId", regnId);
		w.writeNamespacedElement(null, "TaxTp", taxTp);
	}

}
