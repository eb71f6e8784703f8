/*
 * Holds TaxId, RegnId and TaxTp, each a Max35Text. createChild matches these names at positions 0,
 * 1 and 2. Once the parser allows that position, it creates the text object, stores it in its
 * field and returns it. printValue writes the three in the same order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxParty1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text taxId;
	private Max35Text regnId;
	private Max35Text taxTp;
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
				// Example: for a party holding only RegnId, the TaxId check fails on the name, and
				// the parser is asked about position 1 with -1 in front. If that is allowed,
				// regnId is set and taxId stays null.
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
		}

		return null;
	}

	/**
	 * Fields left null are still passed to writeElement; how they are handled depends on
	 * XmlWriter.
	 */
	@Override
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "TaxId", this.taxId);
		out.writeElement(null, "RegnId", this.regnId);
		out.writeElement(null, "TaxTp", this.taxTp);
	}
}
