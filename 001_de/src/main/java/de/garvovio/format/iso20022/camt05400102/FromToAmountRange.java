/*
 * Describes an amount range by a lower and an upper boundary, both of type AmountRangeBoundary1.
 * The two-argument constructor is the only way to set them in code, as there are no setters;
 * parsing fills them instead through createChild, which accepts FrAmt at index 0 and ToAmt at
 * index 1. endElement then calls checkLastMandatory(1), and printValue writes the boundaries in
 * the same from-then-to order.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Id: FromToAmountRange
 * Usage: Defines the amount range using a from and a to amount.
 */
public class FromToAmountRange extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private AmountRangeBoundary1 frAmt;

	public AmountRangeBoundary1 getFrAmt() {
		return frAmt;
	}

	private AmountRangeBoundary1 toAmt;
	
	public AmountRangeBoundary1 getToAmt() {
		return toAmt;
	}

	public FromToAmountRange(AmountRangeBoundary1 frAmt, AmountRangeBoundary1 toAmt) {
		this.frAmt = frAmt;
		this.toAmt = toAmt;
	}

	public FromToAmountRange() {
	}

	/* (non-Javadoc)
	 * @see BaseElement#createChild(ElementParser, String, String, String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// FrAmt uses index 0 and ToAmt index 1, so the boundaries are expected in from-then-to
			// order, the same order printValue writes them in.
			if ("FrAmt".equals(localName) && parser.allowChild(0)) {
				frAmt = new AmountRangeBoundary1();
				return frAmt;
			}
			if ("ToAmt".equals(localName) && parser.allowChild(1)) {
				toAmt = new AmountRangeBoundary1();
				return toAmt;
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see BaseElement#endElement(ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is ToAmt's position, the last element of the range.
		parser.checkLastMandatory(1);
	}

	/* (non-Javadoc)
	 * @see BaseElement#printValue(XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "FrAmt", frAmt);
		xw.writeNamespacedElement(null, "ToAmt", toAmt);
	}
}
