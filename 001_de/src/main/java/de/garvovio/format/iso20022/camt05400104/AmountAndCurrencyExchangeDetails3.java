/*
 * Amount with exchange details. createChild builds the Amt or CcyXchg object as each element
 * arrives, endElement hands position 0 to checkLastMandatory, and printValue writes both back in
 * the same order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails3 extends BaseElement {
	/**
	 * Set by the one-argument constructor or by parsing; there is no setter.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	private CurrencyExchange5 ccyXchg;

	public CurrencyExchange5 getCcyXchg() {
		return ccyXchg;
	}

	public void setCcyXchg(CurrencyExchange5 value) {
		this.ccyXchg = value;
	}

	/**
	 * Takes only amt, the child at position 0, which is the index that endElement passes to
	 * checkLastMandatory.
	 */
	public AmountAndCurrencyExchangeDetails3(ActiveOrHistoricCurrencyAndAmount amt) {
		super();
		this.amt = amt;
	}

	public AmountAndCurrencyExchangeDetails3() {
		super();
	}

	private final static long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Amt".equals(localName) && parser.allowChild(0))
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			if ("CcyXchg".equals(localName) && parser.allowChild(1))
				return ccyXchg = new CurrencyExchange5();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the position of Amt in createChild; CcyXchg at position 1 lies beyond it.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Amt", this.amt);
		writer.writeNamespacedElement(null, "CcyXchg", this.ccyXchg);
	}
}
