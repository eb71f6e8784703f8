/*
 * Reads and writes an interest item with an amount, a credit/debit code, an optional type choice,
 * a repeatable rate list, a period and a reason text. createChild matches each child tag in the
 * parent namespace, creates the typed value, stores or appends it, and returns it for the parser
 * to fill, using positions 0 to 5 in printValue's order. endElement marks position 1, CdtDbtInd,
 * as the last mandatory child. This matches the two values the one-argument-pair constructor
 * takes.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TransactionInterest2 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private ActiveOrHistoricCurrencyAndAmount amt;
	private CreditDebitCode cdtDbtInd;
	private InterestType1Choice tp;
	private List<Rate3> rates = new ArrayList<Rate3>(0);
	private DateTimePeriodDetails frToDt;
	private Max35Text rsn;

	/**
	 * Amt and cdtDbtInd have getters but no setters, so only the two-argument constructor or
	 * parsing sets them.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}
	public InterestType1Choice getTp() {
		return tp;
	}
	public void setTp(InterestType1Choice tp) {
		this.tp = tp;
	}
	/**
	 * The live list is returned, so rates added through it are the ones printValue writes.
	 */
	public List<Rate3> getRates() {
		return rates;
	}
	public DateTimePeriodDetails getFrToDt() {
		return frToDt;
	}
	public void setFrToDt(DateTimePeriodDetails frToDt) {
		this.frToDt = frToDt;
	}
	public Max35Text getRsn() {
		return rsn;
	}
	public void setRsn(Max35Text rsn) {
		this.rsn = rsn;
	}
	/**
	 * Takes the two children at positions 0 and 1, the ones that endElement's check covers. Tp,
	 * frToDt and rsn stay null until set, and rates starts empty.
	 */
	public TransactionInterest2(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd) {
		super();
		this.amt = amt;
		this.cdtDbtInd = cdtDbtInd;
	}
	public TransactionInterest2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Amt".equals(localName)) {
				if (parser.allowChild(0)) {
					return this.amt = new ActiveOrHistoricCurrencyAndAmount();
				}
			}
			if ("CdtDbtInd".equals(localName)) {
				// Amt, CdtDbtInd and Tp pass one argument each, their positions 0, 1 and 2. The
				// later children pass 1 plus their position.
				if (parser.allowChild(1)) {
					return this.cdtDbtInd = new CreditDebitCode();
				}
			}
			if ("Tp".equals(localName)) {
				if (parser.allowChild(2)) {
					return this.tp = new InterestType1Choice();
				}
			}
			if ("Rate".equals(localName)) {
				// Each Rate tag appends a new Rate3 to the list and returns it, so several rates
				// keep their document order.
				if (parser.allowOrIsChild(1, 3)) {
					final Rate3 rate3 = new Rate3();
					this.rates.add(rate3);
					return rate3;
				}
			}
			if ("FrToDt".equals(localName)) {
				if (parser.allowChild(1, 4)) {
					return this.frToDt = new DateTimePeriodDetails();
				}
			}
			if ("Rsn".equals(localName)) {
				if (parser.allowChild(1, 5)) {
					return this.rsn = new Max35Text();
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is CdtDbtInd's position, so Amt and CdtDbtInd are the children treated as mandatory.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeElements(null, "Rate", rates);
		writer.writeNamespacedElement(null, "FrToDt", frToDt);
		writer.writeNamespacedElement(null, "Rsn", rsn);
	}

}
