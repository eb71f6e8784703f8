package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Tax party with TaxId, RegnId and TaxTp, used for Cdtr. Unlike TaxParty2 it has no Authstn child.
 */
public class TaxParty1 extends BaseElement {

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



	public TaxParty1() {
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Positions run from 0 to 2 in printValue order. TaxParty2 uses the same numbers for
			// these three children.
			if ("TaxId".equals(localName) && parser.allowChild(0)) {
				// A repeated element overwrites the field, so only the last one is kept.
				return taxId=new Max35Text();
			}
			if ("RegnId".equals(localName) && parser.allowChild(-1,1)) {
				return regnId=new Max35Text();
			}
			if ("TaxTp".equals(localName) && parser.allowChild(-1,2)) {
				return taxTp=new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "TaxId", taxId);
		writer.writeNamespacedElement(null, "RegnId", regnId);
		writer.writeNamespacedElement(null, "TaxTp", taxTp);
	}

}
