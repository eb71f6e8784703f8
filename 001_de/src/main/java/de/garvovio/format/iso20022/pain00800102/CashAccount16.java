/*
 * Describes an account by an identification choice plus type, currency and name. The Id child
 * becomes an AccountIdentification4Choice at allowChild position 0 and Tp sits at 1. Ccy and Nm
 * use allowChild(0, 2) and allowChild(0, 3). endElement calls checkLastMandatory(0), and
 * printValue writes the four children in that same order.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccount16 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private AccountIdentification4Choice id;
	private CashAccountType2 tp;
	private ActiveOrHistoricCurrencyCode ccy;
	private Max70Text nm;

	/**
	 * id has a getter but no setter; only the one-argument constructor or a parsed Id child sets
	 * it.
	 */
	public AccountIdentification4Choice getId() {return id;}

	public CashAccountType2 getTp() {return tp;}
	public void setTp(CashAccountType2 tp) {this.tp = tp;}

	public ActiveOrHistoricCurrencyCode getCcy() {return ccy;}
	public void setCcy(ActiveOrHistoricCurrencyCode ccy) {this.ccy = ccy;}

	public Max70Text getNm() {return nm;}
	public void setNm(Max70Text nm) {this.nm = nm;}

	public CashAccount16(AccountIdentification4Choice id) {this.id = id;}
	public CashAccount16() {}

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) return this.id = new AccountIdentification4Choice();
			if ("Tp".equals(localName) && parser.allowChild(1)) return this.tp = new CashAccountType2();
			// Ccy and Nm pass 0 before their position, whereas Tp passes its position alone. This
			// is the only place in these classes where allowChild gets a 0 ahead of a position.
			if ("Ccy".equals(localName) && parser.allowChild(0, 2)) return this.ccy = new ActiveOrHistoricCurrencyCode();
			if ("Nm".equals(localName) && parser.allowChild(0, 3)) return this.nm = new Max70Text();
		}
		return null;
	}
	
	@Override protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(0);}
	
	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ccy", ccy);
		writer.writeNamespacedElement(null, "Nm", nm);
	}
}
