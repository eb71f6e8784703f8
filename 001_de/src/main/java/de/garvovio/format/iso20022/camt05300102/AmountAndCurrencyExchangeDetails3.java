/*
 * Holds an amount and its optional currency-exchange details for reading from and writing to XML.
 * While SAX parsing, createChild creates the Amt and CcyXchg children by their sequence positions.
 * endElement runs the parser's mandatory check when the element closes, and printValue writes both
 * children back in the same order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt;

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	private CurrencyExchange5 ccyXchg;

	public CurrencyExchange5 getCcyXchg() {
		return ccyXchg;
	}

	public void setCcyXchg(CurrencyExchange5 pCcyXchg) {
		ccyXchg = pCcyXchg;
	}

	public AmountAndCurrencyExchangeDetails3(
		final ActiveOrHistoricCurrencyAndAmount pAmt) {
		amt = pAmt;
	}

	public AmountAndCurrencyExchangeDetails3() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
		final String uri, final String localName, final String qName)
		throws SAXException {
		BaseElement result = null;

		if (parser.isParentUri(uri)) {
			if ("Amt".equals(localName) && parser.allowChild(0)) {
				// The chained assignment stores the new child in the field and also returns it, so
				// the parser fills the very object that getAmt and printValue later read.
				result = amt = new ActiveOrHistoricCurrencyAndAmount();
			}

			if ("CcyXchg".equals(localName) && parser.allowChild(1)) {
				result = ccyXchg = new CurrencyExchange5();
			}
		}

		return result;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CcyXchg", ccyXchg);
	}

}
