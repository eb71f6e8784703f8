/*
 * Models one balance: a type, any number of credit lines, an amount, a credit/debit indicator, a
 * date and any number of availability entries. Single children are stored in fields. Repeated ones
 * are appended to lists in document order as createChild meets them. printValue writes everything
 * back in position order, 0 to 5.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashBalance8 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private BalanceType13 tp;
	public BalanceType13 getTp() {
		return tp;
	}

	/**
	 * Starts empty with capacity 0 and has no setter. Parsing fills it, or callers can add to the
	 * list the getter returns, since the getter returns the field itself.
	 */
	private java.util.List<CreditLine3> cdtLines = new java.util.ArrayList<CreditLine3>(0);
	public java.util.List<CreditLine3> getCdtLines() {
		return cdtLines;
	}

	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	private CreditDebitCode cdtDbtInd;
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	private DateAndDateTime2Choice dt;
	public DateAndDateTime2Choice getDt() {
		return dt;
	}

	private java.util.List<CashAvailability1> avlbtys = new java.util.ArrayList<CashAvailability1>(0);
	public java.util.List<CashAvailability1> getAvlbtys() {
		return avlbtys;
	}

	/**
	 * Sets the four single children; both lists start empty.
	 */
	public CashBalance8(BalanceType13 tp, ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd, DateAndDateTime2Choice dt) {
		super();
		this.tp = tp;
		this.amt = amt;
		this.cdtDbtInd = cdtDbtInd;
		this.dt = dt;
	}

	public CashBalance8() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new BalanceType13();
			} else if("CdtLine".equals(localName) && parser.allowOrIsChild(1)) {
				CreditLine3 result = new CreditLine3();
				cdtLines.add(result);
				return result;
			} else if("Amt".equals(localName) && parser.allowChild(0, 2)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("CdtDbtInd".equals(localName) && parser.allowChild(3)) {
				return cdtDbtInd = new CreditDebitCode();
			} else if("Dt".equals(localName) && parser.allowChild(4)) {
				return dt = new DateAndDateTime2Choice();
			} else if("Avlbty".equals(localName) && parser.allowOrIsChild(5)) {
				CashAvailability1 result = new CashAvailability1();
				avlbtys.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 4 is Dt, the last single child; the Avlbty entries after it are not part of
		// this check.
		parser.checkLastMandatory(4);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		// writeElements writes one CdtLine element for each list entry, in list order.
		writer.writeElements(null, "CdtLine", cdtLines);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		writer.writeNamespacedElement(null, "Dt", dt);
		writer.writeElements(null, "Avlbty", avlbtys);
	}
}
