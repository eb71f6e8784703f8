/*
 * Pairs a required amount with an optional currency exchange. The constructor takes only the
 * amount, parsing fills both fields from the Amt and CcyXchg children, and printing writes them
 * back in that order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt;
	private CurrencyExchange5 ccyXchg;

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	public CurrencyExchange5 getCcyXchg() {
		return ccyXchg;
	}

	public void setCcyXchg(CurrencyExchange5 ccyXchg) {
		this.ccyXchg = ccyXchg;
	}

	public AmountAndCurrencyExchangeDetails3(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	public AmountAndCurrencyExchangeDetails3() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Amt".equals(localName) && parser.allowChild(0)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
			// CcyXchg uses index 1, after Amt at 0, which matches the write order in printValue.
			if ("CcyXchg".equals(localName) && parser.allowChild(1)) {
				return ccyXchg = new CurrencyExchange5();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, Amt's index, as the last mandatory child, since CcyXchg at index 1 is left out
		// of the constructor and has a setter instead.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CcyXchg", ccyXchg);
	}

}
