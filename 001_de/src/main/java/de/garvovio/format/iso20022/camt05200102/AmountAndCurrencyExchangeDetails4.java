/*
 * Like AmountAndCurrencyExchangeDetails3, but a Max35Text type label comes before the amount.
 * Children are parsed through createChild in the positions Tp 0, Amt 1 and CcyXchg 2. printValue
 * writes them back in that order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails4 extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	private Max35Text	tp;
	public Max35Text getTp() { return this.tp; }

	private ActiveOrHistoricCurrencyAndAmount	amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return this.amt; }

	private CurrencyExchange5	ccyXchg;
	public CurrencyExchange5 getCcyXchg() { return this.ccyXchg; }
	public void setCcyXchg(CurrencyExchange5 ccyXchg) { this.ccyXchg = ccyXchg; }

	/**
	 * Tp and Amt have no setters, so they can only come from this constructor or from parsing.
	 * They are the positions up to the index given to checkLastMandatory.
	 */
	public AmountAndCurrencyExchangeDetails4(Max35Text tp, ActiveOrHistoricCurrencyAndAmount amt) {
		this.tp = tp;
		this.amt = amt;
	}

	public AmountAndCurrencyExchangeDetails4() {}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
		throws SAXException
	{
		// Each child is paired with its fixed position in allowChild, so Tp is 0 and CcyXchg is 2.
		// A name from another namespace falls through to null.
		if (parser.isParentUri(namespaceURI) && "Tp".equals(localName)
			&& parser.allowChild(0))
			return this.tp = new Max35Text();
		if (parser.isParentUri(namespaceURI) && "Amt".equals(localName)
			&& parser.allowChild(1))
			return this.amt = new ActiveOrHistoricCurrencyAndAmount();
		if (parser.isParentUri(namespaceURI) && "CcyXchg".equals(localName)
			&& parser.allowChild(2))
			return this.ccyXchg = new CurrencyExchange5();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 points at Amt, which makes both Tp and Amt the leading required part, matching
		// the constructor arguments.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// The output order Tp, Amt, CcyXchg mirrors the positions 0, 1, 2 used while parsing.
		xmlWriter.writeNamespacedElement(null, "Tp", this.tp);
		xmlWriter.writeNamespacedElement(null, "Amt", this.amt);
		xmlWriter.writeNamespacedElement(null, "CcyXchg", this.ccyXchg);
	}
}
