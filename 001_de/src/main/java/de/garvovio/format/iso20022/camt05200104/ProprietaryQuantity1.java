/*
 * Reads and writes one XML element holding a Tp text and a Qty value kept as text rather than a
 * number. createChild stores each child as its tag starts, endElement checks requirements, and
 * printValue writes Tp then Qty.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryQuantity1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	//<Tp>
	private Max35Text tp;
	
	public Max35Text getTp() {
		return this.tp;
	}
	
	//<Qty>
	private Max35Text qty;
	
	public Max35Text getQty() {
		return this.qty;
	}
	
	public ProprietaryQuantity1(Max35Text tp, Max35Text qty) {
		this.tp = tp;
		this.qty = qty;
	}
	public ProprietaryQuantity1() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Tp".equals(localName) && parser.allowChild(0))
				return this.tp = new Max35Text();
			if("Qty".equals(localName) && parser.allowChild(1))
				return this.qty = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Qty, the second and last field, so the check covers every child of this
		// element.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Tp", this.tp);
		writer.printElement(null, "Qty", this.qty);
	}
}
