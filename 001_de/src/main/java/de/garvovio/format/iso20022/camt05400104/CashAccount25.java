/*
 * Describes an account by an identification choice plus type, currency, name, owner and servicer,
 * read from the child elements Id, Tp, Ccy, Nm, Ownr and Svcr and written back in that order.
 * createChild creates each child as its name arrives and returns it for the parser to fill. Id has
 * no setter, so it is set only by the one-argument constructor or by parsing; the other five have
 * setters.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccount25 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Position 0 in the parser's numbering; the other fields follow in declaration order, ending
	 * with Svcr at 5.
	 */
	private AccountIdentification4Choice id;
	private CashAccountType2Choice tp;
	private ActiveOrHistoricCurrencyCode ccy;
	private Max70Text nm;
	private PartyIdentification43 ownr;
	private BranchAndFinancialInstitutionIdentification5 svcr;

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
	public PartyIdentification43 getOwnr() {
		return ownr;
	}
	public void setOwnr(PartyIdentification43 ownr) {
		this.ownr = ownr;
	}
	public BranchAndFinancialInstitutionIdentification5 getSvcr() {
		return svcr;
	}
	public void setSvcr(BranchAndFinancialInstitutionIdentification5 svcr) {
		this.svcr = svcr;
	}

	public CashAccount25(AccountIdentification4Choice id) {
		this.id = id;
	}

	public CashAccount25() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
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
			else if("Ownr".equals(localName) && parser.allowChild(0, 4)) {
				return ownr = new PartyIdentification43();
			}
			else if("Svcr".equals(localName) && parser.allowChild(0, 5)) {
				return svcr = new BranchAndFinancialInstitutionIdentification5();
			}
		}
		// Reached for names outside the six, for other namespaces, or for children that allowChild
		// refuses.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the position of Id, the first child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ccy", ccy);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Ownr", ownr);
		writer.writeNamespacedElement(null, "Svcr", svcr);
	}

}
