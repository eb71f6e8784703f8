/*
 * Pairs a Tp text with a Qty text, both required by the constructor and without setters. While
 * parsing, createChild fills Tp at index 0 and Qty at index 1. printValue writes them in that
 * order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryQuantity1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	private Max35Text tp;
	public Max35Text getTp() { return tp; }

	/**
	 * qty is held as text, so no numeric parsing or checking happens in this class.
	 */
	private Max35Text qty;
	public Max35Text getQty() { return qty; }

	public ProprietaryQuantity1(Max35Text tp, Max35Text qty) {
		this.tp = tp;
		this.qty = qty;
	}
	
	public ProprietaryQuantity1() {
	}
	
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new Max35Text();
				return tp;
			}
			if ("Qty".equals(localName) && parser.allowChild(1)) {
				qty = new Max35Text();
				return qty;
			}
		}
		return null;
	}
	
	/**
	 * Index 1 is the allowChild index of Qty, the later of the two constructor children.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}
	
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Tp", tp);
		w.writeNamespacedElement(null, "Qty", qty);
	}
}
