/*
 * Pairs a Tp text with a Qty text, both taken only through the constructor. Parsing fills Tp at
 * position 0 and Qty at position 1, and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryQuantity1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	private Max35Text qty;

	public Max35Text getTp() { return tp; }

	public Max35Text getQty() { return qty; }

	public ProprietaryQuantity1(final Max35Text tp, final Max35Text qty) {
		super();
		this.tp = tp;
		this.qty = qty;
	}

	public ProprietaryQuantity1() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String state) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) return this.tp = new Max35Text();
			if ("Qty".equals(localName) && parser.allowChild(1)) return this.qty = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Passes 1, the index of Qty, the later of the two required children.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Qty", qty);
	}

}
