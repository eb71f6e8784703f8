/*
 * Holds three Max35Text children, TaxId, RegnId and TaxTp, and carries them between XML and object
 * form. While parsing, createChild builds and stores a new value for each recognised element, and
 * printValue writes the fields back under the same names in the same order.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxParty1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text taxId;
	private Max35Text regnId;
	private Max35Text taxTp;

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

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Elements outside the parent's namespace fall through to null, as do unknown names and
		// any child that allowChild refuses.
		if (parser.isParentUri(uri)) {
			// The index handed to allowChild (0, then -1 with 1 and 2) follows the order in which
			// printValue writes the fields, so the two stay in step only if they are changed
			// together.
			if ("TaxId".equals(localName) && parser.allowChild(0))
				return taxId = new Max35Text();
			else if ("RegnId".equals(localName) && parser.allowChild(-1, 1))
				return regnId = new Max35Text();
			else if ("TaxTp".equals(localName) && parser.allowChild(-1, 2))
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
