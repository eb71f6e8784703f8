/*
 * Account element with the children Id and Ccy. createChild gives them indexes 0 and 1, printValue
 * writes them in that order, and endElement checks only Id's index.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccount16_CH_IdAndCurrency extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Id can only be set by the constructor or by parsing; Ccy, below, also has a setter.
	 */
	private AccountIdentification4Choice_CH id;
	public AccountIdentification4Choice_CH getId() {
		return id;
	}

	private ActiveOrHistoricCurrencyCode ccy;
	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}
	public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}

	public CashAccount16_CH_IdAndCurrency(AccountIdentification4Choice_CH id) {
		super();
		this.id = id;
	}

	public CashAccount16_CH_IdAndCurrency() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Id".equals(localName) && parser.allowChild(0)) {
				return id = new AccountIdentification4Choice_CH();
			} else if("Ccy".equals(localName) && parser.allowChild(1)) {
				return ccy = new ActiveOrHistoricCurrencyCode();
			}
		}
		// Unknown names and foreign namespaces give null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only index 0, Id's, is passed to checkLastMandatory; Ccy's index 1 is not.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Ccy", ccy);
	}
}
