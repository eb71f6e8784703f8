/*
 * Holds one interest entry of a camt.053 statement: an amount and a credit/debit code, plus
 * optional type, rate, period, reason and tax. During parsing, createChild builds each recognised
 * child in the parent's namespace, stores it in its field and returns it for the parser to fill.
 * endElement then has the parser confirm that the mandatory children arrived. printValue writes
 * the seven fields back out in the fixed order Amt, CdtDbtInd, Tp, Rate, FrToDt, Rsn, Tax.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class InterestRecord2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	// <Amt>
	private ActiveOrHistoricCurrencyAndAmount amt;

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return this.amt;
	}

	// <CdtDbtInd>
	private CreditDebitCode cdtDbtInd;

	public CreditDebitCode getCdtDbtInd() {
		return this.cdtDbtInd;
	}

	// <Tp>
	private InterestType1Choice tp;

	public InterestType1Choice getTp() {
		return this.tp;
	}

	public void setTp(InterestType1Choice tp) {
		this.tp = tp;
	}

	// <Rate>
	private Rate4 rate;

	public Rate4 getRate() {
		return this.rate;
	}

	public void setRate(Rate4 rate) {
		this.rate = rate;
	}

	// <FrToDt>
	private DateTimePeriod1 frToDt;

	public DateTimePeriod1 getFrToDt() {
		return this.frToDt;
	}

	public void setFrToDt(DateTimePeriod1 frToDt) {
		this.frToDt = frToDt;
	}

	// <Rsn>
	private Max35Text rsn;

	public Max35Text getRsn() {
		return this.rsn;
	}

	public void setRsn(Max35Text rsn) {
		this.rsn = rsn;
	}

	// <Tax>
	private TaxCharges2 tax;

	public TaxCharges2 getTax() {
		return this.tax;
	}

	public void setTax(TaxCharges2 tax) {
		this.tax = tax;
	}

	/**
	 * Amt and CdtDbtInd have no setters, so this constructor or parsing is the only way to fill
	 * them; the optional fields are set afterwards through their setters.
	 */
	public InterestRecord2(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd) {
		this.amt = amt;
		this.cdtDbtInd = cdtDbtInd;
	}

	public InterestRecord2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// Only names in the parent's namespace are matched; any other name or namespace falls
		// through to the null return, meaning this class created nothing.
		if (parser.isParentUri(uri)) {
			if ("Amt".equals(localName)) {
				if (parser.allowChild(0)) {
					return this.amt = new ActiveOrHistoricCurrencyAndAmount();
				}
			} else if ("CdtDbtInd".equals(localName)) {
				if (parser.allowChild(1)) {
					return this.cdtDbtInd = new CreditDebitCode();
				}
			} else if ("Tp".equals(localName)) {
				if (parser.allowChild(2)) {
					return this.tp = new InterestType1Choice();
				}
			} else if ("Rate".equals(localName)) {
				// From Rate onward allowChild takes two numbers: the second is the child's
				// position (Rate 3 through Tax 6), and the first stays 1, the position of
				// CdtDbtInd.
				if (parser.allowChild(1, 3)) {
					return this.rate = new Rate4();
				}
			} else if ("FrToDt".equals(localName)) {
				if (parser.allowChild(1, 4)) {
					return this.frToDt = new DateTimePeriod1();
				}
			} else if ("Rsn".equals(localName)) {
				if (parser.allowChild(1, 5)) {
					return this.rsn = new Max35Text();
				}
			} else if ("Tax".equals(localName)) {
				if (parser.allowChild(1, 6)) {
					return this.tax = new TaxCharges2();
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is CdtDbtInd, the last of the two children that the full constructor takes.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Amt", this.amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", this.cdtDbtInd);
		writer.writeNamespacedElement(null, "Tp", this.tp);
		writer.writeNamespacedElement(null, "Rate", this.rate);
		writer.writeNamespacedElement(null, "FrToDt", this.frToDt);
		writer.writeNamespacedElement(null, "Rsn", this.rsn);
		writer.writeNamespacedElement(null, "Tax", this.tax);
	}
}
