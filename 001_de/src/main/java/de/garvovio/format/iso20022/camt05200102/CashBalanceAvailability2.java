/*
 * Availability entry made of a date, an amount and a credit-debit indicator, all three required
 * and in that fixed order. The fields have no setters, so only the three-argument constructor or
 * parsing fills them.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashBalanceAvailability2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private CashBalanceAvailabilityDate1 dt;
	public CashBalanceAvailabilityDate1 getDt() {
		return dt;
	}

	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	private CreditDebitCode cdtDbtInd;
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	public CashBalanceAvailability2(CashBalanceAvailabilityDate1 dt, ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd) {
		super();
		this.dt = dt;
		this.amt = amt;
		this.cdtDbtInd = cdtDbtInd;
	}

	public CashBalanceAvailability2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Each child directly follows the previous required one, so every check uses the
			// one-argument form, with positions 0, 1 and 2.
			if("Dt".equals(localName) && parser.allowChild(0)) {
				return dt = new CashBalanceAvailabilityDate1();
			} else if("Amt".equals(localName) && parser.allowChild(1)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("CdtDbtInd".equals(localName) && parser.allowChild(2)) {
				return cdtDbtInd = new CreditDebitCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 2 is the position of CdtDbtInd, the last of the three required children.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Order must match positions 0 to 2 in createChild.
		writer.writeNamespacedElement(null, "Dt", dt);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
	}
}
