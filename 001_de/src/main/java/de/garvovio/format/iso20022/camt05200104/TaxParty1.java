package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Party receiving the tax amount from the debtor.
 */
public class TaxParty1 extends BaseElement {
	/**
	 * The three children match the first three of TaxParty2 and sit at the same positions, so both
	 * classes read TaxId, RegnId and TaxTp alike.
	 */
	private static final long serialVersionUID = 1L;
	/* 	(0,1)	*/	private Max35Text taxId;
	/* 	(0,1)	*/	private Max35Text regnId;
	/* 	(0,1)	*/	private Max35Text taxTp;

	//	Getters and Setters
	
	/**
	 * Tax identification number allocated by the tax authorities to the creditor.
	 */
	public Max35Text getTaxId() {
		return taxId;
	}
	/**
	 * Tax identification number allocated by the tax authorities to the creditor.
	 */
	public void setTaxId(Max35Text taxId) {
		this.taxId = taxId;
	}
	/**
	 * Registration identification number of the creditor.
	 */
	public Max35Text getRegnId() {
		return regnId;
	}
	/**
	 * Registration identification number of the creditor.
	 */
	public void setRegnId(Max35Text regnId) {
		this.regnId = regnId;
	}
	/**
	 * Specifies the nature of the tax.
	 */
	public Max35Text getTaxTp() {
		return taxTp;
	}
	/**
	 * Specifies the nature of the tax.
	 */
	public void setTaxTp(Max35Text taxTp) {
		this.taxTp = taxTp;
	}
	
	
	//	XML Handling
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Positions 0 to 2 follow TaxId, RegnId, TaxTp, the same order printValue writes. Another
		// namespace or name returns null and sets nothing.
		if(parser.isParentUri(uri)) {
			if("TaxId".equals(localName) && parser.allowChild(0))
				return taxId = new Max35Text();
			if("RegnId".equals(localName) && parser.allowChild(-1, 1))
				return regnId = new Max35Text();
			if("TaxTp".equals(localName) && parser.allowChild(-1, 2))
				return taxTp = new Max35Text();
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
