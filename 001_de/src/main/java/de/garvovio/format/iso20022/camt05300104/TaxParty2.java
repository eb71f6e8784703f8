package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of data elements used to provide information on the tax debtor. 
 */
public class TaxParty2 extends de.garvovio.ebics.BaseElement {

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
	 * Tax type as requested by certain tax authorities. 
	 */
	private Max35Text taxTp;

	public Max35Text getTaxTp() {
		return taxTp;
	}

	public void setTaxTp(Max35Text taxTp) {
		this.taxTp = taxTp;
	}

	/**
	 * Details of who is authorised to activate the transaction. 
	 */
	private TaxAuthorisation1 authstn;

	public TaxAuthorisation1 getAuthstn() {
		return authstn;
	}

	public void setAuthstn(TaxAuthorisation1 authstn) {
		this.authstn = authstn;
	}

	/**
	 * Same first three elements and positions as TaxParty1, plus Authstn at position 3. When
	 * adding elements, keep the positions here in step with the write order in printValue.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String namespaceURI, String localName, String qName) throws SAXException {
		if (p.isParentUri(namespaceURI)) {
			/*
			 * Taxpayer identification number. 
			 */
			if ("TaxId".equals(localName) && p.allowChild(0)) {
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
			 * Tax type as requested by certain tax authorities. 
			 */
			if ("TaxTp".equals(localName) && p.allowChild(-1, 2)) {
				taxTp = new Max35Text();
				return taxTp;
			}
			/*
			 * Details of who is authorised to activate the transaction. 
			 */
			if ("Authstn".equals(localName) && p.allowChild(-1, 3)) {
				// Authstn is the only element TaxParty1 lacks. It is stored as a single
				// TaxAuthorisation1, and a repeated start replaces it.
				authstn = new TaxAuthorisation1();
				return authstn;
			}
		}
		return null;
	}

	/**
	 * Writes the four elements in position order, with Authstn last.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "TaxId", taxId);
		writer.writeElement(null, "RegnId", regnId);
		writer.writeElement(null, "TaxTp", taxTp);
		writer.writeElement(null, "Authstn", authstn);
	}
}
