/*
 * Has the same three Max35Text children as TaxParty1 plus a nested TaxAuthorisation1 under
 * Authstn. createChild creates and stores each child as its start tag arrives, and printValue
 * emits them in the order TaxId, RegnId, TaxTp, Authstn.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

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
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only children in the parent's namespace are matched; anything else, an unknown name or a
		// child rejected by allowChild yields null.
		if (parser.isParentUri(uri)) {
			if ("TaxId".equals(localName) && parser.allowChild(0))
				return taxId = new Max35Text();
			else if ("RegnId".equals(localName) && parser.allowChild(-1, 1))
				return regnId = new Max35Text();
			else if ("TaxTp".equals(localName) && parser.allowChild(-1, 2))
				return taxTp = new Max35Text();
			else if ("Authstn".equals(localName) && parser.allowChild(-1, 3))
				return authstn = new TaxAuthorisation1();
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "TaxId", taxId);
		writer.writeNamespacedElement(null, "RegnId", regnId);
		writer.writeNamespacedElement(null, "TaxTp", taxTp);
		writer.writeNamespacedElement(null, "Authstn", authstn);
	}

}
