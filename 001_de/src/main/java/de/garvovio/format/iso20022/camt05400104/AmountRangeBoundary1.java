/*
 * One end of an amount range: a boundary amount and a yes/no inclusion flag. createChild reads
 * both in that order, endElement hands position 1 to checkLastMandatory, and printValue writes
 * them back in the same order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountRangeBoundary1 extends BaseElement {
	private ImpliedCurrencyAndAmount bdryAmt;

	public ImpliedCurrencyAndAmount getBdryAmt() {
		return bdryAmt;
	}

	private YesNoIndicator incl;

	public YesNoIndicator getIncl() {
		return incl;
	}

	/**
	 * Supplies both children, which have no setters; the no-argument constructor leaves them null
	 * for parsing to fill.
	 */
	public AmountRangeBoundary1(ImpliedCurrencyAndAmount bdryAmt, YesNoIndicator incl) {
		super();
		this.bdryAmt = bdryAmt;
		this.incl = incl;
	}

	public AmountRangeBoundary1() {
		super();
	}

	private final static long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// Only children in the parent's namespace are considered; anything else returns null.
		if (parser.isParentUri(uri)) {
			if ("BdryAmt".equals(localName) && parser.allowChild(0))
				return bdryAmt = new ImpliedCurrencyAndAmount();
			if ("Incl".equals(localName) && parser.allowChild(1))
				return incl = new YesNoIndicator();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of Incl, the last child that createChild accepts.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BdryAmt", this.bdryAmt);
		writer.writeNamespacedElement(null, "Incl", this.incl);
	}
}
