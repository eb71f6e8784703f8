/*
 * Account element with a mandatory Id and an optional Ccy: the constructor sets only the Id, and
 * the setter sets the currency. createChild accepts the two in that order at positions 0 and 1,
 * endElement names position 0 as the last mandatory child, and printValue writes Id and then Ccy.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private AccountIdentificationSEPA id;

	public AccountIdentificationSEPA getId() {
		return id;
	}

	private ActiveOrHistoricCurrencyCode ccy;

	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}

	public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}

	public CashAccountSEPA1(AccountIdentificationSEPA id) {
		this.id = id;
	}

	public CashAccountSEPA1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		// The unbraced else-if binds to the inner if, so unknown names in the parent's namespace
		// and all names from other namespaces both reach return null.
		if (parser.isParentUri(uri))
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new AccountIdentificationSEPA();
			else if ("Ccy".equals(localName) && parser.allowChild(1))
				return ccy = new ActiveOrHistoricCurrencyCode();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only Id at position 0 is mandatory, so Ccy may be absent.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Ccy", ccy);
	}

}
