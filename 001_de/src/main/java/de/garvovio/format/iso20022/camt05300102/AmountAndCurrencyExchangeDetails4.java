/*
 * Models a typed amount: Tp, then Amt, then CcyXchg. During parsing, createChild maps each child
 * name to its sequence position, 0 to 2, and creates it. endElement checks mandatory children up
 * to position 1 when the element closes, and printValue writes the three children in that same
 * order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails4 extends BaseElement {

	private static final long serialVersionUID = 1L;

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

	public void setCcyXchg(final CurrencyExchange5 pCcyXchg) {
		ccyXchg = pCcyXchg;
	}

	public AmountAndCurrencyExchangeDetails4(final Max35Text pTp,
		final ActiveOrHistoricCurrencyAndAmount pAmt) {
		tp = pTp;
		amt = pAmt;
	}

	public AmountAndCurrencyExchangeDetails4() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
		final String uri, final String localName, final String qName)
		throws SAXException {
		BaseElement result = null;

		// Children from another namespace get null back, as do unknown names, so only Tp, Amt and
		// CcyXchg in the parent namespace are built here.
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				result = tp = new Max35Text();
			}

			if ("Amt".equals(localName) && parser.allowChild(1)) {
				result = amt = new ActiveOrHistoricCurrencyAndAmount();
			}

			if ("CcyXchg".equals(localName) && parser.allowChild(2)) {
				result = ccyXchg = new CurrencyExchange5();
			}
		}

		return result;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Position 1 is Amt, the last of the two values the full constructor requires.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CcyXchg", ccyXchg);
	}

}
