package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Discount amount with an optional type. amt has no setter and is set by the constructor or by
 * parsing.
 */
public class DiscountAmountAndType1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Specifies the nature, character, or category of the discount amount. It is used,
amongst others, to state the amount that is being discounted, for example, if withholding tax
has been levied over the full amount and needs to be taken off an invoice. 
	 */
	private DiscountAmountType1Choice tp;

	/**
	 * Specifies the nature, character, or category of the discount amount. It is used,
amongst others, to state the amount that is being discounted, for example, if withholding tax
has been levied over the full amount and needs to be taken off an invoice. 
	 */
	public DiscountAmountType1Choice getTp() {
		return tp;
	}

	/**
	 * Specifies the nature, character, or category of the discount amount. It is used,
amongst others, to state the amount that is being discounted, for example, if withholding tax
has been levied over the full amount and needs to be taken off an invoice. 
	 */
	public void setTp(DiscountAmountType1Choice tp) {
		this.tp = tp;
	}

	/**
	 * Amount per unit discounted.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;

	/**
	 * Amount per unit discounted.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/**
	 * Constructor that just sets the element {@link #amt}.
	 * @param amt "Amount per unit discounted"
	 */
	public DiscountAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	public DiscountAmountAndType1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Tp at index 0 and Amt at index 1 follow the order printValue writes. Other names or
			// namespaces return null.
			if("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new DiscountAmountType1Choice();
			}
			if("Amt".equals(localName) && parser.allowChild(-1, 1)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Amt, the element the constructor takes.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
}
