/*
 * Pairs an optional DiscountAmountType1Choice with an amount, which is built either from the
 * amount alone or by the parser from Tp and Amt children. printValue writes them in that same
 * order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DiscountAmountAndType1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor leaves this null; only setTp or a parsed Tp child fills it.
	 */
	private DiscountAmountType1Choice tp;
	
	public DiscountAmountType1Choice getTp() {
		return tp;
	}

	public void setTp(DiscountAmountType1Choice tp) {
		this.tp = tp;
	}

	private ActiveOrHistoricCurrencyAndAmount amt;  // Amount;

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/**
	 * Constructor with mandatory elements.
	 * 
	 * @param amt Amount
	 */
	public DiscountAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}
	
	/**
	 * Parser constructor.
	 */
	public DiscountAmountAndType1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException  {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new DiscountAmountType1Choice();
			}
			// Unlike Tp, Amt is given two arguments, -1 and its position 1. Tp before it is
			// optional and no earlier child is one the constructor takes.
			if ("Amt".equals(localName) && parser.allowChild(-1,1)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 1 is Amt, the one value the constructor takes.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
}
