/*
 * Pairs a discount amount, Amt, with a type, Tp, that only the setter or the parser fills; Tp is a
 * code-or-proprietary choice, and printValue writes Tp before Amt.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DiscountAmountAndType1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private DiscountAmountType1Choice tp;
	public DiscountAmountType1Choice getTp() { return tp; }
	public void setTp(DiscountAmountType1Choice value) { tp = value; }
	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }
	public DiscountAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
		super();
		this.amt = amt;
	}
	public DiscountAmountAndType1() {
		super();
	}
	@Override
	protected BaseElement createChild(
			ElementParser parser,
			String uri,
			String localName,
			String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName))
				if (parser.allowChild(0))
					return tp = new DiscountAmountType1Choice();
			// Amt sits at position 1 and passes -1 as its first index; Tp at position 0, the only
			// child before it, is not among the constructor's arguments.
			if ("Amt".equals(localName))
				if (parser.allowChild(-1, 1))
					return amt = new ActiveOrHistoricCurrencyAndAmount();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index of Amt, the one child the constructor takes.
		parser.checkLastMandatory(1);
	}
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Tp", tp);
		out.writeNamespacedElement(null, "Amt", amt);
	}

}
