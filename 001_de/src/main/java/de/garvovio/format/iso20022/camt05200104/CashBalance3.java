/*
 * Holds one cash balance: its type, an optional credit line, the amount, a credit-or-debit code, a
 * date, and any number of availability entries. The four mandatory parts are set by the
 * four-argument constructor or by parsing and have no setters. Only cdtLine can be changed
 * afterwards, and the list through getAvlbtys. createChild gives the children positions 0 to 5,
 * and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashBalance3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no setter, so tp, amt, cdtDbtInd and dt are fixed once the constructor or parser has set
	 * them.
	 */
	private BalanceType12 tp;
	public BalanceType12 getTp() {
		return tp;
	}

	private CreditLine2 cdtLine;
	public CreditLine2 getCdtLine() {
		return cdtLine;
	}
	public void setCdtLine(CreditLine2 cdtLine) {
		this.cdtLine = cdtLine;
	}

	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	private CreditDebitCode cdtDbtInd;
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	private DateAndDateTimeChoice dt;
	public DateAndDateTimeChoice getDt() {
		return dt;
	}

	private java.util.List<CashBalanceAvailability2> avlbtys = new java.util.ArrayList<CashBalanceAvailability2>(0);
	public java.util.List<CashBalanceAvailability2> getAvlbtys() {
		return avlbtys;
	}

	/**
	 * Takes the four fields without setters. cdtLine and the availability list stay empty until
	 * set separately.
	 */
	public CashBalance3(BalanceType12 tp, ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd, DateAndDateTimeChoice dt) {
		super();
		this.tp = tp;
		this.amt = amt;
		this.cdtDbtInd = cdtDbtInd;
		this.dt = dt;
	}

	public CashBalance3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new BalanceType12();
			} else if("CdtLine".equals(localName) && parser.allowChild(1)) {
				return cdtLine = new CreditLine2();
			} else if("Amt".equals(localName) && parser.allowChild(0, 2)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("CdtDbtInd".equals(localName) && parser.allowChild(3)) {
				return cdtDbtInd = new CreditDebitCode();
			} else if("Dt".equals(localName) && parser.allowChild(4)) {
				return dt = new DateAndDateTimeChoice();
			} else if("Avlbty".equals(localName) && parser.allowOrIsChild(5)) {
				CashBalanceAvailability2 result = new CashBalanceAvailability2();
				avlbtys.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 4, the position of Dt, which is the last of the four parts the full constructor
		// takes. The Avlbty list at position 5 follows it.
		parser.checkLastMandatory(4);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "CdtLine", cdtLine);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		writer.writeNamespacedElement(null, "Dt", dt);
		writer.writeElements(null, "Avlbty", avlbtys);
	}
}
