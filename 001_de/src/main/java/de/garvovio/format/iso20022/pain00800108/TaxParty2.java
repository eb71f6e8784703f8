package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Same three children as TaxParty1 plus Authstn. TaxInformation7 and TaxInformation8 use it for
 * Dbtr, and TaxInformation7 also for UltmtDbtr.
 */
public class TaxParty2 extends BaseElement {

	private static final long	serialVersionUID	= 1L;


	private Max35Text taxId;

	/**
	 * 
	 * @return	Tax Identification Number (TIN) attributed by the tax authorities.
	 */
	public Max35Text getTaxId() {
		return taxId;
	}

	/**
	 * 
	 * @param taxId	Tax Identification Number (TIN) attributed by the tax authorities.
	 * @see #getTaxId()
	 */
	public void setTaxId(Max35Text taxId) {
		this.taxId = taxId;
	}

	private Max35Text regnId;

	/**
	 * 
	 * @return	Identification number under which the party is registered at the tax administration. For a corporate it is the registered number at the local company register.
	 */
	public Max35Text getRegnId() {
		return regnId;
	}

	/**
	 * 
	 * @param regnId	Identification number under which the party is registered at the tax administration. For a corporate it is the registered number at the local company register.
	 * @see #getRegnId()
	 */
	public void setRegnId(Max35Text regnId) {
		this.regnId = regnId;
	}

	private Max35Text taxTp;

	/**
	 * 
	 * @return	Specifies the nature of the tax such as value added tax or income tax.
	 */
	public Max35Text getTaxTp() {
		return taxTp;
	}

	/**
	 * 
	 * @param taxTp	Specifies the nature of the tax such as value added tax or income tax.
	 * @see #getTaxTp()
	 */
	public void setTaxTp(Max35Text taxTp) {
		this.taxTp = taxTp;
	}

	private TaxAuthorisation1 authstn;

	/**
	 * 
	 * @return	Person authorised by a tax paying agent to transmit the tax payment and/or the report.
	 */
	public TaxAuthorisation1 getAuthstn() {
		return authstn;
	}

	/**
	 * 
	 * @param authstn	Person authorised by a tax paying agent to transmit the tax payment and/or the report.
	 * @see #getAuthstn()
	 */
	public void setAuthstn(TaxAuthorisation1 authstn) {
		this.authstn = authstn;
	}



	public TaxParty2() {
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Positions 0 to 2 match TaxParty1. A repeated element replaces the earlier object.
			if ("TaxId".equals(localName) && parser.allowChild(0)) {
				return taxId=new Max35Text();
			}
			if ("RegnId".equals(localName) && parser.allowChild(-1,1)) {
				return regnId=new Max35Text();
			}
			if ("TaxTp".equals(localName) && parser.allowChild(-1,2)) {
				return taxTp=new Max35Text();
			}
			// Authstn is position 3, after TaxTp. Moving it earlier would break the position order
			// shared with printValue.
			if ("Authstn".equals(localName) && parser.allowChild(-1,3)) {
				return authstn=new TaxAuthorisation1();
			}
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
