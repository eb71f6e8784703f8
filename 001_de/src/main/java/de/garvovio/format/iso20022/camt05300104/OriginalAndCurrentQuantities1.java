/*
 * Holds a face amount and an amortised value as two ImpliedCurrencyAndAmount children. They are
 * filled either by the constructor or by the parser through createChild, and printValue writes
 * them back in the same order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalAndCurrentQuantities1 extends BaseElement {
    private static final long serialVersionUID = 1L;

	private ImpliedCurrencyAndAmount faceAmt;

	public ImpliedCurrencyAndAmount getFaceAmt() {
		return faceAmt;
	}

	private ImpliedCurrencyAndAmount amtsdVal;

	public ImpliedCurrencyAndAmount getAmtsdVal() {
		return amtsdVal;
	}

	/**
	 * Both amounts are passed in because neither has a setter.
	 */
	public OriginalAndCurrentQuantities1(ImpliedCurrencyAndAmount faceAmt, ImpliedCurrencyAndAmount amtsdVal) {
		this.faceAmt = faceAmt;
		this.amtsdVal = amtsdVal;
	}

	public OriginalAndCurrentQuantities1() {
		// Default constructor for Parser
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// FaceAmt passes position 0 and AmtsdVal passes position 1. On a match, the field is
			// assigned and the new empty object is returned to the parser. Any other name or
			// namespace gives null.
			if ("FaceAmt".equals(name) && parser.allowChild(0)) {
				return this.faceAmt = new ImpliedCurrencyAndAmount();
			}
			if ("AmtsdVal".equals(name) && parser.allowChild(1)) {
				return this.amtsdVal = new ImpliedCurrencyAndAmount();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the position AmtsdVal uses in createChild.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Face amount comes before amortised value, matching parse positions 0 and 1.
		writer.writeNamespacedElement(null, "FaceAmt", this.faceAmt);
		writer.writeNamespacedElement(null, "AmtsdVal", this.amtsdVal);
	}
}
