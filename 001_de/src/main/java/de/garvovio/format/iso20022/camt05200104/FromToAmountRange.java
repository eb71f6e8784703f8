/*
 * Pairs a lower and an upper AmountRangeBoundary1 under the child names FrAmt and ToAmt. The pair
 * is filled either by the two-argument constructor or by parsing, and printValue writes it back in
 * that order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FromToAmountRange extends BaseElement {
	private static final long serialVersionUID = 1L;
	private AmountRangeBoundary1 frAmt;
	private AmountRangeBoundary1 toAmt;

	/**
	 * There are no setters, so after construction the bounds change only through createChild
	 * during parsing.
	 */
	public AmountRangeBoundary1 getFrAmt() {
		return this.frAmt;
	}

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
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (!parser.isParentUri(uri)) {
			return null;
		} else {
			// FrAmt and ToAmt pass different arguments to allowChild, and endElement checks with 1
			// instead of the 0 the other classes use.
			if ("FrAmt".equals(localName) && parser.allowChild(0)) {
				this.frAmt = new AmountRangeBoundary1();
				return this.frAmt;
			} else if ("ToAmt".equals(localName) && parser.allowChild(1)) {
				this.toAmt = new AmountRangeBoundary1();
				return this.toAmt;
			} else {
				return null;
			}
		}
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FrAmt", this.frAmt);
		writer.writeNamespacedElement(null, "ToAmt", this.toAmt);
	}
}
