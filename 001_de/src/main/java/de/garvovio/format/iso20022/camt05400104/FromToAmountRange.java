/*
 * Holds a lower and an upper bound, FrAmt then ToAmt, both of type AmountRangeBoundary1. Parsing
 * assigns each bound when its element starts, guarded by allowChild with index 0 or 1, and
 * printing writes them back in that same order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FromToAmountRange extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AmountRangeBoundary1 frAmt;
	public AmountRangeBoundary1 getFrAmt() {
		return this.frAmt;
	}

	private AmountRangeBoundary1 toAmt;
	public AmountRangeBoundary1 getToAmt() {
		return this.toAmt;
	}

	public FromToAmountRange(AmountRangeBoundary1 frAmt, AmountRangeBoundary1 toAmt) {
		this.frAmt = frAmt;
		this.toAmt = toAmt;
	}

	public FromToAmountRange() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("FrAmt".equals(localName) && parser.allowChild(0))
				return this.frAmt = new AmountRangeBoundary1();
			if ("ToAmt".equals(localName) && parser.allowChild(1))
				return this.toAmt = new AmountRangeBoundary1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the index of ToAmt, which is the higher of the two indices used in
		// createChild.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FrAmt", this.frAmt);
		writer.writeNamespacedElement(null, "ToAmt", this.toAmt);
	}
}
