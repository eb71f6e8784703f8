/*
 * Holds the same TaxId, RegnId and TaxTp fields as TaxParty1, plus an Authstn block of type
 * TaxAuthorisation1. createChild matches the four names at positions 0 to 3 and, when the parser
 * allows that position, creates, stores and returns the child object. printValue writes them in
 * that same order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxParty2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text taxId;
	private Max35Text regnId;
	private Max35Text taxTp;
	/**
	 * Null until it is set or parsed. The object holds the nested Titl and Nm values.
	 */
	private TaxAuthorisation1 authstn;
	public Max35Text getTaxId() {
		return taxId;
	}
	public void setTaxId(Max35Text value) {
		this.taxId = value;
	}
	public Max35Text getRegnId() {
		return regnId;
	}
	public void setRegnId(Max35Text value) {
		this.regnId = value;
	}
	public Max35Text getTaxTp() {
		return taxTp;
	}
	public void setTaxTp(Max35Text value) {
		this.taxTp = value;
	}
	public TaxAuthorisation1 getAuthstn() {
		return authstn;
	}
	public void setAuthstn(TaxAuthorisation1 value) {
		this.authstn = value;
	}
	
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			{
				int c = 0;
				if ("TaxId".equals(local) && parser.allowChild(c)) {
					Max35Text e = new Max35Text();
					this.taxId = e;
					return e;
				}
			}
			{
				int c = 1;
				if ("RegnId".equals(local) && parser.allowChild(-1, c)) {
					Max35Text e = new Max35Text();
					this.regnId = e;
					return e;
				}
			}
			{
				int c = 2;
				if ("TaxTp".equals(local) && parser.allowChild(-1, c)) {
					Max35Text e = new Max35Text();
					this.taxTp = e;
					return e;
				}
			}
			{
				int c = 3;
				// Authstn sits last at index 3, so it is reached only after the three text names
				// fail to match.
				if ("Authstn".equals(local) && parser.allowChild(-1, c)) {
					TaxAuthorisation1 e = new TaxAuthorisation1();
					this.authstn = e;
					return e;
				}
			}
		}

		return null;
	}

	/**
	 * Same order as the indices in createChild, so TaxId through Authstn print in the order they
	 * were parsed.
	 */
	@Override
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "TaxId", this.taxId);
		out.writeElement(null, "RegnId", this.regnId);
		out.writeElement(null, "TaxTp", this.taxTp);
		out.writeElement(null, "Authstn", this.authstn);
	}
}
