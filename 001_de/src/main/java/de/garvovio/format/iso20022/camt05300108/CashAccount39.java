/*
 * Models an account record with a mandatory identification and an optional type, currency, name,
 * proxy, owner and servicer, and maps it to and from XML. During parsing, createChild builds a
 * child object for each recognised element name in the parent namespace, stores it in its field
 * and returns it for the parser to fill. endElement then checks the mandatory part. printValue
 * writes the fields back in a fixed order, Id through Svcr, which matches the positions passed to
 * allowChild.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccount39 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Id has no setter. It is set only by the one-argument constructor or by parsing.
	 */
	private AccountIdentification4Choice id;
	public AccountIdentification4Choice getId() {
		return id;
	}

	private CashAccountType2Choice tp;
	public CashAccountType2Choice getTp() {
		return tp;
	}
	public void setTp(CashAccountType2Choice tp) {
		this.tp = tp;
	}

	private ActiveOrHistoricCurrencyCode ccy;
	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}
	public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}

	private Max70Text nm;
	public Max70Text getNm() {
		return nm;
	}
	public void setNm(Max70Text nm) {
		this.nm = nm;
	}

	private ProxyAccountIdentification1 prxy;
	public ProxyAccountIdentification1 getPrxy() {
		return prxy;
	}
	public void setPrxy(ProxyAccountIdentification1 prxy) {
		this.prxy = prxy;
	}

	private PartyIdentification135 ownr;
	public PartyIdentification135 getOwnr() {
		return ownr;
	}
	public void setOwnr(PartyIdentification135 ownr) {
		this.ownr = ownr;
	}

	private BranchAndFinancialInstitutionIdentification6 svcr;
	public BranchAndFinancialInstitutionIdentification6 getSvcr() {
		return svcr;
	}
	public void setSvcr(BranchAndFinancialInstitutionIdentification6 svcr) {
		this.svcr = svcr;
	}

	/**
	 * Because Id has no setter, this constructor is how code builds an account outside parsing;
	 * the optional fields then go through their setters.
	 */
	public CashAccount39(AccountIdentification4Choice id) {
		super();
		this.id = id;
	}

	public CashAccount39() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Positions 0 to 6 follow the printValue order. A name not listed here, or one that
			// allowChild refuses, falls through to return null.
			if("Id".equals(localName) && parser.allowChild(0)) {
				return id = new AccountIdentification4Choice();
			} else if("Tp".equals(localName) && parser.allowChild(1)) {
				return tp = new CashAccountType2Choice();
			} else if("Ccy".equals(localName) && parser.allowChild(0, 2)) {
				return ccy = new ActiveOrHistoricCurrencyCode();
			} else if("Nm".equals(localName) && parser.allowChild(0, 3)) {
				return nm = new Max70Text();
			} else if("Prxy".equals(localName) && parser.allowChild(0, 4)) {
				return prxy = new ProxyAccountIdentification1();
			} else if("Ownr".equals(localName) && parser.allowChild(0, 5)) {
				return ownr = new PartyIdentification135();
			} else if("Svcr".equals(localName) && parser.allowChild(0, 6)) {
				return svcr = new BranchAndFinancialInstitutionIdentification6();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0, Id, is the only position checked as mandatory here.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// writeNamespacedElement is called for every field, null or not, so how absent optional
		// fields are handled is left to XmlWriter.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ccy", ccy);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Prxy", prxy);
		writer.writeNamespacedElement(null, "Ownr", ownr);
		writer.writeNamespacedElement(null, "Svcr", svcr);
	}
}
