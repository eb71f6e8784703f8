/*
 * Typed amount with exchange details: a Tp text and an amount, which are the two constructor
 * arguments, followed by exchange data. Parsing fills the fields through createChild at positions
 * 0 to 2, endElement hands position 1 to checkLastMandatory, and printValue emits Tp, Amt and
 * CcyXchg in that order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails4 extends BaseElement {
	private Max35Text tp;

	public Max35Text getTp() {
		return tp;
	}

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
	 * Sets the two children that have no setters; ccyXchg stays null until setCcyXchg or parsing
	 * fills it.
	 */
	public AmountAndCurrencyExchangeDetails4(Max35Text tp, ActiveOrHistoricCurrencyAndAmount amt) {
		super();
		this.tp = tp;
		this.amt = amt;
	}

	public AmountAndCurrencyExchangeDetails4() {
		super();
	}

	private final static long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0))
				return tp = new Max35Text();
			if ("Amt".equals(localName) && parser.allowChild(1))
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			if ("CcyXchg".equals(localName) && parser.allowChild(2))
				return ccyXchg = new CurrencyExchange5();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is Amt's position, the last of the two constructor-supplied children; CcyXchg at
		// position 2 comes after it.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", this.tp);
		writer.writeNamespacedElement(null, "Amt", this.amt);
		writer.writeNamespacedElement(null, "CcyXchg", this.ccyXchg);
	}
}
