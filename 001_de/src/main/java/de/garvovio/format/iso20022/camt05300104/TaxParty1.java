package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of data elements used to provide information on the account holder of the tax authority account. 
 */
public class TaxParty1 extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Taxpayer identification number. 
	 */
	private Max35Text taxId;

	public Max35Text getTaxId() {
		return taxId;
	}

	public void setTaxId(Max35Text taxId) {
		this.taxId = taxId;
	}

	/**
	 * Number assigned by an agency to identify a registered entity. 
	 */
	private Max35Text regnId;

	public Max35Text getRegnId() {
		return regnId;
	}

	public void setRegnId(Max35Text regnId) {
		this.regnId = regnId;
	}

	/**
	 * Tax type as reported to certain tax authorities. 
	 */
	private Max35Text taxTp;

	public Max35Text getTaxTp() {
		return taxTp;
	}

	public void setTaxTp(Max35Text taxTp) {
		this.taxTp = taxTp;
	}

	/**
	 * Positions 0 to 2 follow the write order in printValue. TaxParty2 uses the same first three
	 * names and positions and adds Authstn at 3.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String namespaceURI, String localName, String qName) throws SAXException {
		if (p.isParentUri(namespaceURI)) {
			/*
			 * Taxpayer identification number. 
			 */
			if ("TaxId".equals(localName) && p.allowChild(0)) {
				// A repeated TaxId start replaces the earlier object instead of adding a second
				// one.
				taxId = new Max35Text();
				return taxId;
			}
			/*
			 * Number assigned by an agency to identify a registered entity. 
			 */
			if ("RegnId".equals(localName) && p.allowChild(-1, 1)) {
				regnId = new Max35Text();
				return regnId;
			}
			/*
			 * Tax type as reported to certain tax authorities. 
			 */
			if ("TaxTp".equals(localName) && p.allowChild(-1, 2)) {
				taxTp = new Max35Text();
				return taxTp;
			}
		}
		return null;
	}

	/**
	 * Writes TaxId, RegnId and TaxTp in that fixed order, the order the parser's positions assume.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "TaxId", taxId);
		writer.writeElement(null, "RegnId", regnId);
		writer.writeElement(null, "TaxTp", taxTp);
	}
}
