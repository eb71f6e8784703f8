/*
 * Pairs a Tp text with a Qty, both held as Max35Text, so the quantity stays text rather than a
 * number. Parsing assigns each field as its tag arrives, and printing writes Tp then Qty.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryQuantity1 extends BaseElement {
	
private static final long serialVersionUID = 1L;
	
	// Type Proprietary Quantity
	private Max35Text tp;
	

	/**  Type Proprietary Quantity */
	public Max35Text getTp() {
		return tp;
	}
	
	// Qty
	private Max35Text qty;
	

	/**  Qty */
	public Max35Text getQty() {
		return qty;
	}
	
	public ProprietaryQuantity1(Max35Text tp, Max35Text qty) {
		this.tp = tp;
		this.qty = qty;
	}
	
	public ProprietaryQuantity1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String xmlns, String localName, String qName) throws SAXException {
		if(parser.isParentUri(xmlns)) {
			// Positions 0 and 1 follow the order in which printValue writes the two children.
			if("Tp".equals(localName) && parser.allowChild(0))
				return tp = new Max35Text();
			if("Qty".equals(localName) && parser.allowChild(1))
				return qty = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the position of Qty, the last of the two fields the full constructor sets.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "Tp", tp);
		writer.writeElement(null, "Qty", qty);
	}

}
