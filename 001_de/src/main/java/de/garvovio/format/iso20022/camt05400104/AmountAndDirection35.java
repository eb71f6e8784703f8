/*
 * Pairs a non-negative amount with a credit/debit code. createChild fills the two fields by
 * position as their elements arrive, endElement passes position 1 to checkLastMandatory, and
 * printValue writes Amt and then CdtDbtInd.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndDirection35 extends BaseElement {
	/**
	 * Neither field has a setter, so values come from the two-argument constructor or from
	 * parsing.
	 */
	private NonNegativeDecimalNumber amt;

	public NonNegativeDecimalNumber getAmt() {
		return amt;
	}

	private CreditDebitCode cdtDbtInd;

	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	public AmountAndDirection35(NonNegativeDecimalNumber amt, CreditDebitCode cdtDbtInd) {
		super();
		this.amt = amt;
		this.cdtDbtInd = cdtDbtInd;
	}

	public AmountAndDirection35() {
		super();
	}

	private final static long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Amt".equals(localName) && parser.allowChild(0))
				return amt = new NonNegativeDecimalNumber();
			if ("CdtDbtInd".equals(localName) && parser.allowChild(1))
				return cdtDbtInd = new CreditDebitCode();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of CdtDbtInd, the last child that createChild accepts.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Writes in the same order as positions 0 and 1 in createChild.
		writer.writeNamespacedElement(null, "Amt", this.amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", this.cdtDbtInd);
	}
}
