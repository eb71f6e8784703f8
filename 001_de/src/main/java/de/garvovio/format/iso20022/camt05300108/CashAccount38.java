/*
 * Identifies an account through a required identification choice plus an optional type, currency,
 * name and proxy, and converts it between XML and objects. During parsing, createChild returns a
 * fresh object for Id, Tp, Ccy, Nm or Prxy in the parent namespace once allowChild accepts it, and
 * stores that object in the matching field so the parser can fill it. endElement checks
 * completion, and printValue writes the five fields in the same order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <strong>CashAccount38</strong> - Provides the details to identify an account.
 * ISO20022 element name: CashAccount38
 */
public class CashAccount38 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private AccountIdentification4Choice id;
	private CashAccountType2Choice tp;
	private ActiveOrHistoricCurrencyCode ccy;
	private Max70Text nm;
	private ProxyAccountIdentification1 prxy;

	public AccountIdentification4Choice getId() {
		return id;
	}
	public CashAccountType2Choice getTp() {
		return tp;
	}
	public void setTp(CashAccountType2Choice value) {
		tp = value;
	}
	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}
	public void setCcy(ActiveOrHistoricCurrencyCode value) {
		ccy = value;
	}
	public Max70Text getNm() {
		return nm;
	}
	public void setNm(Max70Text value) {
		nm = value;
	}
	public ProxyAccountIdentification1 getPrxy() {
		return prxy;
	}
	public void setPrxy(ProxyAccountIdentification1 value) {
		prxy = value;
	}
	
    /**
     * Only id is passed in because it has no setter; the other four fields are set through their
     * setters.
     */
    public CashAccount38(AccountIdentification4Choice id) {
	    this.id = id;
    }
	public CashAccount38() {super();}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return id = new AccountIdentification4Choice();
			}
			if ("Tp".equals(localName) && parser.allowChild(1)) {
				return tp = new CashAccountType2Choice();
			}
			if ("Ccy".equals(localName) && parser.allowChild(0, 2)) {
				return ccy = new ActiveOrHistoricCurrencyCode();
			}
			if ("Nm".equals(localName) && parser.allowChild(0, 3)) {
				return nm = new Max70Text();
			}
			if ("Prxy".equals(localName) && parser.allowChild(0, 4)) {
				return prxy = new ProxyAccountIdentification1();
			}
		}
		// Unknown names, foreign namespaces and children refused by allowChild all yield null.
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ccy", ccy);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Prxy", prxy);
	}
}
