/*
 * Holds a quantity as text together with its type text, read from the Tp and Qty child elements
 * and written back in that order. createChild makes an empty Max35Text for each recognised name
 * and returns it so the parser can fill it in.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryQuantity1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	
	private Max35Text qty;

	public Max35Text getTp() {
		return tp;
	}
	
	public Max35Text getQty() {
		return qty;
	}

	public ProprietaryQuantity1(Max35Text tp, Max35Text qty) {
		super();
		this.tp = tp;
		this.qty = qty;
	}

	public ProprietaryQuantity1() {
		super();
	}

	@Override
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
		// Reached for any other name, for a namespace that isParentUri rejects, or when allowChild
		// refuses the child.
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Qty", qty);
	}

	
	
}
