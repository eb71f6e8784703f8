/*
 * Describes a cash account as a required identification plus an optional type, currency and name.
 * Parsing fills the fields from Id, Tp, Ccy and Nm, and printValue writes them back in that order.
 * The identification has no setter, so outside parsing it comes only from the one-argument
 * constructor, while the other fields can be set at any time.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccount24 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AccountIdentification4Choice id;
	private CashAccountType2Choice tp;
	private ActiveOrHistoricCurrencyCode ccy;
	private Max70Text nm;

	public AccountIdentification4Choice getId() {
		return id;
	}
	public CashAccountType2Choice getTp() {
		return tp;
	}
	public void setTp(CashAccountType2Choice tp) {
		this.tp = tp;
	}
	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}
	public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}
	public Max70Text getNm() {
		return nm;
	}
	public void setNm(Max70Text nm) {
		this.nm = nm;
	}

	public CashAccount24(AccountIdentification4Choice id) {
		this.id = id;
	}

	public CashAccount24() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Each accepted child is stored in its field as an empty object and returned so that the
		// parser fills it. If the parser allows a repeated child, it replaces the earlier one.
		if(parser.isParentUri(uri)) {
			if("Id".equals(localName) && parser.allowChild(0)) {
				return id = new AccountIdentification4Choice();
			}
			else if("Tp".equals(localName) && parser.allowChild(1)) {
				return tp = new CashAccountType2Choice();
			}
			else if("Ccy".equals(localName) && parser.allowChild(0, 2)) {
				return ccy = new ActiveOrHistoricCurrencyCode();
			}
			else if("Nm".equals(localName) && parser.allowChild(0, 3)) {
				return nm = new Max70Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// This replaces the base end handling with parser.checkLastMandatory(0) and does not call
		// super.endElement.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ccy", ccy);
		writer.writeNamespacedElement(null, "Nm", nm);
	}

}
