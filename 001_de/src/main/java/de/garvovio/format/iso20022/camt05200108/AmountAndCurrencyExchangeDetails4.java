/*
 * Holds a typed proprietary amount: a Tp label and an amount, both given to the constructor, plus
 * an optional currency exchange with its own setter. Parsing maps Tp, Amt and CcyXchg to indexes
 * 0, 1 and 2, and printing writes them in that order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	private ActiveOrHistoricCurrencyAndAmount amt;
	private CurrencyExchange5 ccyXchg;

	public Max35Text getTp() {
		return tp;
	}

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	public CurrencyExchange5 getCcyXchg() {
		return ccyXchg;
	}

	public void setCcyXchg(CurrencyExchange5 ccyXchg) {
		this.ccyXchg = ccyXchg;
	}

	public AmountAndCurrencyExchangeDetails4(Max35Text tp, ActiveOrHistoricCurrencyAndAmount amt) {
		this.tp = tp;
		this.amt = amt;
	}

	public AmountAndCurrencyExchangeDetails4() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new Max35Text();
			}
			if ("Amt".equals(localName) && parser.allowChild(1)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if ("CcyXchg".equals(localName) && parser.allowChild(2)) {
				return ccyXchg = new CurrencyExchange5();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, Amt's index, so the check covers the last of the two children the constructor
		// supplies; CcyXchg at index 2 lies beyond it.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CcyXchg", ccyXchg);
	}

}
