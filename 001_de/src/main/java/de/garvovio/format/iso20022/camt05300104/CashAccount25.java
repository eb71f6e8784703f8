/*
 * Extends the cash account shape with optional owner and servicer parties: one mandatory
 * identification and five optional children. Parsing goes through createChild, which matches each
 * element in the parent's namespace by local name and stores a new child in its field. endElement
 * hands the Id position to the parser's mandatory check, and printValue writes all six children
 * back in the same order. The identification has no setter and comes either from the constructor
 * or from parsing.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * <ComplexType name="CashAccount25">
 */
public class CashAccount25 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the other fields, this one can only be set through the constructor or createChild.
	 */
	private AccountIdentification4Choice id;
	private CashAccountType2Choice tp; // minOccurs=0
	private ActiveOrHistoricCurrencyCode ccy; // minOccurs=0
	private Max70Text nm; // minOccurs=0
	private PartyIdentification43 ownr; // minOccurs=0
	private BranchAndFinancialInstitutionIdentification5 svcr; // minOccurs=0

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

	public CashAccount25(final AccountIdentification4Choice id) {
		this.id = id;
	}
	public CashAccount25() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Positions run from 0 for Id to 5 for Svcr in schema order. Reordering these checks
			// without reordering printValue would make the writer emit elements in a different
			// order than the parser reads them.
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new AccountIdentification4Choice(); // minOccurs=1
			if ("Tp".equals(localName) && parser.allowChild(1))
				return tp = new CashAccountType2Choice(); // minOccurs=0
			if ("Ccy".equals(localName) && parser.allowChild(0, 2))
				return ccy = new ActiveOrHistoricCurrencyCode(); // minOccurs=0
			if ("Nm".equals(localName) && parser.allowChild(0, 3))
				return nm = new Max70Text(); // minOccurs=0
			// Ownr and Svcr sit at positions 4 and 5, after Nm, so they can only follow the shared
			// cash-account children.
			if ("Ownr".equals(localName) && parser.allowChild(0, 4))
				return ownr = new PartyIdentification43(); // minOccurs=0
			if ("Svcr".equals(localName) && parser.allowChild(0, 5))
				return svcr = new BranchAndFinancialInstitutionIdentification5(); // minOccurs=0
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only Id, at position 0, is mandatory, so it is the sole index checked.
		parser.checkLastMandatory(0);
	} 

	@Override
	protected void printValue(XmlWriter writer) {
		// Same order as createChild; the owner and servicer come last.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ccy", ccy);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Ownr", ownr);
		writer.writeNamespacedElement(null, "Svcr", svcr);
	}

}
