/*
 * Cash account with a required Id and an optional Ccy currency code. Parsing matches children by
 * local name and slot number, and printValue writes them in slot order, Id then Ccy.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccountSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private AccountIdentificationSEPA id;

	private ActiveOrHistoricCurrencyCode ccy;

	/**
	 * @see #id
	 */
	public AccountIdentificationSEPA getId() {
		return id;
	}

	/**
	 * @see #ccy
	 */
	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}

	public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}

	public CashAccountSEPA1(AccountIdentificationSEPA id) {
		super();
		this.id = id;
	}

	public CashAccountSEPA1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Slot numbers follow the print order: Id is 0 and Ccy is 1. Each branch stores its
			// new child in the field and returns it for the parser to fill.
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return id = new AccountIdentificationSEPA();
			} else if ("Ccy".equals(localName) && parser.allowChild(1)) {
				return ccy = new ActiveOrHistoricCurrencyCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the Id slot. Ccy comes only through parsing or setCcy and is not taken by the
		// constructor.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "Ccy", ccy);
	}
}
