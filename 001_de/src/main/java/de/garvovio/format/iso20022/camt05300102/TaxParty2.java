/*
 * Holds a tax party like TaxParty1, with an extra Authstn child of type TaxAuthorisation1.
 * TaxInformation3 uses it for its Dbtr child. Parsing and writing follow one order, TaxId, RegnId,
 * TaxTp, Authstn, which is also the 0 to 3 index sequence handed to the parser checks.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxParty2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text taxId;
	private Max35Text regnId;
	private Max35Text taxTp;
	private TaxAuthorisation1 authstn;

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

	public TaxAuthorisation1 getAuthstn() {
		return authstn;
	}
	public void setAuthstn(TaxAuthorisation1 authstn) {
		this.authstn = authstn;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("TaxId".equals(localName) && parser.allowChild(0)) {
				return taxId = new Max35Text();
			}
			if ("RegnId".equals(localName) && parser.allowChild(-1, 1)) {
				return regnId = new Max35Text();
			}
			if ("TaxTp".equals(localName) && parser.allowChild(-1, 2)) {
				return taxTp = new Max35Text();
			}
			// Authstn, at index 3, is the only child here that is not a Max35Text.
			if ("Authstn".equals(localName) && parser.allowChild(-1, 3)) {
				return authstn = new TaxAuthorisation1();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "TaxId", taxId);
		xw.writeNamespacedElement(null, "RegnId", regnId);
		xw.writeNamespacedElement(null, "TaxTp", taxTp);
		// Written last to stay in step with index 3 in createChild.
		xw.writeNamespacedElement(null, "Authstn", authstn);
	}
}
