package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides details on the party that has an obligation to the tax authorities.
 */
public class TaxParty2 extends BaseElement {
	/**
	 * Matches TaxParty1 for the first three children and adds Authstn as a fourth optional child.
	 */
	private static final long serialVersionUID = 1L;
	/* 	(0,1)	*/	private Max35Text taxId;
	/* 	(0,1)	*/	private Max35Text regnId;
	/* 	(0,1)	*/	private Max35Text taxTp;
	/* 	(0,1)	*/	private TaxAuthorisation1 authstn;

	//	Getters and Setters
	
	/**
	 * Tax identification number allocated by the tax authorities to the debtor.
	 */
	public Max35Text getTaxId() {
		return taxId;
	}
	/**
	 * Tax identification number allocated by the tax authorities to the debtor.
	 */
	public void setTaxId(Max35Text taxId) {
		this.taxId = taxId;
	}
	/**
	 * Registration identification number of the debtor.
	 */
	public Max35Text getRegnId() {
		return regnId;
	}
	/**
	 * Registration identification number of the debtor.
	 */
	public void setRegnId(Max35Text regnId) {
		this.regnId = regnId;
	}
	/**
	 * Specifies the type of the tax; eg. VAT in Italy.
	 */
	public Max35Text getTaxTp() {
		return taxTp;
	}
	/**
	 * Specifies the type of the tax; eg. VAT in Italy.
	 */
	public void setTaxTp(Max35Text taxTp) {
		this.taxTp = taxTp;
	}
	/**
	 * Provides details on the Party acting as the Authorised Party.
	 */
	public TaxAuthorisation1 getAuthstn() {
		return authstn;
	}
	/**
	 * Provides details on the Party acting as the Authorised Party.
	 */
	public void setAuthstn(TaxAuthorisation1 authstn) {
		this.authstn = authstn;
	}
	
	
	//	XML Handling
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Positions 0 to 3 follow TaxId, RegnId, TaxTp, Authstn, the order printValue writes.
		// Another namespace or name returns null.
		if(parser.isParentUri(uri)) {
			if("TaxId".equals(localName) && parser.allowChild(0))
				return taxId = new Max35Text();
			if("RegnId".equals(localName) && parser.allowChild(-1, 1))
				return regnId = new Max35Text();
			if("TaxTp".equals(localName) && parser.allowChild(-1, 2))
				return taxTp = new Max35Text();
			// Authstn takes position 3, after TaxTp. Moving it means changing this index and the
			// write order together.
			if("Authstn".equals(localName) && parser.allowChild(-1, 3))
				return authstn = new TaxAuthorisation1();
		}
		return null;
	}

	/**
	 * Authstn is written last, matching its parse position.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "TaxId", taxId);
		writer.writeNamespacedElement(null, "RegnId", regnId);
		writer.writeNamespacedElement(null, "TaxTp", taxTp);
		writer.writeNamespacedElement(null, "Authstn", authstn);
	}
}
