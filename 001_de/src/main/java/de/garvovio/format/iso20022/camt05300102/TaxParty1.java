/*
 * Holds a tax party with TaxId, RegnId and TaxTp children, all Max35Text. TaxInformation3 uses it
 * for its Cdtr child. createChild creates and stores the child named by the incoming element and
 * returns it, and printValue writes TaxId, RegnId and TaxTp in that order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxParty1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text taxId;
	private Max35Text regnId;
	private Max35Text taxTp;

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
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("TaxId".equals(localName) && parser.allowChild(0)) {
				return taxId = new Max35Text();
			}
			// Later children pass -1 with their position (1 or 2), while the first passes only 0.
			// If the parser admits a repeat, the field is overwritten and the earlier object is
			// dropped.
			if ("RegnId".equals(localName) && parser.allowChild(-1, 1)) {
				return regnId = new Max35Text();
			}
			if ("TaxTp".equals(localName) && parser.allowChild(-1, 2)) {
				return taxTp = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "TaxId", taxId);
		xw.writeNamespacedElement(null, "RegnId", regnId);
		xw.writeNamespacedElement(null, "TaxTp", taxTp);
	}
}
