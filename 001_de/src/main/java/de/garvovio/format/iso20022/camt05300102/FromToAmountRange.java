/*
 * Holds an amount range as a from boundary (FrAmt) and a to boundary (ToAmt), both of type
 * AmountRangeBoundary1. Each is parsed by child name and written back in that same order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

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
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String qname, String localName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			// FrAmt is gated at index 0 and ToAmt at index 1, matching their printed order.
			if ("FrAmt".equals(qname) && parser.allowChild(0)) return frAmt = new AmountRangeBoundary1();
			if ("ToAmt".equals(qname) && parser.allowChild(1)) return toAmt = new AmountRangeBoundary1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The check made when the element closes uses index 1, the ToAmt position.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "FrAmt", frAmt);
		out.writeNamespacedElement(null, "ToAmt", toAmt);
	}
}
