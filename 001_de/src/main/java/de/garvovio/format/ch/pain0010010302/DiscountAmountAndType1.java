package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Discount applied to the payment.
 * 
 *
 */
public class DiscountAmountAndType1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Specifies the nature, or type, of the discount. */
	private DiscountAmountType1Choice tp;
	
	public DiscountAmountType1Choice getTp() {
		return tp;
	}

	public void setTp(DiscountAmountType1Choice tp) {
		this.tp = tp;
	}

	/** Discount amount given for an individual payment transaction, if the amount relates to an individual transaction. 
	 * Discount amount calculated for a payment instruction, if the amount relates to a payment information. */
	private ActiveOrHistoricCurrencyAndAmount amt;
	
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/**
	 * Only amt is required; tp is optional and is set through its setter.
	 */
	public DiscountAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	public DiscountAmountAndType1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new DiscountAmountType1Choice();
				return tp;
			} else if ("Amt".equals(localName) && parser.allowChild(-1, 1)) {
				// Amt passes -1 because no required element precedes it, and 1 for its own place
				// after optional Tp.
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index of Amt, the last required element.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
}
