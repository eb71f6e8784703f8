/*
 * Holds the same three text fields as TaxParty1 plus an authorisation child. Parsing and writing
 * follow one fixed order: TaxId, RegnId, TaxTp, Authstn.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxParty2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text	taxId;
	private Max35Text	regnId;
	private Max35Text	taxTp;
	/**
	 * Nested element parsed by TaxAuthorisation1's own createChild once this class returns it.
	 */
	private TaxAuthorisation1	authstn;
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
	protected BaseElement createChild(ElementParser p, String parentUri,
			String localName, String qName) throws SAXException {
		if(p.isParentUri(parentUri)){
			// Authstn takes position 3, after the three text fields. A matching name whose
			// position check fails falls through to the null return.
			if("TaxId".equals(localName) && p.allowChild(0))
				return taxId = new Max35Text();
			else if("RegnId".equals(localName) && p.allowChild(-1, 1))
				return regnId = new Max35Text();
			else if("TaxTp".equals(localName) && p.allowChild(-1, 2))
				return taxTp = new Max35Text();
			else if("Authstn".equals(localName) && p.allowChild(-1, 3))
				return authstn = new TaxAuthorisation1();
		}
		return null;
	}
	@Override
	protected void printValue(XmlWriter w) {
		// Authstn is written last so that the output order matches positions 0 to 3 in
		// createChild.
		w.writeNamespacedElement(null, "TaxId", taxId);
		w.writeNamespacedElement(null, "RegnId", regnId);
		w.writeNamespacedElement(null, "TaxTp", taxTp);
		w.writeNamespacedElement(null, "Authstn", authstn);
	}
}
