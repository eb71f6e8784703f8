/*
 * Holds a tax party's tax, registration and type identifiers, each a Max35Text. createChild maps
 * TaxId, RegnId and TaxTp to positions 0, 1 and 2, and printValue writes them back in that order.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxParty1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * All three fields share the Max35Text type, so only the tag name decides which one an element
	 * fills.
	 */
	private Max35Text taxId;
	public Max35Text getTaxId() { return taxId; }
	public void setTaxId(Max35Text taxId) { this.taxId = taxId; }

	private Max35Text regnId;
	public Max35Text getRegnId() { return regnId; }
	public void setRegnId(Max35Text regnId) { this.regnId = regnId; }

	private Max35Text taxTp;
	public Max35Text getTaxTp() { return taxTp; }
	public void setTaxTp(Max35Text taxTp) { this.taxTp = taxTp; }

	public TaxParty1() {
	}

	/**
	 * Elements outside the parent's namespace, unknown names and refused positions return null. A
	 * repeated name that the parser accepts replaces the earlier value.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri(uri) ) {
			if( "TaxId".equals(localName) && parser.allowChild(0) ) {
				return taxId = new Max35Text();
			}
			if( "RegnId".equals(localName) && parser.allowChild(-1,1) ) {
				return regnId = new Max35Text();
			}
			if( "TaxTp".equals(localName) && parser.allowChild(-1,2) ) {
				return taxTp = new Max35Text();
			}
		}
		return null;
	}

	/**
	 * The output order matches the positions used in createChild, TaxId first and TaxTp last.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "TaxId", taxId);
		xmlWriter.writeNamespacedElement(null, "RegnId", regnId);
		xmlWriter.writeNamespacedElement(null, "TaxTp", taxTp);
	}
}
