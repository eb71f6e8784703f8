package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Identification and currency of a cash account.
 */
public class CashAccount16_GBIC_3 extends BaseElement {
	/**
	 * Id is required and Ccy is optional: the constructor takes only the id, and only Ccy has a
	 * setter.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * {@link #getId()}
	 */
	private AccountIdentification4Choice_GBIC id;
	/**
	 * {@link #getCcy()}
	 */
	private ActiveOrHistoricCurrencyCode ccy;

	/**
	 * Unique and unambiguous identification for the account between the account owner and the account servicer.
	 */
	public AccountIdentification4Choice_GBIC getId() {
		return id;
	}

	/**
	 * Identification of the currency in which the account is held.
	 */
	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}

	public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}

	public CashAccount16_GBIC_3(AccountIdentification4Choice_GBIC id) {
		this.id = id;
	}

	public CashAccount16_GBIC_3() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		// Yields null for another namespace, an unknown name, or a child that allowChild refuses.
		if (parser.isParentUri(namespaceURI)) {
			if ("Id".equals(localName)) {
				if (parser.allowChild(0)) {
					id = new AccountIdentification4Choice_GBIC();
					return id;
				}
			} else if ("Ccy".equals(localName)) {
				if (parser.allowChild(1)) {
					ccy = new ActiveOrHistoricCurrencyCode();
					return ccy;
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is Id, the only required child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Id (0) is written before Ccy (1), the same order as the parse indexes.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Ccy", ccy);
	}
}
