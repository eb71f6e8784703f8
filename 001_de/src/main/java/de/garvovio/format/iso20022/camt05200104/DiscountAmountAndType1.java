/*
 * Pairs a discount amount Amt with an optional type Tp, read from XML and written as Tp first,
 * then Amt. Only the amount is a constructor argument, and the type is set afterwards with setTp.
 * endElement checks mandatory children up to index 1, the Amt slot.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DiscountAmountAndType1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// instance part
	private DiscountAmountType1Choice tp;
	private ActiveOrHistoricCurrencyAndAmount amt;

	public DiscountAmountType1Choice getTp() {
		return tp;
	}

	public void setTp(DiscountAmountType1Choice tp) {
		this.tp = tp;
	}

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	public DiscountAmountAndType1(final ActiveOrHistoricCurrencyAndAmount amt) {
		super();
		this.amt = amt;
	}

	public DiscountAmountAndType1() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceURI, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new DiscountAmountType1Choice();
			}

			// Amt passes -1 and 1 where Tp passes only 0; the 1 matches Amt's place after Tp in
			// the print order.
			if ("Amt".equals(localName) && parser.allowChild(-1, 1)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter p) {
		p.writeNamespacedElement(null, "Tp", tp);
		p.writeNamespacedElement(null, "Amt", amt);
	}
}
