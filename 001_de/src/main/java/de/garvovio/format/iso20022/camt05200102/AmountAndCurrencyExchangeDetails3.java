/*
 * Holds an amount plus optional currency exchange details. An instance is filled either by the
 * constructor and setter or by the parser calling createChild once per child element. printValue
 * writes the children back in the same order they are parsed.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails3 extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	private ActiveOrHistoricCurrencyAndAmount	amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return this.amt; }

	private CurrencyExchange5	ccyXchg;
	public CurrencyExchange5 getCcyXchg() { return this.ccyXchg; }
	public void setCcyXchg(CurrencyExchange5 ccyXchg) { this.ccyXchg = ccyXchg; }

	/**
	 * Amt has no setter, so this constructor or parsing is the only way to fill it.
	 */
	public AmountAndCurrencyExchangeDetails3(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	public AmountAndCurrencyExchangeDetails3() {}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
		throws SAXException
	{
		// Amt is offered to allowChild as position 0 and CcyXchg as position 1, which matches the
		// write order. Any other name or namespace returns null.
		if (parser.isParentUri(namespaceURI) && "Amt".equals(localName)
			&& parser.allowChild(0))
			return this.amt = new ActiveOrHistoricCurrencyAndAmount();
		if (parser.isParentUri(namespaceURI) && "CcyXchg".equals(localName)
			&& parser.allowChild(1))
			return this.ccyXchg = new CurrencyExchange5();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is Amt's position, the same child the one-argument constructor requires.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// Amt is written before CcyXchg, the order in which createChild numbers them.
		xmlWriter.writeNamespacedElement(null, "Amt", this.amt);
		xmlWriter.writeNamespacedElement(null, "CcyXchg", this.ccyXchg);
	}
}
